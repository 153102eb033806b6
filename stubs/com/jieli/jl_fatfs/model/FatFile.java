// Stand-in for the JieLi FAT file SDK (com.jieli.jl_fatfs): a file on the watch.
package com.jieli.jl_fatfs.model;

public class FatFile {
    private final String name, path;
    private final int size;

    public FatFile(String path, int size) {
        this.path = path;
        this.name = path.substring(path.lastIndexOf('/') + 1);
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }
}
