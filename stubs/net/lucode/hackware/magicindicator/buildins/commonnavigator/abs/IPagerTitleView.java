// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a small working replacement
// written from the app's calls, not the library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Unlike the library's interface, this has no enter or leave callbacks.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
