/*
 * Keeps app settings and objects in the default MMKV store, opened in multi-process mode so the
 * app's processes share the same values. Scalars are written directly, while objects go through
 * one shared Gson as JSON strings, so getData needs the class that saveData wrote.
 */
package com.evdeno.lefun.storage

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.hjq.gson.factory.GsonFactory
import com.tencent.mmkv.MMKV
import com.evdeno.lefun.Applct

object CacheManager {
    private val TAG = "CacheManager"
    /**
     * Runs on first access to the object, before the lazy kv can open the store.
     */
    init {
        MMKV.initialize(Applct.getInstance().context)
    }
    val kv: MMKV by lazy {
        //不使用加密
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
    }

    val gson: Gson = GsonFactory.getSingletonGson()

    //    获取对象
    fun <T> getData(key: String,clazz: Class<T>): T? {
        // A missing key yields an empty string, which Gson turns into null; malformed JSON is
        // caught below and also gives null.
        val data = kv.decodeString(key, "")
        try {
            val t = gson.fromJson(data, clazz)
            return t
        } catch (e: Exception) {
            LogUtils.e(TAG, "getData error: ${e.message}")
            return null
        }
    }
    fun saveData(key: String, value: Any) {
        val json = gson.toJson(value)
        kv.encode(key, json)
    }

    fun getString(key: String): String {
        return kv.decodeString(key, "")!!
    }

    fun saveString(key: String, value: String) {
        kv.encode(key, value)
    }

    fun saveLong(key: String, value: Long) {
        kv.encode(key, value)
    }

    fun getLong(key: String): Long {
        return kv.decodeLong(key, 0)
    }

    fun saveInt(key: String, value: Int) {
        kv.encode(key, value)
    }

    /**
     * A missing key reads as 0, the same as a stored 0; the overload below lets callers pick
     * another default.
     */
    fun getInt(key: String): Int {
        return kv.decodeInt(key, 0)
    }

    fun getInt(key: String, def: Int): Int {
        return kv.decodeInt(key, def)
    }

    fun saveBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    fun getBoolean(key: String): Boolean {
        return kv.decodeBool(key, false)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return kv.decodeBool(key, defaultValue)
    }

    fun saveFloat(key: String, value: Float) {
        kv.encode(key, value)
    }

    fun getFloat(key: String): Float {
        return kv.decodeFloat(key, 0f)
    }

    fun remove(key: String) {
        kv.remove(key)
    }

    fun clearAll() {
        kv.clearAll()
    }
}
