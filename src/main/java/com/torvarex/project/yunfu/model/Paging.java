package com.torvarex.project.yunfu.model;

/**
 * Paging of a list reply: pages count from 1.
 */
public class Paging {
    private int currentPage;
    private int lastPage;
    private int total;

    public int getCurrentPage() { return currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
    public int getLastPage() { return lastPage; }
    public void setLastPage(int lastPage) { this.lastPage = lastPage; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }

    /** True when a page after the current one exists; null paging has none. */
    public static boolean haveMore(Paging paging) {
        return paging != null && paging.currentPage < paging.lastPage;
    }
}
