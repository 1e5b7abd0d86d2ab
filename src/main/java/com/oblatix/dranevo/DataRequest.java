package com.oblatix.dranevo;

import io.reactivex.Observable;

/**
 * One call of a repository, run on demand against the local store, the server, or both.
 */
public interface DataRequest<T, E extends Exception> {

    /** The order that the repository chose for this call (local first for reads, remote first for writes). */
    T get() throws E;

    /** The local store only. */
    T local();

    /** The server only. */
    T remote() throws E;

    T localRemote() throws E;

    T remoteLocal() throws E;

    void asyncGet(AsyncListener<T, E> listener);

    void asyncGet(AsyncFlowListener<T, E> listener);

    void asyncLocal(AsyncListener<T, E> listener);

    void asyncRemote(AsyncListener<T, E> listener);

    Observable<T> rxGet();

    Observable<T> rxLocal();

    Observable<T> rxRemote();
}
