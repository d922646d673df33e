/*
 * Binds the six views of a ShareDTDialog.ViewHolderNoQQ from a source view: jb_tv, the wb, wx, pyq
 * and copy items, and the close control. There are no qq or qzone lookups, so a layout for this
 * holder may leave those ids out. unbind clears the fields once.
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

public class ShareDTDialog$ViewHolderNoQQ_ViewBinding<T extends ShareDTDialog.ViewHolderNoQQ> implements Unbinder {
  protected T target;

  @UiThread
  public ShareDTDialog$ViewHolderNoQQ_ViewBinding(T target, View source) {
    this.target = target;

    // Any id missing from source, or bound to a view of the wrong type, throws with the quoted
    // field name.
    target.jb_tv = Utils.findRequiredViewAsType(source, R.id.dialog_jb, "field 'jb_tv'", TextView.class);
    target.dialogShareWb = Utils.findRequiredViewAsType(source, R.id.dialog_share_wb, "field 'dialogShareWb'", TextView.class);
    target.dialogShareWx = Utils.findRequiredViewAsType(source, R.id.dialog_share_wx, "field 'dialogShareWx'", TextView.class);
    target.dialogSharePyq = Utils.findRequiredViewAsType(source, R.id.dialog_share_pyq, "field 'dialogSharePyq'", TextView.class);
    target.dialogShareCopy = Utils.findRequiredViewAsType(source, R.id.dialog_share_copy, "field 'dialogShareCopy'", TextView.class);
    // close_dialog is required to be an ImageView here, not a TextView as in the ViewHolderAll
    // binding.
    target.closeDialog = Utils.findRequiredViewAsType(source, R.id.close_dialog, "field 'closeDialog'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.jb_tv = null;
    target.dialogShareWb = null;
    target.dialogShareWx = null;
    target.dialogSharePyq = null;
    target.dialogShareCopy = null;
    target.closeDialog = null;

    this.target = null;
  }
}
