/*
 * Fills the back button and result text fields of a QRScanResultAct from its layout and nulls them
 * again in unbind, which throws if called a second time. Click handling is set up by the activity
 * itself.
 */
package com.lanvonia.lanvonia.wake.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonia.lanvonia.live.R;

public class QRScanResultAct_ViewBinding<T extends QRScanResultAct> implements Unbinder {

  protected T target;

  @UiThread
  public QRScanResultAct_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id fails here with an error quoting the field description.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvQrResult = Utils.findRequiredViewAsType(source, R.id.tv_qr_result, "field 'tvQrResult'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftButton = null;
    target.tvQrResult = null;

    this.target = null;
  }
}
