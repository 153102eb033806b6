/*
 * Hosts a four-tab bottom navigation bar and shows one tab fragment at a time in the content
 * container. A tab click goes to setTabSelection, which greys every tab, highlights the chosen one
 * and passes its tag to switchFragment. switchFragment detaches the fragment under curFragmentTag,
 * attaches or adds the fragment for the new tag, and commits. These helpers share one pending
 * FragmentTransaction field: ensureTransaction creates it on demand and commitTransactions commits
 * it and clears it. The activity also forwards activity results and touch events to listeners that
 * child fragments register, and can show or hide the bottom bar.
 */
package com.evdeno.lefun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdeno.lefun.ctrl.IMain_Ctr;
import com.evdeno.lefun.ui_page.activity.SearchDevActivity;
import com.evdeno.lefun.ui_page.fragment.BaseFragment;
import com.evdeno.lefun.ui_page.fragment.DeviceFragment;
import com.evdeno.lefun.ui_page.fragment.HealthFragment;
import com.evdeno.lefun.ui_page.fragment.MineFragment;
import com.evdeno.lefun.ui_page.fragment.SportFragment;
import com.evdeno.lefun.utils.PermissionUtil;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.L4M;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Tag of the fragment on screen. It is static, so every instance of this activity shares it,
     * and switchFragment compares against it to ignore a tab that is already selected.
     */
    public static String curFragmentTag;
    private static final String TAG = "MainActivity";
    //接口回调用
    public String SubfragmentName = null;
    /**
     * Read only by dispatchTouchEvent, which forwards touches to subOnTouchListener only when this
     * value contains "HealthMainFragment".
     */
    public String SubOnTouchListenerName = null;
    public Activity mContext;
    //用于主Activity分发触控给子Fragment
    public OnTouchListener subOnTouchListener;
    /**
     * Called from onActivityResult only for request code 0, and only while SubfragmentName is
     * "HealthSubFrmt" or "SportSubFrmt".
     */
    public OnFragmentResultListener subfragmentResult;
    private View healthmain_Layout, sportmain_Layout, decicemain_Layout, minemain_Layout;

    private ImageView  device_Image;
    private TextView  device_Text;

    private FragmentManager fragmentManager;
    /**
     * Transaction that the switching helpers build up; commitTransactions sets it back to null
     * after committing, so null means nothing is pending.
     */
    private FragmentTransaction mFragmentTransaction;
    private LinearLayout ll_btmNavbar;
    /**
     * Created on demand in setTabSelection when their tab is first chosen.
     */
    private HealthFragment healthFragment;
    private SportFragment  sportFragment;
    private DeviceFragment deviceFragment;
    private MineFragment minemFragment;
    private ImageView  healthmain_Image, sportmain_Image, minemain_Image;
    private TextView  healthmain_Text, sportmain_Text, minemain_Text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mContext=MainActivity.this;
        initViews();
        // Must be set before setCurrentFragment, which begins a transaction on it.
        fragmentManager = getSupportFragmentManager();
        setCurrentFragment();

        // Passes this activity, SearchDevActivity and the number 3 to L4M.LookIn.
        L4M.LookIn(this, SearchDevActivity.class, 3);

        IMain_Ctr.getMe().IMainService_Init();
        // If AppIC reports a lock page tag, that tab replaces the default device tab straight
        // away.
        if (AppIC.GetLockPage()!=null){setTabSelection(AppIC.GetLockPage());}

        L4M.Init(mContext);

    }
    @Override
    protected  void onPause(){
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        String vname = MainActivity.this.getResources().getString(R.string.strId_notify);
        // Runs every time the activity comes back to the foreground, so the permission prompts are
        // checked again after the user returns from settings.
        PermissionUtil.TJD_onResume_XFC_BTNotiPermission(this);
        PermissionUtil.Notification(this, vname);
    }
    private void initViews() {

        healthmain_Layout = findViewById(R.id.Health_layout);
        sportmain_Layout = findViewById(R.id.Sport_layout);
        decicemain_Layout = findViewById(R.id.Device_layout);
        minemain_Layout = findViewById(R.id.Mine_layout);
        healthmain_Layout.setOnClickListener(this);
        sportmain_Layout.setOnClickListener(this);
        decicemain_Layout.setOnClickListener(this);
        minemain_Layout.setOnClickListener(this);


        healthmain_Image = (ImageView) findViewById(R.id.health_image);
        sportmain_Image = (ImageView) findViewById(R.id.sport_image);
        device_Image = (ImageView) findViewById(R.id.device_image);
        minemain_Image = (ImageView) findViewById(R.id.mine_image);

        healthmain_Text = (TextView) findViewById(R.id.health_text);
        sportmain_Text = (TextView) findViewById(R.id.sport_text);
        device_Text = (TextView) findViewById(R.id.device_text);
        minemain_Text = (TextView) findViewById(R.id.mine_text);
        ll_btmNavbar = (LinearLayout) findViewById(R.id.ll_btmNavbar);
        // Tints the status bar to match the app's blue colour.
        StatusBarUtils.setWindowStatusBarColor(mContext, R.color.cl_blue);
    }
    /**
     * Makes the device tab the starting tab. DeviceFragment is added under the trend tag and
     * committed only while deviceFragment is still null. The trend tag is then recorded as
     * current, so choosing the device tab again later changes nothing.
     */
    private void setCurrentFragment() {
        clearSelection();
        mFragmentTransaction= fragmentManager.beginTransaction();
        device_Image.setImageResource(R.drawable.device_icon);
        device_Text.setTextColor(Color.BLUE);
        if (deviceFragment == null) {
            deviceFragment = new DeviceFragment();
            mFragmentTransaction.add(R.id.content, deviceFragment, getString(R.string.strid_trend_fg));
            commitTransactions();
        }
        curFragmentTag = getString(R.string.strid_trend_fg);
    }
     /**
      * An unknown tag leaves all four tabs grey but is still passed to switchFragment.
      */
     public void setTabSelection(String tag) {
        clearSelection();
        // Because this field is now non-null, ensureTransaction reuses this transaction for the
        // detach and attach steps. The fade transition is set only when ensureTransaction creates
        // a transaction itself, so a switch made through here has no fade.
        mFragmentTransaction= fragmentManager.beginTransaction();
         Log.e("setTagSele", "currentTag"+curFragmentTag+"-----tag----"+tag);
        if (TextUtils.equals(tag, getString(R.string.strid_health_fg))) {
            healthmain_Image.setImageResource(R.drawable.lefun_icon);
            healthmain_Text.setTextColor(Color.BLUE);
           if (healthFragment == null) {
               healthFragment = new HealthFragment();

           }
       } else if (TextUtils.equals(tag,  getString(R.string.strid_sport_fg))) {
           sportmain_Image.setImageResource(R.drawable.sport_icon);
           sportmain_Text.setTextColor(Color.BLUE);
           Log.e(TAG,"contact");
           if (sportFragment == null) {
               sportFragment = new SportFragment();

           }
       } else if (TextUtils.equals(tag,  getString(R.string.strid_trend_fg))) {
           device_Image.setImageResource(R.drawable.device_icon);
           device_Text.setTextColor(Color.BLUE);

           if (deviceFragment == null) {
               deviceFragment = new DeviceFragment();

           }
       } else if (TextUtils.equals(tag,  getString(R.string.strid_mine_fg))) {
           minemain_Image.setImageResource(R.drawable.mine_icon);
           minemain_Text.setTextColor(Color.BLUE);
           if (minemFragment == null) {
               minemFragment = new MineFragment();

           }
        }
        switchFragment(tag);
    }

    public void switchFragment( String tag) {
        // Returns before anything is committed, so tapping the current tab only repaints the bar.
        if (TextUtils.equals(tag, curFragmentTag))  return;
        if (curFragmentTag != null){
            // Detaching instead of removing keeps the fragment in the manager under its tag, so
            // getFragment can find it later and attach can rebuild its view.
            detachFragment(getFragment(curFragmentTag));
        }
        // getFragment returns the fragment already registered under this tag, or a new one from
        // BaseFragment.newInstance.
        attachFragment(R.id.content, getFragment(tag), tag);
        curFragmentTag = tag;
        commitTransactions();
    }

    private void detachFragment(Fragment f) {
        // Skips null fragments and fragments that are already detached, so no empty detach is
        // queued.
        if (f != null && !f.isDetached()) {
            ensureTransaction();
            mFragmentTransaction.detach(f);
        }
    }
    /**
     * Lazily starts a transaction with a fade transition when none is pending. Repeated calls
     * before a commit return the same transaction, so the detach and attach of one switch are
     * committed together.
     */
    private FragmentTransaction ensureTransaction() {
        if (mFragmentTransaction == null) {
            mFragmentTransaction = fragmentManager.beginTransaction();
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }

        return mFragmentTransaction;
    }
    private void attachFragment(int layout, Fragment f, String tag) {
        if (f != null){
            // A detached fragment is attached again. A fragment that was never added is added with
            // its tag, so findFragmentByTag finds it next time. A fragment that is already
            // attached needs nothing.
            if (f.isDetached()) {
                ensureTransaction();
                mFragmentTransaction.attach(f);
            } else if (!f.isAdded()) {
                ensureTransaction();
                mFragmentTransaction.add(layout, f, tag);
            }
        }
    }
    private void commitTransactions() {
        // Commits only when operations are queued; an empty transaction, such as the one
        // setCurrentFragment leaves when the device fragment already exists, stays pending.
        if (mFragmentTransaction != null && !mFragmentTransaction.isEmpty()) {
            mFragmentTransaction.commit();
            mFragmentTransaction = null;
        }
    }
    private Fragment getFragment(String tag) {
        // Looks the fragment up by the tag it was added or attached under.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return (fragment != null) ? fragment : BaseFragment.newInstance(getApplicationContext(), tag);
    }

    /**
     * Resets all four tabs to their grey icon and grey text before one is highlighted again.
     */
    private void clearSelection() {
        healthmain_Image.setImageResource(R.drawable.lefun_icon_fail);
        healthmain_Text.setTextColor(Color.parseColor("#82858b"));
        sportmain_Image.setImageResource(R.drawable.sport_icon_fail);
        sportmain_Text.setTextColor(Color.parseColor("#82858b"));
        device_Image.setImageResource(R.drawable.device_icon_fail);
        device_Text.setTextColor(Color.parseColor("#82858b"));
        minemain_Image.setImageResource(R.drawable.mine_icon_fail);
        minemain_Text.setTextColor(Color.parseColor("#82858b"));
    }


    @Override
    public void onClick(View v) {
        // Each tab layout maps to the tag string of its fragment; the device layout uses the trend
        // tag.
        switch (v.getId()) {
            case R.id.Health_layout:

                setTabSelection(getString(R.string.strid_health_fg));
                break;
            case R.id.Sport_layout:

                setTabSelection(getString(R.string.strid_sport_fg));
                break;
            case R.id.Device_layout:

                setTabSelection(getString(R.string.strid_trend_fg));
                break;
             case R.id.Mine_layout:

                setTabSelection(getString(R.string.strid_mine_fg));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is forwarded. Both accepted names call the same listener, so the
        // listener decides what the result means.
        switch(requestCode){
            case 0:
                // Skips forwarding until a child fragment has registered both its name and its
                // listener.
                if (SubfragmentName == null || subfragmentResult == null){
                    break;
                }
                if (SubfragmentName.contentEquals("HealthSubFrmt")){
                    subfragmentResult.OnFragmentResult(requestCode, resultCode, data);
                }else if (SubfragmentName.contentEquals("SportSubFrmt")){
                    subfragmentResult.OnFragmentResult(requestCode, resultCode, data);
                }
        }
    }

    /**
     * Mode 1 shows the bar; any other value, for example 0, sets it to GONE, so the content can
     * use its space.
     */
    public void Hide_BtmNavBar(int Mode){
        if (Mode==1){
            ll_btmNavbar.setVisibility(View.VISIBLE);
        }else {
            ll_btmNavbar.setVisibility(View.GONE);
        }
    }

    /**
     * Touch hook a child fragment registers so it can consume events before the views do.
     */
    public interface OnTouchListener {
        boolean onTouch(MotionEvent event);
    }

    /**
     * Callback that lets a child fragment receive results for activities started from this one.
     */
    public interface OnFragmentResultListener{
        void OnFragmentResult(int requestCode, int resultCode, Intent data);
    }

    // Gives the health fragment's touch listener the first chance to consume the event
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (SubOnTouchListenerName!=null && SubOnTouchListenerName.contains("HealthMainFragment")){
            // A true return from the listener consumes the event, so no view in the window
            // receives it.
            if (subOnTouchListener != null && subOnTouchListener.onTouch(ev)){
                return true ;
            }
        }
        // Otherwise the event follows normal dispatch: first the view hierarchy, then this
        // activity's own onTouchEvent, in the same order Activity uses by default.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
}
