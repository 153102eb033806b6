// Stand-in for the JieLi RCSP watch SDK (com.jieli.jl_rcsp): acts on the shared in-memory watch (vendorwatch.VendorWatch).
package com.jieli.jl_rcsp.util;

import java.io.File;

public class WatchFileUtil {
    /** The first file under dirPath (searched down its folders) whose name ends with suffix, or null. */
    public static String obtainUpdateFilePath(String dirPath, String suffix) {
        File[] list = new File(dirPath).listFiles();
        if (list == null) return null;
        for (File f : list) {
            String found = f.isDirectory() ? obtainUpdateFilePath(f.getPath(), suffix)
                    : f.getName().endsWith(suffix) ? f.getPath() : null;
            if (found != null) return found;
        }
        return null;
    }
}
