/*
 * Binds UserInfoActivity's profile views by id under a root view and wires the header row,
 * nickname row and logout button to the activity's click method through debounced listeners. The
 * activity's fields are filled at construction. The three clickable views are also kept here so
 * unbind can detach their listeners after the fields are nulled. Unbind may run only once and
 * hands off to the parent binding last.
 */
package com.evdeno.lefun.newVersion.main.mine.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class UserInfoActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  private UserInfoActivity target;

  private View btnLogoutView;

  private View rlUserHeaderView;

  private View rlUserNicknameView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view as root means ids are searched across the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent or the view has the wrong type, so a layout change fails at bind time.
    target.siv_user_header = Utils.findRequiredViewAsType(source, R.id.siv_user_header, "field 'siv_user_header'", ImageView.class);
    target.tv_user_nickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tv_user_nickname'", TextView.class);
    target.tv_user_account = Utils.findRequiredViewAsType(source, R.id.tv_user_account, "field 'tv_user_account'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.rl_user_account = Utils.findRequiredView(source, R.id.rl_user_account, "field 'rl_user_account'");
    target.rl_user_phone = Utils.findRequiredView(source, R.id.rl_user_phone, "field 'rl_user_phone'");
    View view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'click'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The header and nickname rows have no activity field; only this binding keeps them, for click
    // wiring and later listener removal.
    view = Utils.findRequiredView(source, R.id.rl_user_header, "method 'click'");
    rlUserHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_nickname, "method 'click'");
    rlUserNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siv_user_header = null;
    target.tv_user_nickname = null;
    target.tv_user_account = null;
    target.tv_user_phone = null;
    target.rl_user_account = null;
    target.rl_user_phone = null;
    target.btn_logout = null;

    // Detaching the listeners drops their captured reference to the activity.
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    rlUserHeaderView.setOnClickListener(null);
    rlUserHeaderView = null;
    rlUserNicknameView.setOnClickListener(null);
    rlUserNicknameView = null;

    super.unbind();
  }
}
