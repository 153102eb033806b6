/*
 * Hosts the dial market as a three-page pager, with recommended dials, the user's dials and the
 * wallpaper center, and a radio group that chooses the page. initView builds the page list before
 * setting the adapter, and the adapter reads that list on each call, so the list order fixes which
 * radio button shows which page. The customize tab is hidden when wallpaper is not supported, and
 * closing the screen may trigger a reconnect.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.DebugInfoActivity;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.WallpaperCenterFragment;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.helper.DialInfoUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.fragment.NewMineFragment;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.fragment.NewRecommendFragment;
import com.evdeno.lefun.newVersion.view.TjdViewPager;
import com.melroRen.tjdmain.Dev;

import java.util.ArrayList;

public class NewDialMarketActivity extends NewTitleActivity{

    /**
     * The checked id maps to a pager index: recommend 0, mine 1, customize 2.
     */
    @BindView(R.id.dial_market_gp)
    RadioGroup dial_market_gp;

    @BindView(R.id.dial_market_viewPage)
    TjdViewPager dial_market_viewPage;

    @BindView(R.id.dial_market_gb_customize)
    RadioButton dial_market_gb_customize;


    @BindView(R.id.btnDebug)
    Button btnDebug;


    /**
     * Pages are held in pager order, and their indices must match the radio group switch in
     * initView.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    private FragmentPagerAdapter fragmentPagerAdapter;


    private NewRecommendFragment recommendFragment;

    private NewMineFragment mineFragment;

    private WallpaperCenterFragment wallpaperCenterFragment;

    private Handler handler = new Handler();



    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_dial_market;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.dial_market);
        // This must run before the adapter is set, because the adapter reads fragmentArrayList for
        // its count and its items.
        initViewPager();
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentArrayList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentArrayList.get(position);
            }
        };

        dial_market_viewPage.setAdapter(fragmentPagerAdapter);

        // A limit of 3 exceeds the two neighbours a three-page pager can have, so no page is
        // destroyed when switching tabs.
        dial_market_viewPage.setOffscreenPageLimit(3);



        dial_market_gp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.dial_market_gb_recommend: //推荐
                        dial_market_viewPage.setCurrentItem(0);
                        break;
                    case R.id.dial_market_gb_mine: //我的
                        dial_market_viewPage.setCurrentItem(1);
                        break;
                    case R.id.dial_market_gb_customize: //壁纸推送中的 定制装
                        dial_market_viewPage.setCurrentItem(2);
                        break;
                }
            }
        });


        // Only the tab is hidden; the wallpaper fragment stays in the pager at index 2 either way.
        if (DialInfoUtils.isSupportWallPaper())
        {
            dial_market_gb_customize.setVisibility(View.VISIBLE);
        }else {
            dial_market_gb_customize.setVisibility(View.GONE);
        }


        // The debug button is hidden but keeps its listener, so showing it again opens
        // DebugInfoActivity.
        btnDebug.setVisibility(View.GONE);

        btnDebug.setOnClickListener((View v)->
        {
            startActivity(DebugInfoActivity.class);
        });



    }


    private void initViewPager(){
        // Clearing first keeps repeated calls from adding pages twice, and existing fragment
        // instances are reused rather than recreated.
        fragmentArrayList.clear();

        if (null == recommendFragment)
        {
            recommendFragment = new NewRecommendFragment();
        }
        if (null == mineFragment){
            mineFragment = new NewMineFragment();
        }
        if (null == wallpaperCenterFragment)
        {
            wallpaperCenterFragment = new WallpaperCenterFragment();
        }


        fragmentArrayList.add(recommendFragment);
        fragmentArrayList.add(mineFragment);
        fragmentArrayList.add(wallpaperCenterFragment);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When Dev.isDFU() is true, reConn() from the base class runs after the screen is torn
        // down.
        if (Dev.isDFU())
            reConn();
    }
}
