// Stand-in for the JieLi file browse SDK (com.jieli.jl_filebrowse): browses and deletes on the card of the
// shared in-memory watch (vendorwatch.VendorWatch); its card is "SD Card 0", its files the store's paths.
package com.jieli.jl_filebrowse;

import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_filebrowse.bean.FileStruct;
import com.jieli.jl_filebrowse.bean.Folder;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.jieli.jl_filebrowse.interfaces.DeleteCallback;
import com.jieli.jl_filebrowse.interfaces.FileObserver;

import java.util.ArrayList;
import java.util.List;

import vendorwatch.VendorWatch;

public class FileBrowseManager {
    private static final FileBrowseManager instance = new FileBrowseManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<FileObserver> observers = new ArrayList<>();
    private Folder current = root();

    public static FileBrowseManager getInstance() {
        return instance;
    }

    private static Folder root() {
        return new Folder("SD Card 0", "/");
    }

    public List<SDCardBean> getOnlineDev() {
        List<SDCardBean> list = new ArrayList<>();
        if (VendorWatch.online) list.add(new SDCardBean(0, 0, "SD Card 0"));
        return list;
    }

    public void addFileObserver(FileObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void removeFileObserver(FileObserver observer) {
        observers.remove(observer);
    }

    /** Forgets what was read: browsing starts again at the card's root. */
    public void cleanCache(SDCardBean card) {
        current = root();
    }

    public Folder getCurrentReadFile(SDCardBean card) {
        return current;
    }

    /** Reads the current folder; 0 when the read starts. */
    public int loadMore(SDCardBean card) {
        if (!VendorWatch.online) return 1;
        handler.post(this::read);
        return 0;
    }

    /** Goes into a folder of the current one and reads it. */
    public int appenBrowse(FileStruct folder, SDCardBean card) {
        current = new Folder(folder.getName(), folder.getPath());
        return loadMore(card);
    }

    private void read() {
        List<FileObserver> list = new ArrayList<>(observers);
        for (FileObserver o : list) o.onFileReadStart();
        if (!VendorWatch.online) {
            for (FileObserver o : list) o.onFileReadFailed(1);
            return;
        }
        List<FileStruct> read = new ArrayList<>();
        String base = current.getPath().endsWith("/") ? current.getPath() : current.getPath() + "/";
        for (String name : VendorWatch.list(base)) {
            boolean file = !name.endsWith("/");
            String n = file ? name : name.substring(0, name.length() - 1);
            read.add(new FileStruct(n, base + n, file));
        }
        current.getChildFileStructs().clear();
        current.getChildFileStructs().addAll(read);
        for (FileObserver o : list) o.onFileReceiver(read);
        for (FileObserver o : list) o.onFileReadStop(true);
    }

    public void deleteFile(SDCardBean card, List<FileStruct> files, boolean isFormat, DeleteCallback callback) {
        List<FileStruct> list = new ArrayList<>(files);
        handler.post(() -> {
            for (FileStruct f : list) {
                if (VendorWatch.online && VendorWatch.files.remove(f.getPath()) != null) callback.onSuccess(f);
                else callback.onError(1, f);
            }
            callback.onFinish();
        });
    }
}
