/*
 * Butter Knife binding for HealthFragment: the constructor looks up four required views under the
 * given root, stores them in the fragment's fields, and routes taps on the edit-card button to the
 * fragment's click method. unbind must run after the constructor and only once; it nulls the
 * fields and detaches the listener so the fragment stops holding the views.
 */
package com.evdeno.lefun.newVersion.main.health;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.zhpan.bannerview.BannerViewPager;

public class HealthFragment_ViewBinding implements Unbinder {
    private HealthFragment target;

    /**
     * Kept so unbind can remove the listener from the same button it was set on.
     */
    private View viewBtnEditCard;

    public HealthFragment_ViewBinding(final HealthFragment target, View source) {
        this.target = target;

        target.adBannerContainer = Utils.findRequiredViewAsType(source, R.id.adBannerContainer, "field 'adBannerContainer'", FrameLayout.class);
        target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", BannerViewPager.class);
        target.rv_card_recyclerview = Utils.findRequiredViewAsType(source, R.id.rv_card_recyclerview, "field 'rv_card_recyclerview'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.btn_edit_card, "method 'click'");
        viewBtnEditCard = view;
        // The debouncing listener passes taps on one at a time, so a quick double tap does not run
        // click twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HealthFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail the null check above.
        this.target = null;

        target.adBannerContainer = null;
        target.banner_view = null;
        target.rv_card_recyclerview = null;
        target.swipeRefreshLayout = null;

        viewBtnEditCard.setOnClickListener(null);
        viewBtnEditCard = null;
    }
}
