/*
 * Looks up the eight views of a ShareDTDialog.ViewHolderAll by id in a source view, stores them in
 * the holder's fields, and clears them again later. The constructor fills every field in one pass.
 * unbind must then be called at most once, and both steps work on the same held target.
 */
package com.lanvonia.lanvonia.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonia.lanvonia.live.R;

public class ShareDTDialog$ViewHolderAll_ViewBinding<T extends ShareDTDialog.ViewHolderAll> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public ShareDTDialog$ViewHolderAll_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is not a
    // TextView, so construction stops instead of returning with that field null.
    target.jb_tv = Utils.findRequiredViewAsType(source, R.id.dialog_jb, "field 'jb_tv'", TextView.class);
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
    // A second call ends here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling every field drops the holder's references to the dialog's views.
    target.jb_tv = null;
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
