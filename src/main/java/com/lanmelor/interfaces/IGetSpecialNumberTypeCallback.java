package com.lanmelor.interfaces;

/**
 * Reply of a paged account request: page 1 answers as a refresh, later pages as load-more. The
 * object handed back is the one the request was made with.
 */
public interface IGetSpecialNumberTypeCallback<T> {
    void onRefreshSuccess(T data, Object o);

    void onLoadMoreSuccess(T data, Object o);

    void onRefreshFailed(Object o);

    void onLoadMoreFailed(Object o);
}
