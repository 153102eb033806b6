package com.evdeno.lefun.netMoudle.entity.dial.collect;

import com.evdeno.lefun.netMoudle.entity.dial.BaseDial;

/**
 * 我收藏的
 */
public class CollectEntity extends BaseDial {
}
