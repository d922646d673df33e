/*
 * Adds paging counters to the common response; page numbers start at 1, and the setters return
 * this so calls can be chained.
 */
package com.lanvonia.lanvonia.bean;

import android.support.annotation.Keep;

@Keep
public class PageResponse<T> extends BaseResponse {
    public int pages;
    public int pageNum;
    public int total;
    public int pageSize;

    public boolean isFirstPage() {
        return pageNum == 1;
    }

    public boolean hasMore() {
        // With pageNum 3 and pages 3 this gives false; with pages 0 (no results) and pageNum 1 it
        // is also false.
        return pageNum < pages;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Returns the raw PageResponse type, so a chained call loses the generic parameter.
     */
    public PageResponse setPages(int pages) {
        this.pages = pages;
        return this;
    }

    public int getCurrent() {
        return pageNum;
    }

    public PageResponse setCurrent(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public PageResponse setTotal(int total) {
        this.total = total;
        return this;
    }
}
