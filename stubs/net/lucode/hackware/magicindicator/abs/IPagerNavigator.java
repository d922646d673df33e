// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a small working replacement
// written from the app's calls, not the library.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator drives: the page events of its pager. */
public interface IPagerNavigator {
    /**
     * Unlike the library's interface, this has no attach, detach or data-change callbacks.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
