/*
 * Shows the health dashboard: a three-page banner (steps, weather, exercise plan) above a
 * two-column grid of data cards, each card identified by an integer type code. Banner pages and
 * cards are filled from the Health_* helpers for the connected device's MAC and today's date.
 * Later updates arrive in two ways: ObjObserver events handled in onObserver, and five Dev UI
 * listeners enabled in configure_view and disabled in unconfigure_View when the fragment is
 * destroyed. Both paths depend on bannerBeanList and cardBeanList being built first, and they
 * replace single entries in place before notifying the matching adapter.
 */
package com.evdeno.lefun.newVersion.main.health;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewBaseFragment;
import com.evdeno.lefun.newVersion.main.health.activity.EditCardActivity;
import com.evdeno.lefun.newVersion.main.health.activity.history.step.StepHistoryActivity;
import com.evdeno.lefun.newVersion.main.health.activity.plan.NewPlanListActivity;
import com.evdeno.lefun.newVersion.main.health.banner.BannerAdapter;
import com.evdeno.lefun.newVersion.main.health.banner.BannerBean;
import com.evdeno.lefun.newVersion.main.health.card.CardBean;
import com.evdeno.lefun.newVersion.main.health.card.DataCardAdapter;
import com.evdeno.lefun.newVersion.utils.SyncBleDataHelper;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.tjdmain.db.UsrTrackInfoDO;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_BldoxyGen;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;
import com.melroRen.tjdmain.contr.Health_Sleep;
import com.melroRen.tjdmain.contr.Health_TodayPedo;
import com.melroRen.tjdmain.utils.L4DateUtils;
import com.zhpan.bannerview.BannerViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class HealthFragment extends NewBaseFragment {

    @BindView(R.id.adBannerContainer)
    FrameLayout adBannerContainer;
    @BindView(R.id.banner_view)
    BannerViewPager banner_view;
    @BindView(R.id.rv_card_recyclerview)
    RecyclerView rv_card_recyclerview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in initBanner; onObserver and the step listener call notifyDataSetChanged on it
     * after changing a page's data.
     */
    private BannerAdapter bannerAdapter = null;
    /**
     * Positions are fixed: 0 steps, 1 weather, 2 plan. onObserver, the step listener and
     * onItemClick all rely on these indexes, so reordering the list breaks them.
     */
    private List<BannerBean> bannerBeanList;
    /**
     * Card order as shown in the grid; refreshDataShow swaps entries here by position.
     */
    private List<CardBean> cardBeanList = new ArrayList<>();
    /**
     * Keyed by the card type as a decimal string, e.g. "2" for the heart rate card; refilled on
     * every updateShowCard call.
     */
    private HashMap<String, CardBean> cardBeanHashMap = new HashMap<>();
    private DataCardAdapter dataCardAdapter = null;
    /**
     * Set on the way into the card editor and cleared in onResume, so the grid is rebuilt only
     * after an edit.
     */
    private boolean isHadEditCard = false;//是否进去了编辑卡片界面

    @Override
    protected int loadLayout() {
        return R.layout.new_fragment_health;
    }

    /**
     * Order matters: initBanner and updateShowCard build the lists and adapters before
     * configure_view enables listeners that index into them.
     */
    @Override
    protected void initView() {
        initBanner();
        updateShowCard();
        configure_view();
        showAdBanner();

        // When not connected the spinner stops at once; otherwise it keeps spinning until
        // HIDE_LOADING or END_SYNC_DATA reaches onObserver.
        swipeRefreshLayout.setOnRefreshListener(() -> {// 下拉刷新事件回调
            if (isConnected(false))
                SyncBleDataHelper.getInstance().startSyncData();
            else swipeRefreshLayout.setRefreshing(false);
        });
    }

    private void showAdBanner() {
    }


    /**
     * 初始化Banner
     */
    private void initBanner() {
        bannerBeanList = new ArrayList<>();
        bannerBeanList.clear();
        // The date is formatted with Locale.US so the yyyy-MM-dd digits stay ASCII whatever the
        // device locale.
        Health_TodayPedo.TodayStepPageData pageData = Health_TodayPedo.GetHealth_Data(L4M.GetConnectedMAC(), new SimpleDateFormat("yyyy-MM-dd",
                Locale.US).format(new Date()));
        BannerBean stepBannerBean = new BannerBean(0);//第一个banner是步数
        stepBannerBean.setData(pageData);
        bannerBeanList.add(stepBannerBean);
        bannerBeanList.add(new BannerBean(1));//第二个是天气信息
        bannerBeanList.add(new BannerBean(2));//第三个是运动计划

        // The index matches the page positions in bannerBeanList; each branch shows an
        // interstitial before acting.
        bannerAdapter = new BannerAdapter() {
            @Override
            protected void onItemClick(int index) {
                switch (index) {
                    case 0:
                        Applct.getInstance().showInterstitialsAds(getActivity());
                        startActivity(StepHistoryActivity.class);
                        break;
                    case 1:
                        Applct.getInstance().showInterstitialsAds(getActivity());
                        // The weather refresh is requested only while a device is connected;
                        // otherwise the click ends after the ad.
                        if (!isConnected(true))
                            return;

                        SyncBleDataHelper.getInstance().isTipSyncSuccess = true;
                        SyncBleDataHelper.getInstance().refreshWeather();
                        break;
                    case 2:
                        Applct.getInstance().showInterstitialsAds(getActivity());
                        startActivity(NewPlanListActivity.class);
                        break;
                }
            }
        };
        banner_view.setAdapter(bannerAdapter);
        // 8 is the value of View.GONE, so the page indicator is hidden.
        banner_view.setIndicatorVisibility(8);
        banner_view.setAutoPlay(false);

        // 30dp is converted to pixels and used as the reveal width on both sides of the current
        // page.
        int padding = QMUIDisplayHelper.dp2px(getContext(), 30);
        banner_view.setPageMargin(QMUIDisplayHelper.dp2px(getContext(), 0))
                .setScrollDuration(800).setRevealWidth(padding, padding)
                .setPageStyle(2);
        // Pages are built from this list; later updates change entries in the same list and notify
        // bannerAdapter instead of calling create again.
        banner_view.create(bannerBeanList);
    }

    /**
     * The flag is set before the editor starts so that onResume, which runs on return, sees it.
     */
    @OnClick(value = {R.id.btn_edit_card}) //OnClick监听器
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_edit_card:
                Applct.getInstance().showInterstitialsAds(getActivity());
                isHadEditCard = true;
                startActivity(EditCardActivity.class);
                break;
        }
    }

    /**
     * Returns when detached or when views are not bound; runOnUiThread keeps every view change on
     * the main thread whatever thread sent the event.
     */
    @Override
    public void onObserver(ObjType objType, Object obj) {
        super.onObserver(objType, obj);
        if (getActivity() == null || banner_view == null) return;
        getActivity().runOnUiThread(() -> {
            switch (objType) {
                // Both events reload only the track card (type 1).
                case END_SPORT:
                case UPDATE_UNIT:
                    refreshDataShow(1);
                    break;
                case HIDE_LOADING:
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                case GET_WEATHER://更新天气后改变界面
                    if (null != bannerBeanList.get(1)) {
                        BannerBean weatherBannerBean = bannerBeanList.get(1);
                        // The weather payload is stored on page 1 as received and the same object
                        // is written back before the redraw.
                        weatherBannerBean.setData(obj);
                        bannerBeanList.set(1, weatherBannerBean);
                        bannerAdapter.notifyDataSetChanged();
                    }
                    break;
                case UPDATE_PLAN:
                    bannerAdapter.notifyDataSetChanged();
                    break;
                // Reloads the heart rate, blood pressure, sleep and blood oxygen cards (types 2,
                // 4, 3, 5), then rebuilds the step page from today's data. UPDATE_STEP_DATA is
                // sent both before and after the banner update.
                case END_SYNC_DATA:
                    swipeRefreshLayout.setRefreshing(false);
                    refreshDataShow(2);
                    refreshDataShow(4);
                    refreshDataShow(3);
                    refreshDataShow(5);
                    ObjObserver.getInstance().notifyObj(ObjType.UPDATE_STEP_DATA);
                    Health_TodayPedo.TodayStepPageData health_data = Health_TodayPedo.GetHealth_Data(L4M.GetConnectedMAC(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    BannerBean stepBannerBean = bannerBeanList.get(0);//第一个banner是步数
                    stepBannerBean.setData(health_data);
                    bannerBeanList.set(0, stepBannerBean);
                    bannerAdapter.notifyDataSetChanged();
                    ObjObserver.getInstance().notifyObj(ObjType.UPDATE_STEP_DATA);
                    break;
                // The city goes into the weather page's tag data, separate from the weather
                // payload set by GET_WEATHER.
                case GET_LOCATION_CITY:
                    BannerBean weatherBannerBean = bannerBeanList.get(1);
                    weatherBannerBean.setTagData(obj);
                    bannerBeanList.set(1, weatherBannerBean);
                    bannerAdapter.notifyDataSetChanged();
                    break;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard skips the rebuild while detached or before the views are bound.
        if (null == getActivity() || rv_card_recyclerview == null) return;
        if (isHadEditCard) {
            updateShowCard();//处理是否显示哪些卡片
            isHadEditCard = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disables every listener enabled in configure_view so device callbacks stop reaching this
        // fragment.
        unconfigure_View();
    }

    /**
     * 更新显示卡片信息
     */
    private void updateShowCard() {
        // The stored order string lists card types separated by '#'. The hidden string is only
        // tested for emptiness.
        String cardSotrStr = sharedPreferenceUtil.getCardIndex();
        String hadEditCardStr = sharedPreferenceUtil.getHideCardIndex();
        cardBeanList.clear();
        cardBeanHashMap.clear();

        // Three outcomes: both strings empty gives the default order 1, 2, 4, 5, 3; a non-empty
        // order string such as "2#3#1" gives heart rate, sleep and track cards in that order; an
        // empty order string with a non-empty hidden string leaves the grid empty.
        if (TextUtils.isEmpty(cardSotrStr) && TextUtils.isEmpty(hadEditCardStr)) {
            cardBeanList.add(createCardWithData(1));
            cardBeanList.add(createCardWithData(2));
            cardBeanList.add(createCardWithData(4));
            cardBeanList.add(createCardWithData(5));
            cardBeanList.add(createCardWithData(3));
        } else if (!TextUtils.isEmpty(cardSotrStr)) {
            String[] showCardArray = cardSotrStr.split("#");
            if (null != showCardArray && showCardArray.length > 0) {
                for (String cardType : showCardArray) {
                    TJDLog.log("CardSotrStr:" + cardType);
                    // A segment that is not a number, including an empty one from a leading or
                    // doubled '#', makes parseInt throw NumberFormatException.
                    cardBeanList.add(createCardWithData(Integer.parseInt(cardType)));
                }
            }
        }

        if (null != cardBeanList) {
            for (CardBean cardBean : cardBeanList)
                cardBeanHashMap.put(cardBean.getType() + "", cardBean);
        }

        //更新UI
        rv_card_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // A new layout manager and adapter are created on every call, so later refreshDataShow
        // calls notify this adapter rather than an older one.
        dataCardAdapter = new DataCardAdapter(getContext(), cardBeanList);
        rv_card_recyclerview.setAdapter(dataCardAdapter);
    }

    /**
     * 创建卡片数据，更新UI时使用
     */
    private CardBean createCardWithData(int type) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String connectedMAC = L4M.GetConnectedMAC();

        CardBean cardBean = new CardBean(type);
        if (type == 1) {//运动轨迹
            // Only the first element of the returned list is used; a null or empty list leaves the
            // card without data.
            List<BaseDataList.UsrTrackInfo> UsrTrackInfoList = new UsrTrackInfoDO().getLists("");
            if (null != UsrTrackInfoList && UsrTrackInfoList.size() > 0)
                cardBean.setObject(UsrTrackInfoList.get(0));
        } else if (type == 2) {//心率
            Health_HeartBldPrs.HeartPageData mHeartPageClass = Health_HeartBldPrs.GetHeart_Data(connectedMAC, today);
            cardBean.setObject(mHeartPageClass);
        } else if (type == 4) {//血压
            Health_HeartBldPrs.BloodPrsData mBldPrsData = Health_HeartBldPrs.GetBloodPrs_Data(connectedMAC, today);
            TJDLog.log("mBldPrsData = " + new Gson().toJson(mBldPrsData));
            cardBean.setObject(mBldPrsData);
        } else if (type == 3) {//睡眠
            // Passes today shifted by -1 through L4DateUtils, with bounds 22:00:00 to 10:00:00
            // that cross midnight.
            Health_Sleep.HealthSleepData pageData = Health_Sleep.GetSleep_Data(connectedMAC, L4DateUtils.getDTStr_iToday(today, -1), "22:00:00", "10:00:00");
            cardBean.setObject(pageData);
        } else if (type == 5) {//血氧
            cardBean.setObject(Health_BldoxyGen.GetBodOxyGenPageData(getContext(), connectedMAC, today));
        }

        return cardBean;
    }

    //************************实时监听活动数据**********************************************
    Dev.UpdateUiListenerImpl myUpDateUiCbStep = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int ParaA, String StrData) {
            TJDLog.log("UpdateUi--->" + ParaA + "--->" + StrData);
            TJDLog.log("更新计步数据");
            if (getActivity() == null || banner_view == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObjObserver.getInstance().notifyObj(ObjType.UPDATE_STEP_DATA);
                    Health_TodayPedo.TodayStepPageData pageData = Health_TodayPedo.GetHealth_Data(L4M.GetConnectedMAC(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    BannerBean stepBannerBean = bannerBeanList.get(0);//第一个banner是步数
                    stepBannerBean.setData(pageData);
                    bannerBeanList.set(0, stepBannerBean);
                    bannerAdapter.notifyDataSetChanged();
                    ObjObserver.getInstance().notifyObj(ObjType.UPDATE_STEP_DATA);
                }
            });
        }
    };

    Dev.UpdateUiListenerImpl myUpDateUiCbSleep = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int ParaA, String StrData) {
            TJDLog.log("UpdateUi--->" + ParaA + "--->" + StrData);
            TJDLog.log("更新睡眠数据");
            // refreshDataShow checks the views and switches to the main thread itself, so this
            // callback posts nothing.
            refreshDataShow(3);
        }
    };

    Dev.UpdateUiListenerImpl myUpDateUiCbHrt = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int ParaA, String StrData) {
            TJDLog.log("UpdateUi--->" + ParaA + "--->" + StrData);
            TJDLog.log("更新心率数据");
            // The heart rate card is reloaded before GET_HR_DATA tells other observers.
            refreshDataShow(2);
            ObjObserver.getInstance().notifyObj(ObjType.GET_HR_DATA);
        }
    };

    Dev.UpdateUiListenerImpl myUpDateUiCbBldPrs = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int ParaA, String StrData) {
            TJDLog.log("UpdateUi--->" + ParaA + "--->" + StrData);
            // Reloads the blood pressure card (type 4), then sends GET_BP_DATA.
            refreshDataShow(4);
            ObjObserver.getInstance().notifyObj(ObjType.GET_BP_DATA);
        }
    };

    Dev.UpdateUiListenerImpl myUpDateUiCbBldOxygen = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int ParaA, String StrData) {
            TJDLog.log("UpdateUi--->" + ParaA + "--->" + StrData);
            // Reloads the blood oxygen card (type 5), then sends GET_BO_DATA.
            refreshDataShow(5);
            ObjObserver.getInstance().notifyObj(ObjType.GET_BO_DATA);
        }
    };

    /**
     * Each listener is first registered under its page key, then enabled with 1. unconfigure_View
     * passes 0 to the same listeners to disable them.
     */
    private void configure_view() {
        //计步
        Dev.SetUpdateUiListener("Ui_PageData_Pedo", myUpDateUiCbStep);
        Dev.EnUpdateUiListener(myUpDateUiCbStep, 1);//开始监听此事件

        //睡眠
        Dev.SetUpdateUiListener("Ui_PageData_Sleep", myUpDateUiCbSleep);
        Dev.EnUpdateUiListener(myUpDateUiCbSleep, 1);//开始监听此事件

        //心率
        Dev.SetUpdateUiListener("Ui_PageData_Heartrate", myUpDateUiCbHrt);//实时监听心率数据
        Dev.EnUpdateUiListener(myUpDateUiCbHrt, 1);//开始监听心率数据

        Dev.SetUpdateUiListener("Ui_PageData_Bloodpress", myUpDateUiCbBldPrs);//实时监听血压数据
        Dev.EnUpdateUiListener(myUpDateUiCbBldPrs, 1);//开始监听血压数据

        Dev.SetUpdateUiListener("Ui_PageData_BldOxyGen", myUpDateUiCbBldOxygen);//实时监听血氧数据
        Dev.EnUpdateUiListener(myUpDateUiCbBldOxygen, 1);//开始监听血氧数据
    }

    public void unconfigure_View() {
        Dev.EnUpdateUiListener(myUpDateUiCbStep, 0);//停止监听此事件
        Dev.EnUpdateUiListener(myUpDateUiCbSleep, 0);//停止监听此事件
        Dev.EnUpdateUiListener(myUpDateUiCbHrt, 0);//停止监听心率数据
        Dev.EnUpdateUiListener(myUpDateUiCbBldPrs, 0);//停止监听此事件
        Dev.EnUpdateUiListener(myUpDateUiCbBldOxygen, 0);//停止监听此事件
    }
    //******************************************************************

    /**
     * 指定配置刷新
     */
    private void refreshDataShow(final int type) {
        if (null == getActivity() || rv_card_recyclerview == null) return;
        int position = -1;//找到修改第几个
        if (null != cardBeanList && cardBeanList.size() > 0) {
            for (int i = 0, size = cardBeanList.size(); i < size; i++) {
                if (cardBeanList.get(i).getType() == type) {
                    position = i;
                    break;
                }
            }
        } else return;

        if (position == -1) return;
        // The lambda needs an effectively final copy of the index found in the loop.
        int finalPosition = position;
        getActivity().runOnUiThread(() -> {
            CardBean cardBean = createCardWithData(type);
            cardBeanList.set(finalPosition, cardBean);
            dataCardAdapter.notifyDataSetChanged();
        });
    }

}
