package com.evdeno.phx.expand.test;

import com.evdeno.phx.core.IModule;

/**
 * 模块定义的接口
 */

public interface ITestModule extends IModule {
    //模块功能定义
    String getTestAppStr();
}
