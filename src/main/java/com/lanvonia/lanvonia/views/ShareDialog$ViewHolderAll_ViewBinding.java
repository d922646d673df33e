/*
 * Connects the seven views of a ShareDialog.ViewHolderAll to its fields, and later disconnects
 * them. The constructor finds each view by resource id inside the source view and stores it in the
 * target's matching field. unbind sets those same fields to null and then drops the target, so
 * each binding can be unbound only once.
 */
package com.lanvonia.lanvonia.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonia.lanvonia.live.R;

public class ShareDialog$ViewHolderAll_ViewBinding<T extends ShareDialog.ViewHolderAll> implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  @UiThread
  public ShareDialog$ViewHolderAll_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has a different
    // type. The quoted field name appears in that error message.
    target.dialogShareWb = Utils.findRequiredViewAsType(source, R.id.dialog_share_wb, "field 'dialogShareWb'", TextView.class);
    target.dialogShareWx = Utils.findRequiredViewAsType(source, R.id.dialog_share_wx, "field 'dialogShareWx'", TextView.class);
    target.dialogSharePyq = Utils.findRequiredViewAsType(source, R.id.dialog_share_pyq, "field 'dialogSharePyq'", TextView.class);
    target.dialogShareQq = Utils.findRequiredViewAsType(source, R.id.dialog_share_qq, "field 'dialogShareQq'", TextView.class);
    target.dialogShareQzone = Utils.findRequiredViewAsType(source, R.id.dialog_share_qzone, "field 'dialogShareQzone'", TextView.class);
    target.dialogShareCopy = Utils.findRequiredViewAsType(source, R.id.dialog_share_copy, "field 'dialogShareCopy'", TextView.class);
    target.closeDialog = Utils.findRequiredViewAsType(source, R.id.close_dialog, "field 'closeDialog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogShareWb = null;
    target.dialogShareWx = null;
    target.dialogSharePyq = null;
    target.dialogShareQq = null;
    target.dialogShareQzone = null;
    target.dialogShareCopy = null;
    target.closeDialog = null;

    this.target = null;
  }
}
