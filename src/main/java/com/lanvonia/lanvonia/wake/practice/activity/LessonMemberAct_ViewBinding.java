/*
 * Assigns LessonMemberAct's five view fields from its layout and clears them in unbind. Each
 * lookup is required, so a missing id or wrong view type fails at binding rather than later. No
 * click handlers are wired here; the activity sets the back button's listener itself.
 */
package com.lanvonia.lanvonia.wake.practice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.views.MyRefreshLayout;

public class LessonMemberAct_ViewBinding<T extends LessonMemberAct> implements Unbinder {
  protected T target;

  @UiThread
  public LessonMemberAct_ViewBinding(T target, View source) {
    this.target = target;

    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MyRefreshLayout.class);
  }

  /**
   * Throws IllegalStateException if called again after a clear. The target reference is dropped
   * only after the fields are nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftButton = null;
    target.title = null;
    target.topLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
