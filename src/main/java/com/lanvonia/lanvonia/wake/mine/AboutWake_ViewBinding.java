/*
 * Connects an AboutWake to its layout by filling its three view fields. Clicks on the back button
 * and on the version-update row are routed to onViewClicked through debouncing listeners. The two
 * clickable views are kept so unbind can remove their listeners; unbind clears everything and
 * throws if called a second time.
 */
package com.lanvonia.lanvonia.wake.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonia.lanvonia.live.R;

public class AboutWake_ViewBinding<T extends AboutWake> implements Unbinder {

  protected T target;
  private View leftButtonView;
  private View updateButtonView;

  @UiThread
  public AboutWake_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    // Both clickable views go to the same handler, which branches on the view id, and neither is
    // stored on the activity.
    View view = Utils.findRequiredView(source, R.id.left_button, "method 'onViewClicked'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version_update, "method 'onViewClicked'");
    updateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.topLayout = null;
    target.tvAppVersion = null;

    // Removing the listeners drops the anonymous classes, which capture the activity, so the views
    // no longer reach it.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;

    this.target = null;
  }
}
