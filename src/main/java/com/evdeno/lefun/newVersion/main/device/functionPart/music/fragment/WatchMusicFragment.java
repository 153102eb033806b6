/*
 * Shows the music files the watch reports through the JLMusicManager singleton and lets the user
 * delete selected ones. initView registers a JLMusicListener on the manager and opens a loading
 * dialog; onLoadMusic replaces the list and closes the dialog, onInitFailure only closes it.
 * Delete asks for confirmation, then calls deleteMusic with the adapter's selection and reports
 * the result with a toast. Select-all state is shared between the header toggle and the adapter's
 * onStateChange callback, as in the phone list.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.music.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jieli.jl_filebrowse.bean.FileStruct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewBaseFragment;
import com.evdeno.lefun.newVersion.main.device.functionPart.music.JLMusicManager;
import com.evdeno.lefun.newVersion.main.device.functionPart.music.JLMusicManagerBySPP;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.newVersion.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

public class WatchMusicFragment extends NewBaseFragment {

    @BindView(R.id.rv_musics)
    RecyclerView rv_musics;

    @BindView(R.id.cb_choice)
    ImageView cb_choice;

    @BindView(R.id.tv_select_state)
    TextView tv_select_state;

    @BindView(R.id.view_empty)
    View view_empty;

    @BindView(R.id.tv_empty_tip)
    TextView tv_empty_tip;

    private WatchMusicsAdapter watchMusicsAdapter;
    /**
     * Shared with the adapter by reference; onLoadMusic clears and refills it rather than
     * replacing it.
     */
    private List<FileStruct> musicBeanList = new ArrayList<>();
    private boolean isAllSelect = false;
    /**
     * Filled in initView from the same singleton the phone screen uses.
     */
    private JLMusicManager jlMusicManager = null;
    private LoadingDialog loadingDialog = null;
    @Override
    protected int loadLayout() {
        return R.layout.new_fragment_music_watch;
    }

    @Override
    protected void initView() {
        watchMusicsAdapter = new WatchMusicsAdapter(getActivity(), musicBeanList) {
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
        rv_musics.setAdapter(watchMusicsAdapter);
        // Fetched before setMusicListener is called on it.
        jlMusicManager = JLMusicManagerBySPP.getInstance();
        tv_empty_tip.setText(getResources().getString(R.string.watch_no_music));
        jlMusicManager.setMusicListener(new JLMusicManager.JLMusicListener() {
            @Override
            public void onLoadMusic(List<FileStruct> watchMusicList) {
                TJDLog.log("音乐初始化成功,设备内置音乐 = " + new Gson().toJson(watchMusicList));
                // rv_musics becomes null once the view bindings are cleared, so this guard drops a
                // late result after the view is gone.
                if(getActivity() == null || rv_musics==null) return;
                // The adapter's selection map and the list are emptied first, so selections made
                // on an older list do not carry over to the new one.
                watchMusicsAdapter.hashMap.clear();
                musicBeanList.clear();
                getActivity().runOnUiThread(()->{
                    if(loadingDialog!=null){
                        loadingDialog.cancel();
                    }
                    musicBeanList.addAll(watchMusicList);
                    watchMusicsAdapter.notifyDataSetChanged();
                    // No files from the watch (size 0) shows the empty view with the
                    // watch-no-music tip; otherwise it is hidden.
                    if (musicBeanList.size() < 1) {
                        view_empty.setVisibility(View.VISIBLE);
                    } else {
                        view_empty.setVisibility(View.GONE);
                    }
                });
            }

            // On failure only the dialog is closed; the list keeps whatever it showed before.
            @Override
            public void onInitFailure() {//设备音乐初始化失败
                if(getActivity() == null || rv_musics==null) return;
                getActivity().runOnUiThread(()->{
                    if(loadingDialog!=null){
                        loadingDialog.cancel();
                    }
                });
            }
        });

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show(R.string.music_init_ing);
        // Cancelable, so the user can leave the wait if neither listener callback arrives.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show("");

    }

    @OnClick({R.id.cb_choice,R.id.btn_delete})
    void click(View view){
        switch (view.getId()){
            case R.id.btn_delete://删除已选中
                // Deleting needs at least one selected file; otherwise a toast is shown and
                // nothing is sent.
                if(watchMusicsAdapter.getSelectList().size()<=0){
                    Toast.makeText(getActivity(), R.string.at_last_one_music, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The delete runs only after the user confirms; dismissing the dialog does
                // nothing.
                new ConfirmDialog(getActivity()){
                    @Override
                    protected void onConfirm() {
                        if(loadingDialog!=null){
                            loadingDialog.show("");
                        }
                        // Both outcomes close the loading dialog and toast; neither callback
                        // touches the list or the selection.
                        jlMusicManager.deleteMusic(watchMusicsAdapter.getSelectList(), new JLMusicManager.DeleteListener() {
                            @Override
                            public void onSuccess() {
                                // Same guard as the load callbacks, so a result arriving after the
                                // view is gone is dropped.
                                if(getActivity() == null || rv_musics==null) return;
                                getActivity().runOnUiThread(()->{
                                    if(loadingDialog!=null){
                                        loadingDialog.cancel();
                                    }
                                    Toast.makeText(getActivity(), R.string.delete_success, Toast.LENGTH_SHORT).show();
                                });
                            }

                            @Override
                            public void onFailure() {
                                if(getActivity() == null || rv_musics==null) return;
                                getActivity().runOnUiThread(()->{
                                    if(loadingDialog!=null){
                                        loadingDialog.cancel();
                                    }
                                    Toast.makeText(getActivity(), R.string.delete_failure, Toast.LENGTH_SHORT).show();
                                });
                            }
                        });
                    }
                }.show(R.string.sure_delete_music);
                break;
            case R.id.cb_choice://全选/取消全选
                // Flips the flag, then sets icon, label and adapter selection from its new value.
                isAllSelect = !isAllSelect;
                if(isAllSelect){
                    cb_choice.setImageResource(R.mipmap.ico_select_all);
                    tv_select_state.setText(R.string.strId_select_all_cancel);
                    watchMusicsAdapter.allSelect();
                }else{
                    cb_choice.setImageResource(R.mipmap.ico_select_none);
                    tv_select_state.setText(R.string.strId_select_all);
                    watchMusicsAdapter.unAllSelect();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing the dialog with the view keeps it from outliving its window.
        if(loadingDialog!=null){
            loadingDialog.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadingDialog!=null){
            loadingDialog.cancel();
        }
    }
    /**
     * Public way for other code to close the loading dialog; null-safe because the dialog exists
     * only after initView.
     */
    public void cancelLoading() {
        if(loadingDialog!=null){
            loadingDialog.cancel();
        }
    }
}
