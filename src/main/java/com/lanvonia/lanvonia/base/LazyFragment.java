/*
 * Fragment base that calls loadData only when the view exists and the fragment is visible. Because
 * onActivityCreated and setUserVisibleHint can arrive in either order, both call tryLoad, and
 * whichever comes second does the loading.
 */
package com.lanvonia.lanvonia.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class LazyFragment extends BaseFragment {
    protected boolean isViewCreated;
    protected boolean isVisibleToUser;
    /**
     * Set once loading succeeds. Later tryLoad calls then skip loading, and only
     * loadDataIfReady(true) reloads.
     */
    protected boolean isDataLoaded;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        tryLoad();
    }

    public abstract void loadData();

    public boolean tryLoad(){
        return loadDataIfReady(false);
    }

    public boolean loadDataIfReady(boolean force) {
        // Passing force=true still requires both the view and visibility. It only removes the
        // loaded-once limit.
        if (isVisibleToUser && isViewCreated && (!isDataLoaded || force)) {
            loadData();
            isDataLoaded = true;
            return true;
        }
        return false;
    }
}
