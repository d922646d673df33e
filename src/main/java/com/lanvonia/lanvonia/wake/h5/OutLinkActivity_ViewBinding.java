/*
 * Wires an OutLinkActivity to its inflated layout. The constructor looks up six views by id and
 * stores them in the activity's fields. It also attaches debouncing click listeners that forward
 * taps to the activity: share goes to onShareClick, and both refresh and the back button go to
 * onClick. The three clickable views are kept here so unbind can detach their listeners, and
 * unbind may run only once per instance.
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

public class OutLinkActivity_ViewBinding<T extends OutLinkActivity> implements Unbinder {

  protected T target;
  private View shareButtonView;
  private View refreshButtonView;
  /**
   * The back button has no field on the activity, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View leftButtonView;

  @UiThread
  public OutLinkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // findRequiredView fails with an error quoting this description if the layout lacks the id.
    // The same view then serves both as the buttonShare field and as a click source.
    View view = Utils.findRequiredView(source, R.id.button_share, "field 'buttonShare' and method 'onShareClick'");
    target.buttonShare = Utils.castView(view, R.id.button_share, "field 'buttonShare'", ImageButton.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_refresh, "field 'buttonRefresh' and method 'onClick'");
    target.buttonRefresh = Utils.castView(view, R.id.button_refresh, "field 'buttonRefresh'", ImageButton.class);
    refreshButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    // The back button is bound for its click only and shares onClick with refresh, so the activity
    // must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onClick'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.webView = null;
    target.buttonShare = null;
    target.buttonRefresh = null;
    target.progressBar = null;
    target.topLayout = null;

    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;

    this.target = null;
  }
}
