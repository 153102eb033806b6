/*
 * Shows the dial ranking screen: an auto-scrolling banner of ranked dials above a vertical list of
 * top hot dials, both filled from one dialHotTop request. initView builds both adapters over two
 * shared lists and then requests data. A successful response clears and refills those lists in
 * place and chooses between the data area and the empty view, while a 401 error shows a login
 * prompt. Row actions come back through an OnDialOpsListener that checks the connection and
 * battery before installing, opens payment, or changes collection. Events arriving in onObserver
 * reload the data, show the no-network state, or tidy up after a Bluetooth disconnect.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.topList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.NetCfg;
import com.evdeno.lefun.netMoudle.NetManager;
import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.netMoudle.entity.dial.hotCakes.DialRankData;
import com.evdeno.lefun.newVersion.base.NewBaseActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.CommonUtils;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.common.NewBaseDialActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.pay.NewOrderPayActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.topList.adapter.RecyclerViewBannerAdapter;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.topList.adapter.TopHotAdapter;
import com.evdeno.lefun.newVersion.utils.AntiShake;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.Dev;
import com.xuexiang.xui.widget.banner.recycler.BannerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/**
 * 表盘TOP
 */
public class NewTopListActivity extends NewBaseDialActivity {

	@BindView(R.id.rv_top_list)
	RecyclerView rv_top_list;
	@BindView(R.id.bl_horizontal)
	BannerLayout bl_horizontal;
	
	@BindView(R.id.rl_not_lgin)
	View rl_not_lgin;
	@BindView(R.id.ll_data_area)
	View ll_data_area;
	@BindView(R.id.view_empty)
	View view_empty;
	@BindView(R.id.tv_empty_tip)
	TextView tv_empty_tip;
	@BindView(R.id.tv_empty_click)
	TextView tv_empty_click;
	
	/**
	 * Created in initTopHotList and returned by loadAdapter; it is refreshed whenever the lists
	 * change.
	 */
	private TopHotAdapter topHotAdapter;
	private RecyclerViewBannerAdapter mAdapterHorizontal;

	/**
	 * Backing list of topHotAdapter. It is cleared and refilled in place and never replaced, so
	 * the adapter always sees the same instance.
	 */
	private List<DialEntity> topHotDataList = new ArrayList<>();

	private List<DialEntity> rankDialList = new ArrayList<>();

	@Override
	protected TjdBaseRecycleAdapter loadAdapter() {
		return topHotAdapter;
	}

	@Override
	protected int loadLayoutId() {
		return R.layout.new_activity_dial_top_list;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Both adapters must exist before requestData runs, because its callbacks notify
		// topHotAdapter and read the banner lists.
		initBanner();
		initTopHotList();
		requestData();
	}
	
	@OnClick({R.id.tv_empty_tryagin, R.id.tv_empty_click})
	void click(View view) {
		// When AntiShake.check returns true for this view id, the click is dropped.
		if (AntiShake.check(view.getId())) {
			return;
		}
		
		// Only the retry/login text does anything here: it opens one-key login on the hosting
		// NewBaseActivity, and returns early if getActivity gives null.
		if (view.getId() == R.id.tv_empty_click) {
			TJDLog.log("重试/登录");
			NewBaseActivity activity = (NewBaseActivity) getActivity();
			if (activity == null) {
				return;
			}

			activity.showOneKeyLogin(false);
		}
	}

	private void initBanner() {
		// The banner advances every 1500 ms with no indicator. It starts over the still-empty
		// rankDialList and is given a new adapter once data arrives.
		bl_horizontal.setAutoPlaying(true);
		bl_horizontal.setAutoPlayDuration(1500);
		
		bl_horizontal.setShowIndicator(false);

		mAdapterHorizontal = new RecyclerViewBannerAdapter(rankDialList);
		bl_horizontal.setAdapter(mAdapterHorizontal);
	}

	private void initTopHotList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		rv_top_list.setLayoutManager(layoutManager);

		topHotAdapter = new TopHotAdapter(this, topHotDataList);
		rv_top_list.setAdapter(topHotAdapter);

		topHotAdapter.setOnDialOpsListener(new CommonUtils.OnDialOpsListener<DialEntity>() {

			@Override
			public boolean onBeforeInstallCheck() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!Dev.isDFU()) {
							isConnected(true);
						}
					}
				});

				if (!Dev.isDFU()) {
					if (!isConnected(false)) {
						return false;
					}
				}
				return true;
			}

			@Override
			public void onInstall(DialEntity dialEntity, int position) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The checks run again on the UI thread just before installing. Outside
						// DFU mode a missing connection stops the install, and low power stops it
						// in any mode.
						if (!Dev.isDFU() && !isConnected()) {
							return;
						}

						if (isLowPower()) {
							return;
						}

						installCode(dialEntity);
					}
				});
			}

			@Override
			public void onPublish2() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						topHotAdapter.notifyDataSetChanged();
						Vw_Toast.makeText(R.string.not_install_for_upg).show();
					}
				});
			}

			@Override
			public void onPay(DialEntity dialEntity, int position) {
				Intent intent = new Intent(getActivity(), NewOrderPayActivity.class);
				intent.putExtra("dial", dialEntity);
				startActivity(intent);
			}

			@Override
			public void onCollectOps(DialEntity dialEntity, boolean isAddCollect, int position) {
				// When isAddCollect is false the call goes to tipsCancelCollect, and when it is
				// true to addCollect; both receive the row position.
				if (!isAddCollect) {
					tipsCancelCollect(dialEntity, position);
				} else {
					addCollect(dialEntity, position);
				}
			}

		});
	}

	private void requestData() {
		showLoading();

		// Always asks for page 1 with 15 entries, on top of NetCfg's common parameters; no later
		// page is ever requested.
		HashMap<String, Object> map = NetCfg.getMap();
		map.put("pageNum", 1);
		map.put("pageSize", 15);

		NetManager.getNetManager().dialHotTop(map, new TJDResponseListener<TJDRespData<DialRankData>>() {
			@Override
			public void onSuccess(TJDRespData<DialRankData> data) {
				// Responses that arrive while the screen is finishing or destroyed are ignored, so
				// no dead views are touched.
				if (isFinishing() || isDestroyed()) {
					return;
				}

				if (data == null || data.getData() == null) {
					return;
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoading();

						// Both lists are cleared before refilling, so a response in which one part
						// is null or empty leaves that part empty instead of showing old entries.
						topHotDataList.clear();
						rankDialList.clear();

						DialRankData rankData = data.getData();

						if (rankData.getDialRankList() != null && rankData.getDialRankList().size() > 0) {
							rankDialList.addAll(rankData.getDialRankList());
							
							// The banner gets a fresh adapter over the same list instead of a
							// notify call, and only when ranked dials are present.
							mAdapterHorizontal = new RecyclerViewBannerAdapter(rankDialList);
							bl_horizontal.setAdapter(mAdapterHorizontal);
						}

						if (rankData.getDialHotTopList() != null && rankData.getDialHotTopList().size() > 0) {
							topHotDataList.addAll(data.getData().getDialHotTopList());
						}

						// The empty view appears only when both parts are empty. For example, 0
						// ranked and 5 hot dials still shows the data area. The login prompt is
						// hidden in both cases.
						if (rankDialList.size() < 1 && topHotDataList.size() < 1) {
							ll_data_area.setVisibility(View.GONE);
							view_empty.setVisibility(View.VISIBLE);
							rl_not_lgin.setVisibility(View.GONE);
						} else {
							ll_data_area.setVisibility(View.VISIBLE);
							view_empty.setVisibility(View.GONE);
							rl_not_lgin.setVisibility(View.GONE);
						}

						topHotAdapter.notifyDataSetChanged();
					}
				});
			}

			@Override
			public void onError(int code, String msg, String url) {
				super.onError(code, msg, url);
				if (isFinishing() || isDestroyed()) {
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
						// Only code 401 switches to the login prompt with the need_login and
						// login_now texts, and that button leads to click. Any other code only
						// removes the loading indicator.
						if (code == 401) {
							rl_not_lgin.setVisibility(View.VISIBLE);
							ll_data_area.setVisibility(View.GONE);
							view_empty.setVisibility(View.GONE);
							tv_empty_tip.setText(R.string.need_login);
							tv_empty_click.setText(R.string.login_now);
						}
					}
				});
			}
		});
	}

	@Override
	public void onObserver(ObjType objType, Object object) {
		super.onObserver(objType, object);

		TJDLog.log("objType = " + objType);

		// Events that arrive when there is no activity, or when the views are unbound, are
		// ignored.
		if (getActivity() == null || rv_top_list == null) {
			return;
		}

		// Login, payment and order events each trigger a full reload of both lists.
		if (objType == ObjType.LOGIN_SUCCESS || objType == ObjType.PAY_COMPLETE
				|| objType == ObjType.CREATE_ORDER || objType == ObjType.CANCEL_ORDER) {
			requestData();
		} else if (objType == ObjType.NOT_NET_CONN) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					noNetState();
				}
			});
		} else if (objType == ObjType.BLE_DISCONNECT) {

			boolean pop = getActivity() == null | rv_top_list == null;
			if (pop) {
				return;
			}

			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// On Bluetooth loss outside DFU mode, the dial push dialog is cancelled;
					// removeIOCallback runs in every mode.
					if (!Dev.isDFU()) {
						if (dialWallpaperPushDialog != null) {
							dialWallpaperPushDialog.cancel();
						}
					}
					removeIOCallback();
				}
			});
		}
	}

	private void noNetState() {
		// Shows the empty view with the net_bugeili tip and hides the data area. The lists are
		// left as they are, and the adapter is only refreshed.
		view_empty.setVisibility(View.VISIBLE);
		ll_data_area.setVisibility(View.GONE);

		topHotAdapter.notifyDataSetChanged();

		tv_empty_tip.setText(R.string.net_bugeili);
	}
	
}
