/*
 * Fills the six view fields of an OpinionFeedBack from its inflated layout and clears them in
 * unbind. It sets no listeners, because the activity registers its own in setupListeners. Each
 * lookup fails with an error quoting its description if the layout lacks the id, and a second
 * unbind throws because target is already null.
 */
package com.lanvonia.lanvonia.wake.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonia.lanvonia.live.R;

public class OpinionFeedBack_ViewBinding<T extends OpinionFeedBack> implements Unbinder {

  protected T target;

  @UiThread
  public OpinionFeedBack_ViewBinding(T target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.editNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'editNumber'", EditText.class);
    target.editOpinion = Utils.findRequiredViewAsType(source, R.id.edit_opinion, "field 'editOpinion'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftButton = null;
    target.editNumber = null;
    target.editOpinion = null;
    target.submit = null;
    target.count = null;
    target.topLayout = null;

    // Clearing target last is what makes a repeated unbind throw.
    this.target = null;
  }
}
