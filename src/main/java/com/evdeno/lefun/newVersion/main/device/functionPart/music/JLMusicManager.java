/*
 * Browses a watch's SD card through the file-browse library, keeps the MP3 entries it finds,
 * deletes leftover .TMP files and reports the MP3 list to a listener. It also pushes a queue of
 * local music files to the card, one file at a time, reporting per-file and overall progress.
 * Browsing starts at browseSDCard, which picks the card; loadFiles registers the observer; the
 * observer then opens the DOWNLOAD folder once the root read completes, and readFinish removes
 * trash before reporting. Pushing starts at startPushMusic, and each finished file schedules the
 * next one through a handler. Deletes and transfers all use the card chosen by the most recent
 * browse, and subclasses supply the watch operation object.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.music;

import android.os.Handler;

import com.google.gson.Gson;
import com.jieli.jl_filebrowse.FileBrowseManager;
import com.jieli.jl_filebrowse.bean.FileStruct;
import com.jieli.jl_filebrowse.bean.Folder;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.jieli.jl_filebrowse.interfaces.DeleteCallback;
import com.jieli.jl_filebrowse.interfaces.FileObserver;
import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.task.TaskListener;
import com.evdeno.lefun.jieli.filetrans.MusicTransferImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * describe: 杰里手表同步音乐文件到手表
 * SPP和BLE使用的WatchOpImpl由子类提供
 */
public abstract class JLMusicManager {
    /**
     * Matched ignoring case when scanning entries, but exactly when checking which folder finished
     * reading.
     */
    static final String DOWNLOAD = "DOWNLOAD";
    /**
     * 内存卡在手表中代表的名称
     */
    static final String SDCard0 = "SD Card 0";
    /**
     * Called once per file in syncMusic to build that file's transfer task.
     */
    protected abstract WatchOpImpl initWatchOpImpl();

    protected abstract void release();

    /**
     * Receives the MP3 list or an init failure; while null, results are only logged.
     */
    private JLMusicListener musicListener;

    public void setMusicListener(JLMusicListener musicListener) {
        this.musicListener = musicListener;
        TJDLog.log("设置 musicListener ");
    }

    //设备TF卡
    private SDCardBean sdCardBean = null;
    // 需要同步的音乐文件
    private List<MusicBean> musicBeanList = new ArrayList<>();
    // 手表当前已经存在的歌曲列表
    List<FileStruct> watchMusicList = new ArrayList<>();
    //需要删除的文件
    List<FileStruct> trashList = new ArrayList<>();

    /**
     * 删除手表中指定的音频文件
     */
    public void deleteMusic(List<FileStruct> list, DeleteListener deleteListener) {
        TJDLog.log("删除设备里面的音乐文件 = " + new Gson().toJson(list));
        // Both cached lists are emptied here and are only refilled by a later read through the
        // observer.
        watchMusicList.clear();
        trashList.clear();
        // A null or empty list does nothing, and neither listener method is called.
        if (list != null && list.size() > 0) {
            FileBrowseManager.getInstance().deleteFile(sdCardBean, list, false, new DeleteCallback() {
                @Override
                public void onSuccess(FileStruct fileStruct) {
                    TJDLog.log("删除成功文件 = " + new Gson().toJson(fileStruct));
                }

                @Override
                public void onError(int code, FileStruct fileStruct) {
                    TJDLog.log(code + " 删除失败 = " + new Gson().toJson(fileStruct));
                    // This may fire once per failed file, and onFinish still calls onSuccess
                    // without checking for earlier errors, so a listener can receive both.
                    if (deleteListener != null) {
                        deleteListener.onFailure();
                    }
                }

                @Override
                public void onFinish() {
                    TJDLog.log("请求删除音乐文件结束，会自动更新列表");
                    if (deleteListener != null) {
                        deleteListener.onSuccess();
                    }

                }
            });
        }
    }

    /**
     * Progress is counted as 100 per file: currentTotalProgress adds 100 for each finished file,
     * and totalProgressSum is 100 times the file count.
     */
    private float currentTotalProgress;
    private float totalProgressSum;
    /**
     * 正在执行同步
     */
    private boolean isPushing = false;

    /**
     * 开始浏览目录
     */
    protected void browseSDCard() {
        TJDLog.log("开始浏览目录");
        watchMusicList.clear();
        trashList.clear();
        // Removed before loadFiles adds it again, so repeated browses do not register the observer
        // twice.
        FileBrowseManager.getInstance().removeFileObserver(SDFolderObserver);
        List<SDCardBean> onlineDevList = FileBrowseManager.getInstance().getOnlineDev();
        TJDLog.log("在线设备 onlineDevList = " + new Gson().toJson(onlineDevList));
        List<SDCardBean> sdList = new ArrayList<>();
        //只保留SD卡类型的设备
        for (SDCardBean sdCardBean : onlineDevList) {
            if (sdCardBean.getType() == 0) {
                sdList.add(sdCardBean);
            }
        }
        //取第一张SD卡
        if (sdList.size() > 0) {
            TJDLog.log("找到SD卡");
            // Only the first card is used, and it is kept for later deletes and transfers.
            sdCardBean = sdList.get(0);
            loadFiles();
        } else {
            TJDLog.log("未找到SD卡,初始化失败");
            if (musicListener != null) {
                // Without a card, onLoadMusic is never called.
                musicListener.onInitFailure();
            }
        }
    }

    private void loadFiles() {
        // From here on, the observer callbacks drive the rest of the browse asynchronously.
        FileBrowseManager.getInstance().addFileObserver(SDFolderObserver);
        TJDLog.log("先清除缓存，开始浏览杰理手表SD卡文件");
        // Clears the library's cached entries for this card before reading.
        FileBrowseManager.getInstance().cleanCache(sdCardBean);
        Folder folder = FileBrowseManager.getInstance().getCurrentReadFile(sdCardBean);
        TJDLog.log("loadFiles = " + folder.getName());
        //当前文件是文件夹
        if (folder.isFolder()) {
            TJDLog.log(folder.getName() + "是文件夹" + ",开始浏览文件" + new Gson().toJson(folder.getChildFileStructs()));
            int ret = FileBrowseManager.getInstance().loadMore(sdCardBean);
            TJDLog.log("ret = " + ret);
            // A non-zero result is treated as a failed start, so the listener gets the list
            // emptied in browseSDCard.
            if (ret != 0) {
                onLoadMusicCode();
            }
        } else {
            // Neither listener method is called on this path.
            TJDLog.log(folder.getName() + "是文件");
        }
    }

    /**
     * Set while the root is listed and used to open that folder once the root read completes;
     * browseSDCard does not reset it.
     */
    private FileStruct downloadFileStruct = null;
    // 每次读取回调
    FileObserver SDFolderObserver = new FileObserver() {
        @Override
        public void onFileReceiver(List<FileStruct> fileStructList) {
            TJDLog.log("读取到文件（仅仅回调本次读取的文件列表）" + " = " + new Gson().toJson(fileStructList));
            for (FileStruct fileStruct : fileStructList) {
                TJDLog.log("JL-160",fileStruct.getName());
            }
            // filterFile clears both lists first, so they hold only the entries from this batch.
            filterFile(fileStructList);
            for (FileStruct fileStruct : fileStructList) {
                // The scan stops at the first entry with this name.
                if (DOWNLOAD.equalsIgnoreCase(fileStruct.getName())) {
                    downloadFileStruct = fileStruct;
                    TJDLog.log("读取到了DOWNLOAD文件夹");
                    return;
                }
            }

        }

        @Override
        public void onFileReadStop(boolean isComplete) {
            TJDLog.log("onFileReadStop => " + isComplete);
            //当前读取完成的文件夹
            Folder folder = FileBrowseManager.getInstance().getCurrentReadFile(sdCardBean);
            if (isComplete) {
                if (SDCard0.equals(folder.getName())) {
                    List<FileStruct> childList = folder.getChildFileStructs();
                    //没有下载文件夹，那就是直接完成
                    boolean hasDownload = downloadFileStruct != null && childList != null && childList.size() > 0;
                    if (hasDownload) {
                        TJDLog.log(SDCard0 + "读取完成，并且有DOWNLOAD文件夹，开始浏览DOWNLOAD");
                        // The folder's entries arrive through onFileReceiver and replace the root
                        // lists; its completion reaches the DOWNLOAD branch below.
                        FileBrowseManager.getInstance().appenBrowse(downloadFileStruct, sdCardBean);
                    } else {
                        TJDLog.log(SDCard0 + "下没有子文件");
                        // The root's MP3 entries are reported as they are, and trash is not
                        // deleted on this path.
                        onLoadMusicCode();
                    }
                } else if (DOWNLOAD.equals(folder.getName())) {
                    // Trash is deleted before the list is reported.
                    readFinish();
                }
            } else {
                //没读取完成的话，需要继续读取
                if (DOWNLOAD.equalsIgnoreCase(folder.getName())) {
                    FileBrowseManager.getInstance().loadMore(sdCardBean);
                }
            }

        }

        @Override
        public void onFileReadStart() {
            //开始读取
            TJDLog.log("onFileReadStart => ");
        }

        @Override
        public void onFileReadFailed(int i) {
            //读取失败，也回调当前列表
            TJDLog.log("onFileReadFailed => " + i);
            // Whatever the lists hold at this point is reported.
            onLoadMusicCode();
        }

        @Override
        public void onSdCardStatusChange(List<SDCardBean> sdCardBeans) {
            //文件状态改变
            TJDLog.log("文件状态改变 = " + new Gson().toJson(sdCardBeans));
        }

        @Override
        public void OnFlayCallback(boolean b) {
            TJDLog.log("onFileReadStop => " + b);
        }
    };

    /**
     * The .TMP test is case-sensitive, while .MP3 is matched after upper-casing with Locale.US.
     * For example, "a.mp3" goes to the music list, "b.TMP" goes to trash, and "c.tmp" is dropped.
     */
    private void filterFile(List<FileStruct> fileStructList) {
        //开始过滤文件
        TJDLog.log("开始过滤文件");
        trashList.clear();
        watchMusicList.clear();
        for (FileStruct _fileStruct : fileStructList) {
            if (_fileStruct.getName().endsWith(".TMP")) {
                trashList.add(_fileStruct);
            } else if (_fileStruct.getName().toUpperCase(Locale.US).endsWith(".MP3")) {
                //不区分大小写
                watchMusicList.add(_fileStruct);
            }
        }
    }

    /**
     * Called with the trashList field from readFinish; the parameter shadows that field.
     */
    void deleteTrashFile(List<FileStruct> trashList) {
        TJDLog.log("删除垃圾文件");
        FileBrowseManager.getInstance().deleteFile(sdCardBean, trashList, false, new DeleteCallback() {
            @Override
            public void onSuccess(FileStruct fileStruct) {
                TJDLog.log("删除成功文件 = " + new Gson().toJson(fileStruct));
            }

            // Errors are ignored, and onFinish still reports the list.
            @Override
            public void onError(int i, FileStruct fileStruct) {
                //失败之后会回调
            }

            @Override
            public void onFinish() {
                //删除结束，失败的文件通过onError回调
                TJDLog.log("删除结束，通过onError判断是否有删除失败的文件");
                // The MP3 list is reported without being read again after the deletion.
                onLoadMusicCode();
            }
        });

    }

    private void readFinish() {
        if (trashList != null && trashList.size() > 0) {
            deleteTrashFile(trashList);
        } else {
            TJDLog.log("没有垃圾文件，直接回调");
            onLoadMusicCode();
        }
    }

    /**
     * onLoadMusic receives the watchMusicList field itself, which later browses clear and refill.
     */
    public interface JLMusicListener {
        void onLoadMusic(List<FileStruct> currentList);

        void onInitFailure();
    }

    private void onLoadMusicCode() {
        if (musicListener != null) {
            musicListener.onLoadMusic(watchMusicList);
        } else {
            TJDLog.log("musicListener = null ");
        }
    }

    private MusicTransferImpl musicTransfer;
    /**
     * Bound to the looper of the thread that constructs the manager; used to space transfers 500
     * ms apart.
     */
    private Handler handler = new Handler();
    /**
     * Index into musicBeanList of the file in flight; totalSyncSize is fixed when the push starts.
     */
    private int syncIndex;
    private int totalSyncSize;
    private List<MusicBean> transportSuccessList = new ArrayList<>();
    private OnPushMusicCallback musicCallback;

    /**
     * Example: with 3 files, the second file at 40 gives a file progress of 0.4 and a total of
     * (100 + 40) / 300 ≈ 0.467.
     */
    private void codeProgress(int progress) {
        float fileProgress = progress / 100f;
        float totalProgress = (currentTotalProgress + progress) / totalProgressSum;
        if (musicCallback != null) {
            musicCallback.onProgress(fileProgress, totalProgress);
        }
    }

    /**
     * Clears the busy flag before reporting, then browses again so the listener receives the
     * updated card contents.
     */
    private void codeSyncFinish(boolean complete) {
        isPushing = false;
        if (musicCallback != null) {
            musicCallback.onFinish(complete, transportSuccessList);
        }
        browseSDCard();
    }

    private void syncMusic() {
        TJDLog.log(syncIndex + " / " + totalSyncSize);
        // An empty queue finishes at once with complete set to true and an empty success list.
        if (syncIndex >= totalSyncSize) {
            //同步完成
            TJDLog.log("同步完成了！！！");
            codeSyncFinish(true);
            return;
        }
        MusicBean music = musicBeanList.get(syncIndex);
        TJDLog.log("即将同步音乐:" + new Gson().toJson(music));
        String filePath = music.path;
        // Each file gets a new task, built from the subclass's watch object and the card chosen by
        // the last browse.
        musicTransfer = MusicTransferImpl.createTask(initWatchOpImpl(), JLMusicManager.this.sdCardBean, filePath, new TaskListener() {
            @Override
            public void onBegin() {
                TJDLog.log("onBegin");
            }

            @Override
            public void onProgress(int progress) {
                TJDLog.log("onProgress:" + progress);
                codeProgress(progress);
            }

            @Override
            public void onFinish() {
                TJDLog.log("onFinish");
                TJDLog.log("开始同步下一曲！！！");
                // The file is recorded before syncIndex moves past it.
                transportSuccessList.add(musicBeanList.get(syncIndex));
                //同步完成一个文件
                syncIndex = syncIndex + 1;
                currentTotalProgress = currentTotalProgress + 100;
                if (syncIndex < totalSyncSize) {
                    // Resets the bar for the next file. For example, after the first of 3 files
                    // this reports 0 for the file and 100/300 for the total.
                    codeProgress(0);
                }
                // Pending steps are cleared so that only one next step is queued.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncMusic();
                    }
                }, 500);
            }

            @Override
            public void onError(int code, String msg) {
                TJDLog.log("onError:" + code + "///" + msg);
                //任一文件失败即结束同步
                codeSyncFinish(false);
            }

            @Override
            public void onCancel(int code) {
                TJDLog.log("onCancel:" + code);
                // This does not clear isPushing or call codeSyncFinish; cancel() clears the flag
                // itself.
                if (musicCallback != null) {
                    musicCallback.onCancel();
                }
            }
        });
        musicTransfer.start();
    }

    public void cancel() {
        if (musicTransfer != null) {
            musicTransfer.cancel();
        }
        isPushing = false;
    }

    /**
     * While a push is running, calls are ignored without any callback. The items are copied into
     * musicBeanList, so later changes to toPushList do not affect the queue.
     */
    public void startPushMusic(final List<MusicBean> toPushList, final OnPushMusicCallback musicCallback) {
        if (isPushing) {
            TJDLog.log("当前正在传输music");
            return;
        }
        isPushing = true;
        musicBeanList.clear();
        musicBeanList.addAll(toPushList);
        this.musicCallback = musicCallback;
        transportSuccessList.clear();
        syncIndex = 0;
        totalSyncSize = musicBeanList.size();

        currentTotalProgress = 0;
        totalProgressSum = 100 * totalSyncSize;
        syncMusic();
    }


    /**
     * isSuccess is false after the first failed file; the list then holds only the files sent
     * before it.
     */
    public interface OnPushMusicCallback {
        /**
         * 同步完成
         */
        void onFinish(boolean isSuccess, List<MusicBean> transportSuccessList);

        /**
         * 同步进度
         *
         * @param progress 当前文件进度 0-1
         * @param total    所有歌曲上传进度
         */
        void onProgress(float progress, float total);

        void onCancel();
    }

    public interface DeleteListener {
        void onSuccess();

        void onFailure();
    }

}
