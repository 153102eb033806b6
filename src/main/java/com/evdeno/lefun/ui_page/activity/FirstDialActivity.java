/*
 * Lets the user pick a watch face from a web page and push it to the connected watch. On each
 * resume with a device connected, update_View posts the device's type, version and vendor codes as
 * a form to the dial-list URL in the WebView. The page calls JSTest through the "Android"
 * JavaScript interface with relative paths, a size and a count. JSTest builds full URLs, and
 * DownDialBin downloads the file into the TjdTFit folder and shows a VwDialogDial. Confirming the
 * dialog calls BrltDialPush, which sends the data through DialPushManager and feeds progress back
 * into the same dialog.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.NetworkUtil;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.VwDialogDial;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.ctrls.DialPushManager;
import com.melroRen.tjdmain.utils.FileUtils;
import com.utils.okhttp.OkHttpClientManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

//表盘推送界面
public class FirstDialActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "FirstDialActivity";

    private Activity mActivity;
    private Button btn_next;
    private ImageButton btn_left;

    private String imgUrl = null;
    private String mSize = null;
    private String mCount = null;

    private VwDialogDial mVwDialogDial;

    private String mEquType, mHVer, mSVer, mVendorCode;
    /**
     * Static because isDialPage is static. It stays null until update_View runs with a connected
     * device, and until then only the EXTRANET host counts as a dial page.
     */
    private static String DIAL_PUSH_URL;

    private DecimalFormat decimalFormat;

    private float mProgress = 0;
    String postData = null;
    private WebView webview_push;
    
    private int[] mThumbIds = {
            R.drawable.icon_push0,R.drawable.icon_push1,R.drawable.icon_push2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_dial);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();
        
        // Empties the same folder that getTupPath returns, so downloads from an earlier visit do
        // not remain.
        String path = FileUtils.GetPath(3, "TjdTFit", null);
        FileUtils.deleteDirectory(path);
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The form is posted again on every resume, so returning from another screen reloads the
        // dial list.
        update_View(null, true);
    }
    
    @Override
	protected void onDestroy() {
	    // Loads a blank page and clears history, then removes the view from its parent before
	    // destroying it; the null check and reset guard against a repeated call.
	    if (webview_push != null) {
		    webview_push.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		    webview_push.clearHistory();
		    
		    ((ViewGroup) webview_push.getParent()).removeView(webview_push);
		    webview_push.destroy();
		    webview_push = null;
	    }
	    super.onDestroy();
	}

    private void update_View(String iStr,boolean keyvalue){
        if(keyvalue){
            // With no connected device the page is not loaded and the WebView stays empty.
            if(L4M.GetConnectedMAC() == null){
                //未连接
            }else{
                mEquType = Dev.get_TypeCode();
                mHVer=Dev.get_HWVerCode();
                mSVer=Dev.get_SWVerCode();
                mVendorCode = Dev.get_VendorCode();
                DIAL_PUSH_URL = Constants.USER_DIAL_PUSH;
                Log.i(TAG, "mVendorCode:" + mVendorCode + "--" + mEquType);
			    try {
				    // Each value is URL-encoded for a form body; every device code read above must
				    // be non-null, because URLEncoder.encode throws on null.
				    postData =  "OpName="+URLEncoder.encode("TypeList", "UTF-8")
					    +"&devSCode="+URLEncoder.encode("123456","UTF-8")
						+"&Vendor="+URLEncoder.encode(mVendorCode,"UTF-8")
					    +"&devType="+URLEncoder.encode(mEquType,"UTF-8")
					    +"&HVer="+URLEncoder.encode(mHVer,"UTF-8")
					    +"&SVer="+URLEncoder.encode(mSVer,"UTF-8");
			    } catch (UnsupportedEncodingException e) {
				    e.printStackTrace();
			    }
			// After encoding the body is plain ASCII, so the default charset used by getBytes
			// gives the same bytes.
			webview_push.postUrl(DIAL_PUSH_URL, postData.getBytes());
            }
        }

    }

    private void initView() {
        mActivity = this;
        decimalFormat = new DecimalFormat("0.00");
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
	
	    webview_push = (WebView)findViewById(R.id.webview_push);
	    //自适应屏幕 
	    WebSettings webSettings = webview_push.getSettings();
	    // JavaScript must stay enabled: the page reaches JSTest through the interface registered
	    // below under the name Android.
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setUseWideViewPort(true);
	    webSettings.setLoadWithOverviewMode(true);
	    
	    //隐藏垂直滚动条
	    webview_push.setVerticalScrollBarEnabled(false);

	    webview_push.addJavascriptInterface(new webAppInterface(), "Android");
	    // Passing false clears only the in-memory cache and keeps files cached on disk.
	    webview_push.clearCache(false);
	    webview_push.setWebViewClient(new WebViewClient() {  
		    // Both overloads route to openLink. The WebResourceRequest version exists from API 21,
		    // and the String version covers older devices.
		    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) 
		    @Override  
		    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {  
			    return openLink(view, request.getUrl().toString());
		    }  

		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    return openLink(view, url);
		    }
		    
		    @Override
		    public void onPageFinished(WebView view, String url) {
			    super.onPageFinished(view, url);
			
		    }
	    });

    }

    /**
     * Always returns true, so the WebView never follows a link by itself. Dial-host pages are
     * loaded through loadUrl; any other URL goes to an external app, or is only logged when no app
     * can open it.
     */
    private boolean openLink(WebView view, String url) {
        if (isDialPage(url)) {
            view.loadUrl(url);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no activity for url--->:" + url);
            }
        }
        return true;
    }

    /**
     * Accepts only http or https URLs whose host matches, ignoring case, the host of DIAL_PUSH_URL
     * or of Constants.EXTRANET. A tel: link has no host and fails the first test; a null
     * comparison host never matches, since equalsIgnoreCase(null) is false.
     */
    private static boolean isDialPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || scheme == null
                || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            return false;
        }
        String pushHost = DIAL_PUSH_URL == null ? null : Uri.parse(DIAL_PUSH_URL).getHost();
        String netHost = Constants.EXTRANET == null ? null : Uri.parse(Constants.EXTRANET).getHost();
        return host.equalsIgnoreCase(pushHost) || host.equalsIgnoreCase(netHost);
    }

    /**
     * The file name is the text after the last slash, so a URL ending in /dial/a1.bin is saved as
     * a1.bin in the getTupPath folder.
     */
    void DownDialBin(String url){
        String name = url.substring(url.lastIndexOf("/") + 1);
        String type = getTupPath();
        OkHttpClientManager.downloadAsynBin(url, type, name, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "bin文件下载失败----->:" + request);
	            // Only an unavailable network produces a toast; other download failures are only
	            // logged.
	            boolean network = NetworkUtil.isNetworkAvailable(mActivity);
	            if(!network){
		            Toast.makeText(mActivity, getResources().getString(R.string.strId_net_work), Toast.LENGTH_SHORT).show();
	            }
            }

            @Override
            public void onResponse(final String response) {
                Log.w(TAG, "bin文件----->:" + response);
                //获取本地bin文件弹框显示
                DialPushManager.pushType = 0;
                // Size and count come from the last JSTest call, which must therefore run before
                // this dialog is built.
                mVwDialogDial = new VwDialogDial(mActivity, getResources().getString(R.string.strId_dial_simple), mSize, mCount);
                mVwDialogDial.setImageUrl(imgUrl);
                
                mVwDialogDial.setOnOKClickListener(new VwDialogDial.OnOKClickListener() {
                    @Override
                    public void click() {
                        // The download's response string is passed unchanged as the dial data.
                        BrltDialPush(response);
                    }
                });
                // Back and outside taps don't close the dialog; in this code it is dismissed only
                // in OnProgress, when the connection flag is not 2.
                mVwDialogDial.setCancelable(false);
                mVwDialogDial.show();
            }
        });

    }

   void BrltDialPush(String DialBin){
	    // A new DialPushManager is created for each push.
	    DialPushManager mDialPushManager = new DialPushManager(mActivity);
	    mDialPushManager.startDialPush(DialBin, new DialPushManager.OnDialPushListener() {
		    @Override
		    public void OnErr(String type, String msg) {
			    // Only Connect errors with one of the two listed messages reach the user; all
			    // other errors are silent.
			    if (type.equals("Connect")) {
			    	switch (msg) {
					    case "AreSynchronized":
						    Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
						    break;
					    case "WrongConnection":
						    Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
						    break;
					    default:
				    	    break;
				    }
			    }
		    }
		
		    @Override
		    public void OnStart(String type) {
			    if (type.equals("StartCan")){
				    Log.w(TAG, "DialPush Can--->");
			    }else if(type.equals("StartNo")){
				    Vw_Toast.makeText(getResources().getString(R.string.strId_no_dial_push)).show();
			    }
		    }
		
		    @Override
		    public void OnProgress(int totallen, int overlen) {
			    if (L4M.Get_Connect_flag() == 2) {
				    // Percentage of bytes sent, rounded to two decimals through decimalFormat and
				    // parsed back: 512 of 2048 gives 25.00.
				    float pro = overlen * 1.0f / totallen * 100.0f;
				    String s = decimalFormat.format(pro);
				    mProgress = Float.parseFloat(s);
				    mVwDialogDial.setProgress(Float.parseFloat(s));
			    } else {
				    mVwDialogDial.dismiss();
			    }
		    }
		
		    @Override
		    public void OnFail(String Info) {
			    Log.w(TAG, "DialPushFail--->");
		    }
		
		    @Override
		    public void OnSucc(String Info) {
			    Log.w(TAG, "DialPushSuccess--->");
		    }
	    });
    }

    public String getTupPath(){
        String path = FileUtils.GetPath(3, "TjdTFit", null);
        return path;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if(i == R.id.btn_left){
            finish();
        }
    }

    private class ImageAdapter extends BaseAdapter {
        private Context mContext;
        public ImageAdapter(Context c) {
            mContext = c;
        }
        
        @Override
        public int getCount() {
            return mThumbIds.length;
        }
        
        @Override
        public Object getItem(int position) {
            return null;
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dial_grid, parent, false);
                holder = new ViewHolder();
                holder.itemImg = (ImageView) convertView.findViewById(R.id.iv_head);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            holder.itemImg.setImageResource(mThumbIds[position]);

            return convertView;
        }
        
        class ViewHolder {
            ImageView itemImg;
        }
    }

    private void DialRequest(){
	    OkHttpClientManager.postAsyn(Constants.USER_DIAL,
			    new OkHttpClientManager.ResultCallback<String>()
			    {
				    @Override
				    public void onError(Request request, Exception e) {
					    Log.e(TAG, "表盘请求失败---->"+request);

				    }
				
				    @Override
				    public void onResponse(String response) {
					    Log.i("FirstDialActivity","表盘返回结果---->"+response);

				    }
			    }, new OkHttpClientManager.Param("OpName","TypeList")
			    ,new OkHttpClientManager.Param("devSCode","123456")
			    ,new OkHttpClientManager.Param("Vendor",mVendorCode)
			    ,new OkHttpClientManager.Param("devType",mEquType)
			    ,new OkHttpClientManager.Param("HVer",mHVer)
			    ,new OkHttpClientManager.Param("SVer",mSVer));
    }

	public class webAppInterface {
		@JavascriptInterface
		public void JSTest(String bin, String img, String file, String count) {
			// The file argument is multiplied by roughly 1/1024 and shown with two decimals, so
			// "2048" gives 2.00. A non-numeric value makes Integer.parseInt throw
			// NumberFormatException.
			float size = (float) (Integer.parseInt(file) * 0.0009766);
			// bin and img are paths relative to Constants.EXTRANET, which is also one of the hosts
			// that isDialPage accepts.
			String urlStr = Constants.EXTRANET + bin;
			imgUrl = Constants.EXTRANET + img;
			mSize = String.valueOf(decimalFormat.format(size));
			mCount = count;
			Log.w(TAG, "urlStr--->:" + urlStr + "--" + imgUrl + "--" + mSize + "--" + mCount);
			DownDialBin(urlStr);
		}
	}

}
