package com.oblatix.dranevo;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;

/**
 * The base of every request that a repository hands out. A repository overrides rawLocal (the
 * local data source's call) and rawRemote (the remote data source's call) and the orders it needs;
 * the rest is built on those two. Async calls run on {@link #mExecutor} and report on the main
 * thread.
 */
public abstract class BaseDataRequest<T, E extends Exception> implements DataRequest<T, E> {

    protected static final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** The source that the last localRemote or remoteLocal call on this thread answered from. */
    private final ThreadLocal<From> mFrom = new ThreadLocal<From>();

    /** The local data source's answer; null where the call has no local side. */
    public T rawLocal(T data) {
        return null;
    }

    /** The remote data source's answer; null where the call has no remote side. */
    public T rawRemote(T data) throws E {
        return null;
    }

    @Override
    public T get() throws E {
        return localRemote();
    }

    @Override
    public T local() {
        return wrap(rawLocal(null));
    }

    @Override
    public T remote() throws E {
        return wrap(rawRemote(null));
    }

    @Override
    public T localRemote() throws E {
        T data = rawLocal(null);
        if (data != null) {
            mFrom.set(From.LOCAL);
            return wrap(data);
        }
        mFrom.set(From.REMOTE);
        return wrap(rawRemote(null));
    }

    @Override
    public T remoteLocal() throws E {
        T data = rawRemote(null);
        if (data != null) {
            mFrom.set(From.REMOTE);
            return wrap(data);
        }
        mFrom.set(From.LOCAL);
        return wrap(rawLocal(null));
    }

    @Override
    public void asyncGet(final AsyncListener<T, E> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mFrom.set(From.REMOTE);
                    final T data = get();
                    final From from = mFrom.get();
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(data, from);
                            }
                        });
                    }
                } catch (Exception e) {
                    postError(listener, e);
                }
            }
        });
    }

    @Override
    public void asyncGet(final AsyncFlowListener<T, E> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T localData = local();
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLocal(localData);
                            }
                        });
                    }
                    final T remoteData = remote();
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRemote(remoteData);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                deliverError(listener, e);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void asyncLocal(final AsyncListener<T, E> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T data = local();
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(data, From.LOCAL);
                            }
                        });
                    }
                } catch (Exception e) {
                    postError(listener, e);
                }
            }
        });
    }

    @Override
    public void asyncRemote(final AsyncListener<T, E> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T data = remote();
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(data, From.REMOTE);
                            }
                        });
                    }
                } catch (Exception e) {
                    postError(listener, e);
                }
            }
        });
    }

    @Override
    public Observable<T> rxGet() {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return get();
            }
        });
    }

    @Override
    public Observable<T> rxLocal() {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                return local();
            }
        });
    }

    @Override
    public Observable<T> rxRemote() {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return remote();
            }
        });
    }

    /** Hands a result on to the caller; results read from the store are already detached copies. */
    protected <D> D wrap(D data) {
        return data;
    }

    protected void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    private void postError(final AsyncListener<T, E> listener, final Exception e) {
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deliverError(listener, e);
                }
            });
        }
    }

    /**
     * E is erased: an exception of another type than the listener's (a RuntimeException in a
     * request whose E is narrower) is thrown on instead of being passed as E.
     */
    @SuppressWarnings("unchecked")
    private void deliverError(Object listener, Exception e) {
        try {
            if (listener instanceof AsyncListener) {
                ((AsyncListener<T, E>) listener).onError((E) e);
            } else {
                ((AsyncFlowListener<T, E>) listener).onError((E) e);
            }
        } catch (ClassCastException cce) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }
}
