package com.evdeno.lefun.netMoudle.entity.ad;

/**
 * One banner of the ad list; the banner adapter reads none of its fields.
 */
public class AppAdventRes {
}
