package com.evdeno.lefun.newVersion.main.mine.activity;

/**
 * Type of PermissionSettingsActivity's adapter field, which nothing sets or reads.
 */
public class SettingAdapter {
}
