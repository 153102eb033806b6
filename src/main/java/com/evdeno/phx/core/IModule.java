package com.evdeno.phx.core;

/**
 * 模块标记接口，所有模块接口继成该接口( 目前用户作泛型定义 )
 */
public interface IModule {
}
