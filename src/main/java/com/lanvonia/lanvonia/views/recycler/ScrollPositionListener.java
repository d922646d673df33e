/*
 * Turns scroll events from a list laid out by a LinearLayoutManager into two callbacks. While item
 * 0 is the first visible item, it reports that item's top offset; otherwise it reports that the
 * list has left the top. Lists using other layout managers get no callbacks.
 */
package com.lanvonia.lanvonia.views.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ScrollPositionListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if(!(recyclerView.getLayoutManager() instanceof LinearLayoutManager )) return;

        LinearLayoutManager linearLayoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        // An empty list reports NO_POSITION (-1), so it also goes to onLeaveTop.
        if(firstVisibleItem!=0){
            onLeaveTop();
            return;
        }

        View topItem = linearLayoutManager.findViewByPosition(firstVisibleItem);
        // The top offset goes negative as item 0 scrolls up; for example, it is -40 when 40 pixels
        // are hidden.
        onTopOffsetChanged(topItem.getTop());
    }

    public abstract void onTopOffsetChanged(int top);

    public abstract void onLeaveTop();
}
