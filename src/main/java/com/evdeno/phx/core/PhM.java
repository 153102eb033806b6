/*
 * Maps module interfaces to implementation classes listed by fully qualified name, then builds one
 * instance per interface on first request and caches it. init must run first: it stores the
 * application context and registers the class pairs. getModule later constructs implementations
 * through a constructor taking a Context, passing that stored context. Both maps live in the
 * single shared instance returned by getInstance.
 */
package com.evdeno.phx.core;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：模块管理器，用于注册模块，获取模块
 */
@SuppressWarnings("unchecked")
public class PhM {

    /**
     * 模块管理器的单例实例 *
     */
    private static PhM instance = null;
    /**
     * 关联模块类映射表 *
     */
    private final Map<Class<? extends IModule>, Class<? extends IModule>> moduleClassMap = new HashMap<>();
    /**
     * 模块对象映射表 *
     */
    private Map<Class<? extends IModule>, IModule> moduleObjMap = new HashMap<>();
    private Context appContext;

    private PhM() {
    }

    public static PhM getInstance() {
        if (instance == null) {
            instance = new PhM();
        }
        return instance;
    }

    /**
     * 初始化模块
     *
     * @param context   上下文实例
     * @param modulesCg 模块配置
     */
    public void init(Context context, Map<String, String> modulesCg) {
        appContext = context.getApplicationContext();
        // One try wraps the whole loop, so the first name that fails to load stops registration of
        // every remaining entry, and the error is only logged.
        try {
            // Each key names an interface and its value names the implementing class.
            for (String key : modulesCg.keySet()) {
                Class<?> interfaceObj = Class.forName(key);
                Class<?> classObj = Class.forName(modulesCg.get(key));
                register(cast(interfaceObj), cast(classObj));
            }

        } catch (Exception e) {
            Log.i("zcqq", "出始化异常"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 注册模块
     *
     * @param interfaceClass 模块接口操作
     * @param implementClass 模块实现类
     */
    private <T extends IModule> void register(Class<T> interfaceClass,
                                              Class<? extends T> implementClass) {
        moduleClassMap.put(interfaceClass, implementClass);
    }

    /**
     * 获取模块，模块对象缓存到模块映射表中
     *
     * @param interfaceClass 模块接口
     * @return 模块的实例
     */
    public <T extends IModule> T getModule(Class<T> interfaceClass) {
        // A cached object is returned as is; only an uncached, registered interface triggers
        // construction.
        T iModule = cast(moduleObjMap.get(interfaceClass));
        Class moduleClass = moduleClassMap.get(interfaceClass);
        if (iModule == null && moduleClass != null) {
            try {
                // Needs a public constructor with a single Context parameter; appContext is null
                // if init never ran.
                iModule = cast((moduleClass.getConstructor(Context.class)
                        .newInstance(appContext)));
                moduleObjMap.put(interfaceClass, iModule);
            } catch (Exception ex) {
                // On failure nothing is cached and null is returned, so a later call tries again.
                ex.printStackTrace();
            }
        }
        // Null when the interface was never registered.
        return iModule;
    }

    /**
     * 类型转换
     * @param clazz     需要转换的对象
     * @param <T>       泛型转换的类型
     */
    public <T> T cast(Object clazz) {
        // Because of erasure nothing is checked here; a mismatched type fails only where the
        // result is used.
        return (T)clazz;
    }
}
