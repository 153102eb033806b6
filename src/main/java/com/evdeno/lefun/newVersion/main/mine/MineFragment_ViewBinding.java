/*
 * Wires MineFragment to its layout. The constructor looks up eight views and stores them in the
 * fragment's fields. It also attaches a debouncing click listener to fourteen views, each passing
 * the tapped view to the fragment's single click(View) method. Two views, tv_username and
 * iv_touxiang, are both stored and clickable. Every clickable view is also kept in a private
 * view7f0a… field so unbind can later detach its listener. unbind may run only once, because a
 * second call throws.
 */
package com.evdeno.lefun.newVersion.main.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null here means the bindings were already
     * cleared.
     */
    private MineFragment target;

    /**
     * These views are kept only so unbind can remove their listeners, and each is assigned once in
     * the constructor.
     */
    private View view7f0a085a;
    private View view7f0a03c8;
    private View view7f0a05d4;
    private View view7f0a05d5;
    private View view7f0a05d6;
    private View view7f0a05d9;
    private View view7f0a041c;
    private View view7f0a041d;
    private View view7f0a041b;
    private View view7f0a041a;
    private View view7f0a05d2;
    private View view7f0a05d8;
    private View view7f0a05d3;
    private View view7f0a05d7;

    /**
     * source is the root searched for every id. findRequiredView and findRequiredViewAsType throw
     * IllegalStateException when an id is missing or has the wrong type, and the quoted
     * description names the field or method in that message.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_me_weight = Utils.findRequiredViewAsType(source, R.id.tv_me_weight, "field 'tv_me_weight'", TextView.class);
        target.tv_me_weight_unit = Utils.findRequiredViewAsType(source, R.id.tv_me_weight_unit, "field 'tv_me_weight_unit'", TextView.class);
        // One lookup serves both the field and the listener, and the description names both uses
        // so a missing view reports each of them.
        View view = Utils.findRequiredView(source, R.id.tv_username, "field 'tv_username' and method 'click'");
        target.tv_username = Utils.castView(view, R.id.tv_username, "field 'tv_username'", TextView.class);
        view7f0a085a = view;
        // ButterKnife's DebouncingOnClickListener ignores further taps on any debounced view until
        // a re-enable task posted to the main thread has run, so a fast double tap reaches click
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the constructor parameter, not the target field, so
                // clearing the field in unbind does not stop it; only removing the listener does.
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_touxiang, "field 'iv_touxiang' and method 'click'");
        target.iv_touxiang = Utils.castView(view, R.id.iv_touxiang, "field 'iv_touxiang'", CircleImageView.class);
        view7f0a03c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tv_me_height = Utils.findRequiredViewAsType(source, R.id.tv_me_height, "field 'tv_me_height'", TextView.class);
        target.tv_me_height_unit = Utils.findRequiredViewAsType(source, R.id.tv_me_height_unit, "field 'tv_me_height_unit'", TextView.class);
        target.tv_me_birthday = Utils.findRequiredViewAsType(source, R.id.tv_me_birthday, "field 'tv_me_birthday'", TextView.class);
        // From here on the views are bound only for clicks, and the fragment holds no field for
        // them.
        view = Utils.findRequiredView(source, R.id.rl_mine_help_item, "method 'click'");
        view7f0a05d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_checkUpdate_item, "method 'click'");
        view7f0a05d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_userAgreement_item, "method 'click'");
        view7f0a05d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_privacyPolicy_item, "method 'click'");
        view7f0a05d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_me_sex, "method 'click'");
        view7f0a041c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_me_weight, "method 'click'");
        view7f0a041d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_me_height, "method 'click'");
        view7f0a041b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_me_birthday, "method 'click'");
        view7f0a041a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_about_item, "method 'click'");
        view7f0a05d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_target_item, "method 'click'");
        view7f0a05d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_backRun_item, "method 'click'");
        view7f0a05d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_problem_upload_item, "method 'click'");
        view7f0a05d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Kept in a local because the field is nulled before the fragment's views are cleared.
        MineFragment target = this.target;
        // A null target means unbind already ran, so a second call fails here before touching
        // views it has already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references lets the fragment stop holding the old view hierarchy.
        target.tv_sex = null;
        target.tv_me_weight = null;
        target.tv_me_weight_unit = null;
        target.tv_username = null;
        target.iv_touxiang = null;
        target.tv_me_height = null;
        target.tv_me_height_unit = null;
        target.tv_me_birthday = null;

        // Each listener is detached before its reference is dropped; otherwise a late tap could
        // still call click on a fragment whose view fields are now null.
        view7f0a085a.setOnClickListener(null);
        view7f0a085a = null;
        view7f0a03c8.setOnClickListener(null);
        view7f0a03c8 = null;
        view7f0a05d5.setOnClickListener(null);
        view7f0a05d5 = null;
        view7f0a05d4.setOnClickListener(null);
        view7f0a05d4 = null;
        view7f0a05d9.setOnClickListener(null);
        view7f0a05d9 = null;
        view7f0a05d6.setOnClickListener(null);
        view7f0a05d6 = null;
        view7f0a041c.setOnClickListener(null);
        view7f0a041c = null;
        view7f0a041d.setOnClickListener(null);
        view7f0a041d = null;
        view7f0a041b.setOnClickListener(null);
        view7f0a041b = null;
        view7f0a041a.setOnClickListener(null);
        view7f0a041a = null;
        view7f0a05d2.setOnClickListener(null);
        view7f0a05d2 = null;
        view7f0a05d8.setOnClickListener(null);
        view7f0a05d8 = null;
        view7f0a05d3.setOnClickListener(null);
        view7f0a05d3 = null;
        view7f0a05d7.setOnClickListener(null);
        view7f0a05d7 = null;
    }
}
