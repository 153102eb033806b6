/*
 * Keeps the signed-in user's profile in step with the server: it saves edits, checks a new user
 * name, reads the profile back, and uploads and downloads the avatar image. Each request is built
 * from ICC_APPData values (user id, key and profile fields) and sent with
 * OkHttpClientManager.postAsyn. Each reply is a JSON object that a matching parse method checks
 * for an "st" of "ok". Results reach the app through ICC_APPData keys and through whichever static
 * listener was last registered. An uploaded avatar comes back as a server path; that path is
 * cached on disk and saved as UserImg, and the next profile save sends it as FIconPath.
 */
package com.melroRen.tjdmain.ctrls;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.squareup.okhttp.Request;
import com.evdeno.tjdmain.icentre.ICC_APPData;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.photo.PhotoUtil;
import com.utils.okhttp.OkHttpClientManager;
import com.utils.okhttp.OkHttpClientManager.Param;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo_Ctr {
    private static final String TAG="UserInfo_Ctr";
    private UserInfo_Ctr(){

    }
    private static UserInfo_Ctr intance=new UserInfo_Ctr();

    public static  UserInfo_Ctr getIntance(){
        return  intance;

    }
    /**
     * Static listener slots, one per kind: registering again replaces the earlier listener, and a
     * null slot makes the matching parse method skip notification. Http_callBackName fires after a
     * name check, mHttp_callBack after a read, and Http_callBackMain after a save.
     */
    public static HttpCallBackUser Http_callBackName;
    public static HttpCallBack mHttp_callBack;
    public static HttpCallBackMain Http_callBackMain;

    public static void Set_Http_callBack(HttpCallBack callBack) {
        mHttp_callBack = callBack;
    }
    public static void Set_Http_callBackU(HttpCallBackUser callBackUser) {
        Http_callBackName = callBackUser;
    }
    public static void Set_Http_callBackMain(HttpCallBackMain callBackMain){
        Http_callBackMain=callBackMain;
    }

    /**--------------------------数据提交-------------------------------------**/

    public static void UserInfoPost(){
        // Every field is read from ICC_APPData when this runs, so callers must store their edits
        // there before calling.
        String url =Constants.USER_INFO;
        String userImg=ICC_APPData.GetInstance().getStringData("UserImg");
        String userName_U=ICC_APPData.GetInstance().getStringData("U_UserName");
        String userName=ICC_APPData.GetInstance().getStringData("UserName");
        String userPhone_U=ICC_APPData.GetInstance().getStringData("U_Phone");
        String userPhone=ICC_APPData.GetInstance().getStringData("Phone");
        String usrid=ICC_APPData.GetInstance().getStringData("U_UsrId");
        String key=ICC_APPData.GetInstance().getStringData("U_key");
        String myInfo_Email=ICC_APPData.GetInstance().getStringData("myInfo_Email");
        String myInfo_QQ=ICC_APPData.GetInstance().getStringData("myInfo_QQ");
        String myInfo_gender=ICC_APPData.GetInstance().getStringData("myInfo_gender");
        String myInfo_birthday=ICC_APPData.GetInstance().getStringData("myInfo_birthday");
        String myInfo_height=ICC_APPData.GetInstance().getStringData("myInfo_height");
        String myInfo_weight=ICC_APPData.GetInstance().getStringData("myInfo_weight");
        List<Param> paramsList=new ArrayList<Param>();
        paramsList.add(new Param("UserID",usrid));
        paramsList.add(new Param("key",key));
        paramsList.add(new Param("OP","save"));
        paramsList.add(new Param("Email",myInfo_Email));
        paramsList.add(new Param("QQNum",myInfo_QQ));
        paramsList.add(new Param("Birthday",myInfo_birthday));
        paramsList.add(new Param("Sex",myInfo_gender));
        // A unit suffix is cut as the last two characters when the text contains it, so "170CM" is
        // sent as "170" and "65KG" as "65". Text without the unit is sent as stored.
        if (myInfo_height.contains("CM")){
            paramsList.add(new Param("Height",myInfo_height.substring(0,myInfo_height.length()-2)));
        }else{
            paramsList.add(new Param("Height",myInfo_height));
        }
        if (myInfo_weight.contains("KG")){
            paramsList.add(new Param("Weight",myInfo_weight.substring(0,myInfo_weight.length()-2)));
        }else{
            paramsList.add(new Param("Weight",myInfo_weight));
        }

        // A UserName entry, written by a name check, takes priority over U_UserName; the phone
        // follows the same rule, with Phone over U_Phone.
        if (!TextUtils.isEmpty(userName)) {
            paramsList.add(new Param("UserName", userName));
        } else {
            paramsList.add(new Param("UserName", userName_U));
        }
        if (!TextUtils.isEmpty(userPhone)) {
            paramsList.add(new Param("PhNum", userPhone));
        } else {
            paramsList.add(new Param("PhNum", userPhone_U));
        }

        // FIconPath is sent only after an avatar path has been saved, which parseJsonusrimg does
        // when an upload succeeds.
        if (!TextUtils.isEmpty(userImg)){
            paramsList.add(new Param("FIconPath",userImg));
        }
        Param[] paramsarr= paramsList.toArray(new Param[paramsList.size()]);
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("UserInfo_Ctr", "提交用户信息失败---->"+request);

            }
            @Override
            public void onResponse(String response) {
                Log.i("UserInfo_Ctr", "提交用户信息返回结果---->"+response);
                parseJsonLogUserInfo(response);
            }
        }, paramsarr);
    }
    /**
     * Only an "st" of "ok" fires the main listener; any other status stays silent, and a body that
     * is not JSON only prints a stack trace.
     */
    static void parseJsonLogUserInfo(String response){
        try {
            JSONObject json = new JSONObject(response);
            String st=  json.optString("st");
            String inf=  json.optString("inf");
            if(st.equals("ok")){
                if (Http_callBackMain!=null){
                    Http_callBackMain.main();
                }
            }else if(st.equals("err")){

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**------------验证用户名是否存在------------------**/

    public static void usrinf(){
        // Sends the name stored under myInfo_name as UserName_new, together with the user's id and
        // key, for the server to check.
        String myInfo_name=ICC_APPData.GetInstance().getStringData("myInfo_name");
        OkHttpClientManager.postAsyn(Constants.USER_SMSVER, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("UserInfo_Ctr", "验证用户名失败---->"+request);
            }
            @Override
            public void onResponse(String response) {
                Log.i("UserInfo_Ctr", "验证用户名返回结果---->"+response);
                parseJsonusinf(response);
            }
        }, new OkHttpClientManager.Param("UserID",ICC_APPData.GetInstance().getStringData("U_UsrId")),
                new OkHttpClientManager.Param("key",ICC_APPData.GetInstance().getStringData("U_key")),
                new OkHttpClientManager.Param("OP","VfUserName"),
                new OkHttpClientManager.Param("UserName_new",myInfo_name));
    }
    static void parseJsonusinf(String response){
        try {
            JSONObject json = new JSONObject(response);
            String st=  json.optString("st");
            String inf=  json.optString("inf");
            String usrname=  json.optString("UserName");
            // The returned UserName is stored before the status is checked, so an error reply also
            // overwrites it, with an empty value when the field is absent.
            ICC_APPData.GetInstance().setStringData("UserName",usrname);
            if(st.equals("ok")){
                if (Http_callBackName!=null) {
                    Http_callBackName.username();
                }
            }else if(st.equals("err")){

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**--------------用户信息读取---------------**/

    public static void readUserInfo(final int refrt){
        // refrt is passed through to parseJsonReadInfo, where only 0 makes a successful read
        // notify mHttp_callBack; any other value refreshes the stored data with no callback.
        OkHttpClientManager.postAsyn(Constants.USER_INFO, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("UserInfo_Ctr", "读取用户信息失败---->"+request);
            }
            @Override
            public void onResponse(String response) {
                Log.i("UserInfo_Ctr", "读取用户信息返回结果---->"+response);
                parseJsonReadInfo(response,refrt);
            }
        }, new OkHttpClientManager.Param("UserID",ICC_APPData.GetInstance().getStringData("U_UsrId")),
                new OkHttpClientManager.Param("key",ICC_APPData.GetInstance().getStringData("U_key")),
                new OkHttpClientManager.Param("OP","read"));

    }

    static void parseJsonReadInfo(String response,int refresh){
        try {
            JSONObject json = new JSONObject(response);
            String st=  json.optString("st");
            String inf=  json.optString("inf");
            String folderpath="";
            String fileName="";
            Log.i(TAG,"用户信息Data----->:"+json.optString("data"));
            // The profile arrives as a JSON object inside "data"; if that field is missing or is
            // not an object, the JSONException is caught and nothing below is stored.
            JSONObject dataJo=new JSONObject(json.optString("data"));
            String imgStr = dataJo.optString("FIconPath");
            fileName = imgStr.substring(imgStr.lastIndexOf("/") + 1);
            // These mineInfo_ entries are written whatever "st" says, as long as "data" parses.
            ICC_APPData.GetInstance().setStringData("mineInfo_UserName", dataJo.optString("UserName"));
            ICC_APPData.GetInstance().setStringData("mineInfo_Height", dataJo.optString("Height"));
            ICC_APPData.GetInstance().setStringData("mineInfo_Weight", dataJo.optString("Weight"));
            ICC_APPData.GetInstance().setStringData("mineInfo_Birthday", dataJo.optString("Birthday"));
            ICC_APPData.GetInstance().setStringData("mineInfo_FIconPath",dataJo.optString("FIconPath"));
            if(st.equals("ok")){
                // The cache file is tjdsmartwh/avatar followed by the server path, so "/img/1.jpg"
                // maps to tjdsmartwh/avatar/img/1.jpg. This is the same file that DownImg writes
                // through getTupPath when external storage is /storage/emulated/0. The image is
                // downloaded only when that file is absent.
                folderpath="/storage/emulated/0/tjdsmartwh/avatar"+imgStr;
                boolean photoname=fileIsExists(folderpath);
                if (!photoname){
                    DownImg(dataJo.optString("FIconPath"));
                }
                if (refresh==0){
                    if (mHttp_callBack!=null){
                        mHttp_callBack.ok();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

  /**----------------------------图片修改------------------------------------**/


    static File pictureFile= null;
    public static void UserPictureLoad(Context context){
        // The avatar is held Base64-encoded in the Head_portrait preferences under "image". It is
        // decoded to a Bitmap and passed to PhotoUtil.compressImage, and the resulting file is
        // posted as the form field myimgfile.
        SharedPreferences pref = context.getSharedPreferences("Head_portrait", Context.MODE_PRIVATE);
        String picture = pref.getString("image","");
        byte [] buffer = Base64.decode(picture,Base64.DEFAULT);
        InputStream fis=new ByteArrayInputStream(buffer);
        Bitmap bitmap=BitmapFactory.decodeStream(fis);
        pictureFile= PhotoUtil.compressImage(bitmap);
        String key=ICC_APPData.GetInstance().getStringData("U_key");
        String user_usrid=ICC_APPData.GetInstance().getStringData("U_UsrId");
        // The user id and key go in the URL path, as USER_PICTURE_LOAD + id + "/" + key, instead
        // of as form parameters.
        String url =Constants.USER_PICTURE_LOAD+user_usrid+"/"+key;
        try {
            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // the request URL carries the user key, so it is not logged
                    Log.i("UserInfo_Ctr", "图片上传失败---->"+e);
                }
                @Override
                public void onResponse(String response) {
                    parseJsonusrimg(response);
                    Log.i("UserInfo_Ctr", "图片上传返回结果---->"+response);
                }
            }, pictureFile,"myimgfile");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void parseJsonusrimg(String response){
        try {
            JSONObject json = new JSONObject(response);
            String st=  json.optString("st");
            String inf=  json.optString("inf");
            // On success, "inf" holds the avatar's server path. It is downloaded if not cached and
            // saved as UserImg, so the next UserInfoPost sends it as FIconPath.
            String firepath=inf;
            if(st.equals("ok")){
                if (!fileIsExists("/storage/emulated/0/tjdsmartwh/avatar"+firepath)){
                    DownImg(firepath);
                }
                ICC_APPData.GetInstance().setStringData("UserImg",firepath);
            }else if(st.equals("err")){

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**--------------------下载图片----------------------**/

    public static void DownImg(String url){
        // The target path is checked before any request is made: a server path that resolves
        // outside the avatar folder, such as one containing "/../", is logged and dropped.
        final String filePath=getTupPath(url);
        if (!isInAvatarPath(filePath)) {
            Log.e("UserInfo_Ctr", "头像下载失败----->:"+url);
            return;
        }
        // The file is fetched from Constants.EXTRANET joined with the same server path, and the
        // response string of a completed download is stored under UserDownImg.
        OkHttpClientManager.downloadAsynBin(
                Constants.EXTRANET+url,
                filePath,
                "",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e){
                        Log.e("UserInfo_Ctr", "头像下载失败----->:"+request);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("UserInfo_Ctr", "头像下载结果---->:"+response);
                        ICC_APPData.GetInstance().setStringData("UserDownImg",response);
                    }
                }
        );
    }

    private static boolean isInAvatarPath(String path) {
        try {
            // Both paths are made canonical, so "." and ".." segments and links are resolved
            // before the prefix test. For "/../x" the target becomes tjdsmartwh/x, which fails. If
            // either path cannot be resolved, the check returns false.
            String base = new File(Environment.getExternalStorageDirectory(), "tjdsmartwh").getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator + "avatar");
        } catch (IOException e) {
            return false;
        }
    }

    /**----------------------图片路径--------------------**/
    public static final int TYPE_OTA =1;
    public static String getTupPath(String fileName) {
        return getImgPath(TYPE_OTA,fileName);
    }
    //fileType 为 TYPE_OTA 时返回头像保存路径
    public static String getImgPath(int fileType, String fileName) {
        // Builds external storage + "/tjdsmartwh/" and, for TYPE_OTA, appends "avatar" joined
        // directly to fileName, so "/a.png" gives .../tjdsmartwh/avatar/a.png. Any other fileType
        // returns just the tjdsmartwh folder with its trailing separator.
        StringBuilder s = new StringBuilder();
        s.append(Environment.getExternalStorageDirectory() + "/tjdsmartwh");
        s.append(File.separator);
        switch (fileType) {
            case TYPE_OTA:
                s.append("avatar"+fileName);
                break;
        }
        return s.toString();
    }
    /**
     * 判断文件是否存在
     */
    public static boolean fileIsExists(String strFile) {
        // Returns false both when the file is absent and when the check throws, as with a null
        // path, so callers treat a failed check as a missing cache and download again.
        try
        {
            File f=new File(strFile);
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }
    /**
     * 供用户信息回调的接口
     * **/
    public interface HttpCallBack{
        public void ok();
    }
    public interface HttpCallBackUser{
        public void username();
    }
    public interface HttpCallBackMain{
        public void main();
    }

}
