/*
 * Binds DeviceInfoActivity's six view fields and routes clicks on btn_unbond_device and
 * rl_item_ota to its click(View), which tells them apart by id. unbind() nulls the fields, removes
 * both listeners and then calls the superclass; a second call throws.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class DeviceInfoActivity_ViewBinding extends NewTitleActivity_ViewBinding {
  /**
   * Set to null by unbind(), which marks the bindings as cleared.
   */
  private DeviceInfoActivity target;

  /**
   * Bound for clicks only; these fields are the only handle used to remove the listeners later.
   */
  private View unbondDeviceView;
  private View otaItemView;

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // Searches the whole window from its decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or has the wrong view type, naming the field in the
    // message.
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_device_mac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tv_device_mac'", TextView.class);
    target.tv_soft_version = Utils.findRequiredViewAsType(source, R.id.tv_soft_version, "field 'tv_soft_version'", TextView.class);
    target.tv_hard_version = Utils.findRequiredViewAsType(source, R.id.tv_hard_version, "field 'tv_hard_version'", TextView.class);
    target.div_device_image = Utils.findRequiredViewAsType(source, R.id.div_device_image, "field 'div_device_image'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_unbond_device, "method 'click'");
    unbondDeviceView = view;
    // Debounced listener: a rapid second tap is ignored, so one tap cannot open two confirm
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_ota, "method 'click'");
    otaItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // Rejects a second unbind() because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_device_name = null;
    target.tv_device_mac = null;
    target.tv_soft_version = null;
    target.tv_hard_version = null;
    target.div_device_image = null;
    target.tv_type = null;

    // Listeners come off before the fields are nulled, since the fields are the only handle on
    // these views.
    unbondDeviceView.setOnClickListener(null);
    unbondDeviceView = null;
    otaItemView.setOnClickListener(null);
    otaItemView = null;

    // Superclass cleanup runs last, the reverse of the constructor.
    super.unbind();
  }
}
