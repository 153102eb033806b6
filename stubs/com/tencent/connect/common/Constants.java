// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect).
package com.tencent.connect.common;

public class Constants {
    public static final String KEY_SCOPE = "scope";
    public static final String KEY_RESTORE_LANDSCAPE = "restore_landscape";
}
