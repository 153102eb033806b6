/*
 * Process-wide singleton that fans events out to listeners: callbacks sit in a HashSet, and
 * notifyObj hands an ObjType plus an optional payload to each registered callback, in the set's
 * unspecified iteration order.
 */
package com.evdeno.lefun.observers;

import java.util.HashSet;

public class ObjObserver {
    private static final ObjObserver ourInstance = new ObjObserver();

    public static ObjObserver getInstance() {
        return ourInstance;
    }

    private ObjObserver() {

    }

    public interface ObjCallback {
        void onObserver(ObjType objType, Object object);
    }

    private HashSet<ObjCallback> objCallbacks = new HashSet<>();

    public void registerCallback(ObjCallback callback) {
        if (!objCallbacks.contains(callback)) {
            objCallbacks.add(callback);
        }
    }

    public void unRegisterCallback(ObjCallback callback) {
        if (objCallbacks.contains(callback)) {
            objCallbacks.remove(callback);
        }
    }

    /**
     * The loop iterates the live HashSet, so a callback must not register or unregister during a
     * notification, or the iterator throws ConcurrentModificationException.
     */
    public void notifyObj(ObjType objType, Object object) {
        for (ObjCallback callback : objCallbacks) {
            callback.onObserver(objType, object);
        }
    }

    /**
     * Listeners get a null payload from this overload.
     */
    public void notifyObj(ObjType objType) {
        notifyObj(objType, null);
    }
}
