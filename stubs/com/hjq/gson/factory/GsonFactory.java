// Stand-in for com.hjq.gson.factory.GsonFactory (GsonFactory library): hands out one shared Gson.
package com.hjq.gson.factory;

import com.google.gson.Gson;

public final class GsonFactory {

    private static Gson sGson;

    public static synchronized Gson getSingletonGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }
}
