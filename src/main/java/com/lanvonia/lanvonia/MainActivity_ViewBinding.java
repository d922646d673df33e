/*
 * Looks up each of the six views by id in the given root view, checks its type and stores it in
 * the matching field of the activity. unbind later nulls those fields and drops the activity
 * reference.
 */
package com.lanvonia.lanvonia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonia.lanvonia.live.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or a view of another class makes the lookup throw; the quoted field name
    // appears in that error message.
    target.homeWclassroom = Utils.findRequiredViewAsType(source, R.id.home_w_classroom, "field 'homeWclassroom'", RadioButton.class);
    target.homeMine = Utils.findRequiredViewAsType(source, R.id.home_mine, "field 'homeMine'", RadioButton.class);
    target.unread = Utils.findRequiredViewAsType(source, R.id.unread, "field 'unread'", TextView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", FrameLayout.class);
    target.homeRadioGroup = Utils.findRequiredViewAsType(source, R.id.home_radio_group, "field 'homeRadioGroup'", RadioGroup.class);
    target.noNetMainPageLayout = Utils.findRequiredViewAsType(source, R.id.no_net_mainpage_layout, "field 'noNetMainPageLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind call always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeWclassroom = null;
    target.homeMine = null;
    target.unread = null;
    target.mainContainer = null;
    target.homeRadioGroup = null;
    target.noNetMainPageLayout = null;

    // Dropping the reference lets the activity be collected even while this binding object is
    // still held.
    this.target = null;
  }
}
