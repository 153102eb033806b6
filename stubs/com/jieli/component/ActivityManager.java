// Stand-in for the JieLi component library's activity manager (com.jieli.component): holds the application.
package com.jieli.component;

import android.app.Application;

public class ActivityManager {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
