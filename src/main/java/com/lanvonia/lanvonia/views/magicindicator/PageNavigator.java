/*
 * Contract for a ViewPager page-change listener that can also be bound to a pager, refreshed after
 * data changes, given a listener and moved to a page.
 */
package com.lanvonia.lanvonia.views.magicindicator;

import android.support.v4.view.ViewPager;

public interface PageNavigator extends ViewPager.OnPageChangeListener {

    void notifyDataSetChanged();
    void setViewPager(ViewPager viewPager);
    void bindToViewPager(ViewPager viewPager, int currentItem);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener);
    void setCurrentItem(int currentPosition);
}
