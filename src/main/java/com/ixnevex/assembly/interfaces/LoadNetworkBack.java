package com.ixnevex.assembly.interfaces;

/**
 * Callback of a network request, called on the main thread.
 */
public interface LoadNetworkBack<T> {
    void Suceess(T result);

    void Failure(Object object);

    void otherData(String strOther);
}
