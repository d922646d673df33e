package com.lanvonia.lanvonia.views.magicindicator;

/**
 * 对外提供tab的个数以及每个tab的宽度
 */
public interface TabCountProvider {
    /**
     * tab的总数
     *
     * @return tab的总数
     */
    int getTabCount();

    /**
     * 每个tab的宽度
     *
     * @param index 指定的tab索引
     * @return 预计tab的长度
     */
    int getTabWidth(int index);
}
