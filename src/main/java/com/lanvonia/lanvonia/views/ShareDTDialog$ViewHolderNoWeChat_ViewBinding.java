/*
 * Binds the six views of a ShareDTDialog.ViewHolderNoWeChat from a source view: jb_tv, the wb, qq,
 * qzone and copy items, and the close control. There are no wx or pyq lookups, so a layout for
 * this holder may omit them. unbind clears the fields exactly once.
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

public class ShareDTDialog$ViewHolderNoWeChat_ViewBinding<T extends ShareDTDialog.ViewHolderNoWeChat> implements Unbinder {
  protected T target;

  @UiThread
  public ShareDTDialog$ViewHolderNoWeChat_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or has the wrong view
    // type.
    target.jb_tv = Utils.findRequiredViewAsType(source, R.id.dialog_jb, "field 'jb_tv'", TextView.class);
    target.dialogShareWb = Utils.findRequiredViewAsType(source, R.id.dialog_share_wb, "field 'dialogShareWb'", TextView.class);
    target.dialogShareQq = Utils.findRequiredViewAsType(source, R.id.dialog_share_qq, "field 'dialogShareQq'", TextView.class);
    target.dialogShareQzone = Utils.findRequiredViewAsType(source, R.id.dialog_share_qzone, "field 'dialogShareQzone'", TextView.class);
    target.dialogShareCopy = Utils.findRequiredViewAsType(source, R.id.dialog_share_copy, "field 'dialogShareCopy'", TextView.class);
    // The close control must be an ImageView for this holder, unlike the TextView expected by the
    // ViewHolderAll binding.
    target.closeDialog = Utils.findRequiredViewAsType(source, R.id.close_dialog, "field 'closeDialog'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on repeat calls because target is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.jb_tv = null;
    target.dialogShareWb = null;
    target.dialogShareQq = null;
    target.dialogShareQzone = null;
    target.dialogShareCopy = null;
    target.closeDialog = null;

    this.target = null;
  }
}
