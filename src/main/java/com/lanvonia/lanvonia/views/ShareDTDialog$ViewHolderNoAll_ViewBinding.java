/*
 * Binds the four views of a ShareDTDialog.ViewHolderNoAll from a source view: jb_tv, the wb item,
 * the copy item and the close control. unbind clears them once and only once.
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

public class ShareDTDialog$ViewHolderNoAll_ViewBinding<T extends ShareDTDialog.ViewHolderNoAll> implements Unbinder {
  protected T target;

  @UiThread
  public ShareDTDialog$ViewHolderNoAll_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, naming the field, rather than leaving it
    // null.
    target.jb_tv = Utils.findRequiredViewAsType(source, R.id.dialog_jb, "field 'jb_tv'", TextView.class);
    target.dialogShareWb = Utils.findRequiredViewAsType(source, R.id.dialog_share_wb, "field 'dialogShareWb'", TextView.class);
    target.dialogShareCopy = Utils.findRequiredViewAsType(source, R.id.dialog_share_copy, "field 'dialogShareCopy'", TextView.class);
    // Unlike the ViewHolderAll binding, close_dialog must be an ImageView here, so any layout used
    // with this holder needs an ImageView under that id.
    target.closeDialog = Utils.findRequiredViewAsType(source, R.id.close_dialog, "field 'closeDialog'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.jb_tv = null;
    target.dialogShareWb = null;
    target.dialogShareCopy = null;
    target.closeDialog = null;

    this.target = null;
  }
}
