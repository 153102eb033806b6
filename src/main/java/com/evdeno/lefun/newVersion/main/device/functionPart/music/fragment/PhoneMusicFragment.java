/*
 * Lists the music files found on the phone, lets the user pick some, and pushes the picked songs
 * to the watch through the JLMusicManager singleton. initView wires the adapter, shows a
 * non-cancelable loading dialog and calls readPhoneMusic, which fills musicBeanList on the UI
 * thread and closes that dialog. Pull-to-refresh first runs a media scan and re-reads the list
 * when the scan completes. The sync button hands the adapter's selection to startPushMusic, and
 * onPushMusicCallback turns progress, finish and cancel events into dialog updates and toasts on
 * the UI thread. The select-all flag is shared: the header toggle flips it, and the adapter's
 * onStateChange overwrites it when rows change the selection.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.music.fragment;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewBaseFragment;
import com.evdeno.lefun.newVersion.main.device.functionPart.music.JLMusicManager;
import com.evdeno.lefun.newVersion.main.device.functionPart.music.JLMusicManagerBySPP;
import com.evdeno.lefun.newVersion.main.device.functionPart.music.MusicBean;
import com.evdeno.lefun.newVersion.main.device.functionPart.music.MusicScanHelper;
import com.evdeno.lefun.newVersion.main.device.functionPart.music.MusicsAdapter;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.newVersion.view.dialog.LoadingDialog;
import com.evdeno.lefun.newVersion.view.dialog.SyncMusicProgressDialog;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

public class PhoneMusicFragment extends NewBaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.ref_layout)
    SwipeRefreshLayout ref_layout;

    @BindView(R.id.rv_musics)
    RecyclerView rv_musics;

    @BindView(R.id.cb_choice)//制作一个全选
    ImageView cb_choice;

    @BindView(R.id.tv_select_state)
    TextView tv_select_state;

    @BindView(R.id.view_empty)
    View view_empty;

    @BindView(R.id.tv_empty_tip)
    TextView tv_empty_tip;

    /**
     * Built once in initView around musicBeanList; selection lives inside the adapter and is read
     * back through getSelectList.
     */
    private MusicsAdapter musicsAdapter;
    private boolean isAllSelect = false;
    /**
     * The adapter holds this same list instance, so readPhoneMusic refills it in place; assigning
     * a new list here would leave the adapter showing stale rows.
     */
    private List<MusicBean> musicBeanList = new ArrayList<>();
    /**
     * The same singleton WatchMusicFragment uses, so a push started here and calls made there go
     * to one manager object.
     */
    private JLMusicManager musicPushHelper = JLMusicManagerBySPP.getInstance();

    private LoadingDialog loadingDialog = null;
    /**
     * Replaced on every sync; the push callback always works on whichever instance this field
     * holds at that moment.
     */
    private SyncMusicProgressDialog syncMusicProgressDialog;
    @Override
    protected int loadLayout() {
        return R.layout.new_fragment_music_phone;
    }

    @Override
    protected void initView() {
        // onStateChange lets the adapter report when row taps make the selection full or not full,
        // keeping the header icon, label and isAllSelect in step with it.
        musicsAdapter = new MusicsAdapter(getActivity(), musicBeanList) {
            @Override
            protected void onStateChange(boolean isAllSelect_) {
                isAllSelect = isAllSelect_;
                if(isAllSelect){
                    tv_select_state.setText(R.string.strId_select_all_cancel);
                    cb_choice.setImageResource(R.mipmap.ico_select_all);
                }else{
                    tv_select_state.setText(R.string.strId_select_all);
                    cb_choice.setImageResource(R.mipmap.ico_select_none);
                }
            }
        };
        rv_musics.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_musics.setAdapter(musicsAdapter);
        tv_empty_tip.setText(getResources().getString(R.string.phone_no_music));

        ref_layout.setOnRefreshListener(this);
        // Not cancelable here so the user waits for the first read; readPhoneMusic's UI-thread
        // block is what closes it.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        if(loadingDialog!=null){
            loadingDialog.show("");
        }
        readPhoneMusic();  // 首先读取手机中音乐

    }

    @OnClick({R.id.cb_choice,R.id.btn_sync})
    void click(View view){
        switch (view.getId()){
            case R.id.btn_sync:
                // At least one song must be selected; with an empty selection the method shows a
                // toast and returns before any dialog or push is started.
                if(musicsAdapter.getSelectList().size()<=0){//至少选择一首歌同步到手表
                    Toast.makeText(getActivity(), R.string.at_last_one_music, Toast.LENGTH_SHORT).show();
                    return;
                }
                if(loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity());
                }
                loadingDialog.show("");
                // During a sync the loading dialog can be dismissed by back press, unlike the
                // initial load, but a touch outside still does not close it.
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);

                // An earlier progress dialog is closed before the field is replaced, so it is not
                // left on screen without a reference.
                if(syncMusicProgressDialog!=null){
                    syncMusicProgressDialog.cancel();
                }
                syncMusicProgressDialog = new SyncMusicProgressDialog(getActivity()) {
                    @Override
                    protected void onStopTrans() {
                        // Stopping is confirmed first; only on confirm is the progress dialog
                        // closed and the manager asked to cancel the push.
                        new ConfirmDialog(getActivity()) {
                            @Override
                            protected void onConfirm() {
                                syncMusicProgressDialog.cancel();
                                musicPushHelper.cancel();
                            }
                        }.show(R.string.sure_stop_sync_music);
                    }
                };
                // Results come back only through onPushMusicCallback; this method returns right
                // after starting the push.
                musicPushHelper.startPushMusic(musicsAdapter.getSelectList(), onPushMusicCallback);

                break;
            case R.id.cb_choice:
                // Flips the flag first, then updates icon, label and the adapter's selection to
                // match the new value.
                isAllSelect = !isAllSelect;
                if(isAllSelect){
                    cb_choice.setImageResource(R.mipmap.ico_select_all);
                    tv_select_state.setText(R.string.strId_select_all_cancel);
                    musicsAdapter.allSelect();
                }else{
                    cb_choice.setImageResource(R.mipmap.ico_select_none);
                    tv_select_state.setText(R.string.strId_select_all);
                    musicsAdapter.unAllSelect();
                }
                break;
        }
    }

    /**
     * Every callback posts its work to the UI thread with runOnUiThread before touching dialogs,
     * toasts or the adapter.
     */
    private JLMusicManager.OnPushMusicCallback onPushMusicCallback = new JLMusicManager.OnPushMusicCallback() {
        @Override
        public void onProgress(float curr, float total) {
            TJDLog.log("onProgress");
            getActivity().runOnUiThread(()->{
               // The loading dialog stays up until the first progress event arrives, after which
               // the progress dialog takes over.
               cancelLoading();
               syncMusicProgressDialog.updatePro(curr, total);
            });
        }

        @Override
        public void onFinish(boolean b, List<MusicBean> list) {
            TJDLog.log("onFinish");
            getActivity().runOnUiThread(() -> {
                cancelProDialog();
                cancelLoading();
                // The boolean chooses the toast, sync finished when true and sync failed when
                // false; the list argument is not used here.
                Toast.makeText(getActivity(), b? R.string.sync_music_finish: R.string.sync_music_failure, Toast.LENGTH_SHORT).show();
                if(musicsAdapter != null){
                    // The selection is cleared after every finish, success or failure, so a new
                    // sync starts from nothing selected.
                    musicsAdapter.unAllSelect();
                }
            });
        }

        @Override
        public void onCancel() {
            TJDLog.log("onCancel");
            getActivity().runOnUiThread(()->{
                cancelProDialog();
                cancelLoading();
            });
        }
    };

    /**
     * Null-safe, since the field stays null until the first sync is started.
     */
    public void cancelProDialog(){
        if(syncMusicProgressDialog !=null){
            syncMusicProgressDialog.cancel();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing the dialog as the view goes keeps a dialog from outliving the window it was
        // shown in.
        cancelLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelLoading();
    }

    @Override
    public void onRefresh() {
        //扫描音乐
        if(loadingDialog!=null){
            loadingDialog.show("");
        }
        // updateMusic takes a MediaScannerConnectionClient; each onScanCompleted triggers a fresh
        // read of the phone's music.
        MusicScanHelper.updateMusic(getActivity(), new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {

            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                // Skips the re-read once the fragment is detached or its bound views are cleared,
                // since readPhoneMusic touches both.
                if (getActivity() != null && rv_musics != null) {
                    readPhoneMusic();
                }
            }
        });
    }

    public void cancelLoading() {
        if(loadingDialog!=null){
            loadingDialog.cancel();
        }
    }

    /**
     * scanMusicData hands its result to a callback; the list swap, adapter notify, refresh-spinner
     * stop and empty-view switch all run together on the UI thread.
     */
    private void readPhoneMusic() {//从手机中扫描拉所有的音乐
        if (getActivity() == null) return;
        MusicScanHelper.scanMusicData(getActivity(), list -> {
            // The callback can arrive after the fragment has left its activity or the activity is
            // closing, so both cases drop the result.
            if (getActivity() == null || getActivity().isFinishing()) return;
            getActivity().runOnUiThread(() -> {
                cancelLoading();
                musicBeanList.clear();
                musicBeanList.addAll(list);
                musicsAdapter.notifyDataSetChanged();
                ref_layout.setRefreshing(false);
                // An empty scan result, size 0, shows the empty view with the phone-no-music tip;
                // one or more songs hide it.
                if (musicBeanList.size() < 1) {
                    view_empty.setVisibility(View.VISIBLE);
                } else {
                    view_empty.setVisibility(View.GONE);
                }
            });
        });
    }

}
