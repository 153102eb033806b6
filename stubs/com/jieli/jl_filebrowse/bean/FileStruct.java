// Stand-in for the JieLi file browse SDK (com.jieli.jl_filebrowse): browses the card of the shared in-memory watch (vendorwatch.VendorWatch).
package com.jieli.jl_filebrowse.bean;

public class FileStruct {
    private final String name, path;
    private final boolean file;

    public FileStruct(String name, String path, boolean file) {
        this.name = name;
        this.path = path;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isFile() {
        return file;
    }
}
