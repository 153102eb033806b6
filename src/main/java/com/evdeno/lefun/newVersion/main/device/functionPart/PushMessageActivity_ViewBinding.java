/*
 * Connects the push-message settings screen to its layout. The constructor looks up fifteen switch
 * views by id under the given root view and stores each one as a SwitchView field on the activity.
 * A click on any of them goes to the activity's single click(View) handler through a debouncing
 * listener. Each looked-up view is also kept in a matching private field so that unbind can later
 * detach its listener. unbind may run only once after construction: it clears the activity fields,
 * removes the listeners, and then calls the parent binding's unbind.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class PushMessageActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets this to null, which is how a second unbind call is
   * detected and rejected.
   */
  private PushMessageActivity target;

  /**
   * Each of the fifteen ...ClickView fields holds the raw view whose click listener was set in the
   * constructor, so that unbind can clear that listener; nothing else in this class reads them.
   */
  private View callClickView;
  private View smsClickView;
  private View weChatClickView;
  private View qqClickView;
  private View facebookClickView;
  private View twitterClickView;
  private View businessClickView;
  private View instagramClickView;
  private View messengerClickView;
  private View whatsappClickView;
  private View linkedClickView;
  private View lineClickView;
  private View talkClickView;
  private View tiktokClickView;
  private View youTubeClickView;

  /**
   * Uses the activity window's decor view as the lookup root, so the activity's content view must
   * already be set, or the required-view lookups below throw.
   */
  public PushMessageActivity_ViewBinding(PushMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushMessageActivity_ViewBinding(final PushMessageActivity target, View source) {
    // The parent binding receives the same root view and runs before any switch here is looked up.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, using the quoted description, if no view with this id exists under
    // source, and castView throws if the view is not a SwitchView. A layout change to either the
    // id or the type therefore fails here at bind time, not later inside click.
    view = Utils.findRequiredView(source, R.id.sv_Call, "field 'sv_Call' and method 'click'");
    target.sv_Call = Utils.castView(view, R.id.sv_Call, "field 'sv_Call'", SwitchView.class);
    callClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its shared enabled
    // flag is reset on the main thread, so a rapid double tap calls click once. All fifteen
    // switches share target.click(View), which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Sms, "field 'sv_Sms' and method 'click'");
    target.sv_Sms = Utils.castView(view, R.id.sv_Sms, "field 'sv_Sms'", SwitchView.class);
    smsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_WeChat, "field 'sv_WeChat' and method 'click'");
    target.sv_WeChat = Utils.castView(view, R.id.sv_WeChat, "field 'sv_WeChat'", SwitchView.class);
    weChatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_QQ, "field 'sv_QQ' and method 'click'");
    target.sv_QQ = Utils.castView(view, R.id.sv_QQ, "field 'sv_QQ'", SwitchView.class);
    qqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Facebook, "field 'sv_Facebook' and method 'click'");
    target.sv_Facebook = Utils.castView(view, R.id.sv_Facebook, "field 'sv_Facebook'", SwitchView.class);
    facebookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Twitter, "field 'sv_Twitter' and method 'click'");
    target.sv_Twitter = Utils.castView(view, R.id.sv_Twitter, "field 'sv_Twitter'", SwitchView.class);
    twitterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Business, "field 'sv_Business' and method 'click'");
    target.sv_Business = Utils.castView(view, R.id.sv_Business, "field 'sv_Business'", SwitchView.class);
    businessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Instagram, "field 'sv_Instagram' and method 'click'");
    target.sv_Instagram = Utils.castView(view, R.id.sv_Instagram, "field 'sv_Instagram'", SwitchView.class);
    instagramClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Messenger, "field 'sv_Messenger' and method 'click'");
    target.sv_Messenger = Utils.castView(view, R.id.sv_Messenger, "field 'sv_Messenger'", SwitchView.class);
    messengerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Whatsapp, "field 'sv_Whatsapp' and method 'click'");
    target.sv_Whatsapp = Utils.castView(view, R.id.sv_Whatsapp, "field 'sv_Whatsapp'", SwitchView.class);
    whatsappClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Linked, "field 'sv_Linked' and method 'click'");
    target.sv_Linked = Utils.castView(view, R.id.sv_Linked, "field 'sv_Linked'", SwitchView.class);
    linkedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Line, "field 'sv_Line' and method 'click'");
    target.sv_Line = Utils.castView(view, R.id.sv_Line, "field 'sv_Line'", SwitchView.class);
    lineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Talk, "field 'sv_Talk' and method 'click'");
    target.sv_Talk = Utils.castView(view, R.id.sv_Talk, "field 'sv_Talk'", SwitchView.class);
    talkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Tiktok, "field 'sv_Tiktok' and method 'click'");
    target.sv_Tiktok = Utils.castView(view, R.id.sv_Tiktok, "field 'sv_Tiktok'", SwitchView.class);
    tiktokClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The last switch follows the same three steps. Adding a switch needs a view field, a lookup
    // block like this one, and matching clearing lines in unbind.
    view = Utils.findRequiredView(source, R.id.sv_YouTube, "field 'sv_YouTube' and method 'click'");
    target.sv_YouTube = Utils.castView(view, R.id.sv_YouTube, "field 'sv_YouTube'", SwitchView.class);
    youTubeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local so the field can be nulled before anything else runs; a second call
    // then finds null and throws.
    PushMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's switch references so the activity no longer holds views from a layout
    // that is being released.
    target.sv_Call = null;
    target.sv_Sms = null;
    target.sv_WeChat = null;
    target.sv_QQ = null;
    target.sv_Facebook = null;
    target.sv_Twitter = null;
    target.sv_Business = null;
    target.sv_Instagram = null;
    target.sv_Messenger = null;
    target.sv_Whatsapp = null;
    target.sv_Linked = null;
    target.sv_Line = null;
    target.sv_Talk = null;
    target.sv_Tiktok = null;
    target.sv_YouTube = null;

    // Removing each listener drops that listener's reference to target, so a view that outlives
    // this binding can no longer call into the activity. These fields are non-null from
    // construction until the first unbind, and the check above stops any later call from reaching
    // here.
    callClickView.setOnClickListener(null);
    callClickView = null;
    smsClickView.setOnClickListener(null);
    smsClickView = null;
    weChatClickView.setOnClickListener(null);
    weChatClickView = null;
    qqClickView.setOnClickListener(null);
    qqClickView = null;
    facebookClickView.setOnClickListener(null);
    facebookClickView = null;
    twitterClickView.setOnClickListener(null);
    twitterClickView = null;
    businessClickView.setOnClickListener(null);
    businessClickView = null;
    instagramClickView.setOnClickListener(null);
    instagramClickView = null;
    messengerClickView.setOnClickListener(null);
    messengerClickView = null;
    whatsappClickView.setOnClickListener(null);
    whatsappClickView = null;
    linkedClickView.setOnClickListener(null);
    linkedClickView = null;
    lineClickView.setOnClickListener(null);
    lineClickView = null;
    talkClickView.setOnClickListener(null);
    talkClickView = null;
    tiktokClickView.setOnClickListener(null);
    tiktokClickView = null;
    youTubeClickView.setOnClickListener(null);
    youTubeClickView = null;

    // The parent unbind runs last, after this class has released everything it set.
    super.unbind();
  }
}
