/*
 * Connects the login screen's layout to NewUserLoginActivity. The constructor looks up each view
 * by id under a root view, stores typed views in the activity's fields, and attaches debounced
 * click listeners that all forward the clicked view to the activity's click method. Views that
 * only carry a click handler are kept in this binding's own fields so that unbind can later detach
 * their listeners. Unbind must run once, after construction: it nulls the activity's view fields
 * and the listener holders, then lets the parent binding release its part.
 */
package com.evdeno.lefun.newVersion.main.mine.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class NewUserLoginActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private NewUserLoginActivity target;

  /**
   * Holds the clickable views apart from the activity's fields so unbind can still reach them to
   * remove listeners after those fields are nulled; tv_not_code_help, iv_login_qq and
   * iv_login_wechat have no activity field at all.
   */
  private View ivClearView;

  private View ivSelectView;

  private View btnCodeView;

  private View ivClearCodeView;

  private View btnLoginView;

  private View tvNotCodeHelpView;

  private View ivLoginQqView;

  private View ivLoginWechatView;

  public NewUserLoginActivity_ViewBinding(NewUserLoginActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public NewUserLoginActivity_ViewBinding(final NewUserLoginActivity target, View source) {
    // The parent binds its part first; this class then fills only the login-specific fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // missing or the view is not a TextView, so a layout mismatch fails here rather than later as
    // a null field.
    target.tv_login_rule = Utils.findRequiredViewAsType(source, R.id.tv_login_rule, "field 'tv_login_rule'", TextView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    // One lookup serves both the field and the click handler; the same view is then cast for the
    // field and given the listener.
    View view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'click'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    ivClearView = view;
    // DebouncingOnClickListener ignores clicks on debounced views until the main thread gets to
    // re-enable them, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'iv_select' and method 'click'");
    target.iv_select = Utils.castView(view, R.id.iv_select, "field 'iv_select'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'click'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_code, "field 'iv_clear_code' and method 'click'");
    target.iv_clear_code = Utils.castView(view, R.id.iv_clear_code, "field 'iv_clear_code'", ImageView.class);
    ivClearCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_login_tip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tv_login_tip'", TextView.class);
    // Bound as a plain View without a cast, so any view type under that id is accepted.
    target.rl_third_login = Utils.findRequiredView(source, R.id.rl_third_login, "field 'rl_third_login'");
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'click'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The description mentions only the method because this view has no field in the activity; its
    // only reference is tvNotCodeHelpView.
    view = Utils.findRequiredView(source, R.id.tv_not_code_help, "method 'click'");
    tvNotCodeHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'click'");
    ivLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "method 'click'");
    ivLoginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewUserLoginActivity target = this.target;
    // Guards against a second unbind: after the first call target is null, and this throws instead
    // of continuing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields removes its references to the view tree.
    target.tv_login_rule = null;
    target.et_account = null;
    target.iv_clear = null;
    target.et_code = null;
    target.iv_select = null;
    target.btn_code = null;
    target.iv_clear_code = null;
    target.tv_login_tip = null;
    target.rl_third_login = null;
    target.btn_login = null;

    // The listeners are anonymous classes that capture target, so clearing them drops the
    // view-to-activity references; this relies on the holder fields because the activity fields
    // were nulled above.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    ivClearCodeView.setOnClickListener(null);
    ivClearCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvNotCodeHelpView.setOnClickListener(null);
    tvNotCodeHelpView = null;
    ivLoginQqView.setOnClickListener(null);
    ivLoginQqView = null;
    ivLoginWechatView.setOnClickListener(null);
    ivLoginWechatView = null;

    // Parent unbinding runs last, after this class's own state is cleared.
    super.unbind();
  }
}
