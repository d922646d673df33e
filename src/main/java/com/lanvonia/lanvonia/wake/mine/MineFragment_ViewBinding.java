/*
 * Attaches a MineFragment to its inflated view by filling the header layout, avatar and name
 * fields. It gives the five menu rows (about, service agreement, privacy policy, feedback and
 * logout) debouncing listeners that all call onViewClicked, which picks the action by view id.
 * Each row view is remembered only so unbind can detach its listener. unbind nulls the fragment's
 * fields and this object's references, and throws if run twice.
 */
package com.lanvonia.lanvonia.wake.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.views.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {

  protected T target;
  private View aboutUsView;
  private View serviceProtocolView;
  private View privacyPolicyView;
  private View feedBackView;
  private View exitAppView;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with an error quoting its description if the inflated view lacks the id,
    // so a missing row is caught at bind time rather than on the first tap.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // None of the five rows has a field on the fragment; they are reached only through their
    // listeners.
    View view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_protocol, "method 'onViewClicked'");
    serviceProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed_back, "method 'onViewClicked'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_app, "method 'onViewClicked'");
    exitAppView = view;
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
    // Unbinding twice throws, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLayout = null;
    target.ivUserHead = null;
    target.tvUserName = null;

    // Detaching the listeners drops the anonymous classes that hold the fragment, so the rows no
    // longer reach it after unbind.
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    serviceProtocolView.setOnClickListener(null);
    serviceProtocolView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    exitAppView.setOnClickListener(null);
    exitAppView = null;

    this.target = null;
  }
}
