// Stand-in for the JieLi file browse SDK (com.jieli.jl_filebrowse): browses the card of the shared in-memory watch (vendorwatch.VendorWatch).
package com.jieli.jl_filebrowse.bean;

import java.util.ArrayList;
import java.util.List;

public class Folder {
    private final String name, path;
    private final List<FileStruct> children = new ArrayList<>();

    public Folder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isFolder() {
        return true;
    }

    /** The entries read so far. */
    public List<FileStruct> getChildFileStructs() {
        return children;
    }
}
