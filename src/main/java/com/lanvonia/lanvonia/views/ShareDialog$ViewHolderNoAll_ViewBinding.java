/*
 * Connects the three views of a ShareDialog.ViewHolderNoAll to its fields: two text views and a
 * close control, each found by resource id in the source view. unbind sets the fields and the
 * stored target to null, so a second call throws.
 */
package com.lanvonia.lanvonia.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonia.lanvonia.live.R;

public class ShareDialog$ViewHolderNoAll_ViewBinding<T extends ShareDialog.ViewHolderNoAll> implements Unbinder {
  protected T target;

  @UiThread
  public ShareDialog$ViewHolderNoAll_ViewBinding(T target, View source) {
    this.target = target;

    target.dialogShareWb = Utils.findRequiredViewAsType(source, R.id.dialog_share_wb, "field 'dialogShareWb'", TextView.class);
    target.dialogShareCopy = Utils.findRequiredViewAsType(source, R.id.dialog_share_copy, "field 'dialogShareCopy'", TextView.class);
    // Here the close control must be an ImageView, unlike the TextView read for ViewHolderAll. A
    // layout whose close_dialog has another type fails this lookup.
    target.closeDialog = Utils.findRequiredViewAsType(source, R.id.close_dialog, "field 'closeDialog'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogShareWb = null;
    target.dialogShareCopy = null;
    target.closeDialog = null;

    this.target = null;
  }
}
