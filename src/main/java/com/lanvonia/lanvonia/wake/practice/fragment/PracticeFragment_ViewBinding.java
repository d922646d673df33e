/*
 * Connects PracticeFragment's annotated fields to views found by id in the inflated layout, and
 * routes clicks on the use-course and all-practice views to onViewClicked through debouncing
 * listeners. unbind reverses this by clearing every bound field and listener, and can run only
 * once per binding.
 */
package com.lanvonia.lanvonia.wake.practice.fragment;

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

public class PracticeFragment_ViewBinding<T extends PracticeFragment> implements Unbinder {

    protected T target;

    private View viewUseCourse;
    private View viewAllPractice;

    @UiThread
    public PracticeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view has another type, naming
        // the field in the message.
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MyRefreshLayout.class);
        target.tvDailyDate = Utils.findRequiredViewAsType(source, R.id.tv_daily_date, "field 'tvDailyDate'", TextView.class);
        target.dateRecycler = Utils.findRequiredViewAsType(source, R.id.dateRecycler, "field 'dateRecycler'", RecyclerView.class);
        viewUseCourse = Utils.findRequiredView(source, R.id.tv_use_course, "method 'onViewClicked'");
        // The debouncing listener drops a click that arrives right after another, so fast double
        // taps do not open two pages.
        viewUseCourse.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewAllPractice = Utils.findRequiredView(source, R.id.tv_all_practice, "method 'onViewClicked'");
        viewAllPractice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Setting target to null marks the binding spent, so a second unbind call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLayout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvDailyDate = null;
        target.dateRecycler = null;

        // Listeners are removed as well as fields, so the views hold no reference back to the
        // fragment.
        viewUseCourse.setOnClickListener(null);
        viewUseCourse = null;
        viewAllPractice.setOnClickListener(null);
        viewAllPractice = null;
    }
}
