/*
 * Keeps one fragment slot per tab and switches tabs in a single transaction: it hides every
 * fragment created so far, then adds or shows the chosen one. Slots fill lazily on first selection
 * or, after recreation, from the fragment manager by tag.
 */
package com.lanvonia.lanvonia.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.wake.mine.MineFragment;
import com.lanvonia.lanvonia.wake.practice.fragment.PracticeFragment;

/**
 * Shows one of the main screen's tabs in main_container: 0 = classroom, 1 = mine. The other tab
 * is hidden, not removed; after a restore the fragments the manager kept are reused.
 */
public class FragmentSwitcher {
    /**
     * Order matters: the tag at index i must match the class that selectTab creates for index i.
     */
    private static final String[] TAGS = {PracticeFragment.TAG, MineFragment.TAG};

    private final FragmentManager fragmentManager;
    private final Fragment[] fragments = new Fragment[TAGS.length];
    /**
     * Stays -1 until the first selectTab call.
     */
    private int currentIndex = -1;

    public FragmentSwitcher(Bundle savedInstanceState, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        if (savedInstanceState != null) {
            for (int i = 0; i < TAGS.length; i++) {
                fragments[i] = fragmentManager.findFragmentByTag(TAGS[i]);
            }
        }
    }

    public void selectTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // An index other than 0 or 1 throws ArrayIndexOutOfBoundsException here.
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new PracticeFragment() : new MineFragment();
            transaction.add(R.id.main_container, fragments[index], TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // Allowing state loss lets a switch commit after onSaveInstanceState instead of throwing,
        // but such a switch may not survive recreation.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
