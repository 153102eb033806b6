/*
 * The static factory compares the tag with four string resources in order and returns a new
 * fragment for the first match; the trend tag yields DeviceFragment. A tag that matches none
 * returns null, so callers must check the result.
 */
package com.evdeno.lefun.ui_page.fragment;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evdeno.lefun.R;

/** Base of the four tabs of MainActivity; makes the tab named by its tag string. */
public class BaseFragment extends Fragment {

    public static Fragment newInstance(Context context, String tag) {
        if (TextUtils.equals(tag, context.getString(R.string.strid_health_fg))) {
            return new HealthFragment();
        } else if (TextUtils.equals(tag, context.getString(R.string.strid_sport_fg))) {
            return new SportFragment();
        } else if (TextUtils.equals(tag, context.getString(R.string.strid_trend_fg))) {
            return new DeviceFragment();
        } else if (TextUtils.equals(tag, context.getString(R.string.strid_mine_fg))) {
            return new MineFragment();
        }
        return null;
    }
}
