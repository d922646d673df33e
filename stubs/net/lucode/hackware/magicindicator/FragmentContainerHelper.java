// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a small working replacement
// written from the app's calls, not the library.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** Drives attached indicators when pages are switched without a ViewPager (for example fragments). */
public class FragmentContainerHelper {
    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();

    public FragmentContainerHelper() {
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    /**
     * Unlike MagicIndicator, this jumps to the page without an animated scroll.
     */
    public void handlePageSelected(int selectedIndex) {
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageSelected(selectedIndex);
            indicator.onPageScrolled(selectedIndex, 0.0f, 0);
            indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }
}
