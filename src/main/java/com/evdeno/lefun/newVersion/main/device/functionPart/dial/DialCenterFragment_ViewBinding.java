/*
 * Binds the dial list RecyclerView of a DialCenterFragment from its inflated view and clears that
 * reference on unbind. The constructor does the lookup, and unbind may run only once.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdeno.lefun.R;

public class DialCenterFragment_ViewBinding implements Unbinder {
  private DialCenterFragment target;

  public DialCenterFragment_ViewBinding(DialCenterFragment target, View source) {
    this.target = target;

    target.rv_dial_recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dial_recyclerView, "field 'rv_dial_recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DialCenterFragment target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_dial_recyclerView = null;
  }
}
