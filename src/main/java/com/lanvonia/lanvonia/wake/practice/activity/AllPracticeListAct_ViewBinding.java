/*
 * Connects AllPracticeListAct's layout to its fields and its back-button handler, and undoes that
 * in unbind. The constructor looks up each required view by id and assigns it to the target. It
 * routes left_button clicks through a DebouncingOnClickListener to onViewClicked.
 */
package com.lanvonia.lanvonia.wake.practice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.views.MyRefreshLayout;

public class AllPracticeListAct_ViewBinding<T extends AllPracticeListAct> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View leftButtonView;

  @UiThread
  public AllPracticeListAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing or the view has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MyRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onViewClicked'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears target first, so a second call hits the null check and throws IllegalStateException. It
   * then nulls the view fields and detaches the back-button listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
