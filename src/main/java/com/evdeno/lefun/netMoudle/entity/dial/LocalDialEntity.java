package com.evdeno.lefun.netMoudle.entity.dial;

/**
 * 本地表盘数据
 */
public class LocalDialEntity extends BaseDial{

}
