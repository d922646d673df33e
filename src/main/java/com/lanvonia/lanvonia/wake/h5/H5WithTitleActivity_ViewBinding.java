/*
 * Butter Knife binding for H5WithTitleActivity. The constructor fills each bound field from the
 * source view, throwing if an id is missing or has the wrong type. It also routes clicks on the
 * refresh and left buttons to target.onClick through debouncing listeners. unbind reverses this:
 * it clears the fields and listeners and drops the target, and a second call throws.
 */
package com.lanvonia.lanvonia.wake.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonia.lanvonia.live.R;

public class H5WithTitleActivity_ViewBinding<T extends H5WithTitleActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View buttonRefreshView;

  private View leftButtonView;

  @UiThread
  public H5WithTitleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view;
    // The description string is used in the exception message when the view is missing. The left
    // button has only a listener and no field.
    view = Utils.findRequiredView(source, R.id.button_refresh, "field 'buttonRefresh' and method 'onClick'");
    target.buttonRefresh = Utils.castView(view, R.id.button_refresh, "field 'buttonRefresh'", ImageButton.class);
    buttonRefreshView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onClick'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.webView = null;
    target.buttonRefresh = null;
    target.progressBar = null;
    target.topLayout = null;

    buttonRefreshView.setOnClickListener(null);
    buttonRefreshView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;

    this.target = null;
  }
}
