/*
 * Exposes one remote operation, relating a third-party id, as a DataRequest, along with static
 * hooks that add and remove listeners on a shared repository instance. The repository is a lazily
 * built singleton, and the static methods reach it only through the private getInstance.
 * relateThirdId returns an anonymous BaseDataRequest whose synchronous paths get, localRemote and
 * remoteLocal all end in rawRemote. rawRemote calls RelateIdRemoteDataSource and reports true once
 * that call returns. The asynchronous methods do the work on mExecutor and hand back the result,
 * or a VideoGoNetSDKException, through runOnUiThread.
 */
package com.videogo.data.member;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.member.impl.RelateIdRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;

public class RelateIdRepository extends BaseRepository {

    private RelateIdRepository() {
    }

    /**
     * volatile makes the fully built instance visible to other threads once getInstance assigns
     * it.
     */
    private static volatile RelateIdRepository mInstance;

    /**
     * Double-checked locking: the unlocked null test skips the monitor once the instance exists,
     * and the second test inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    private static RelateIdRepository getInstance() {
        if (mInstance == null) {
            synchronized (RelateIdRepository.class) {
                if (mInstance == null) {
                    mInstance = new RelateIdRepository();
                }
            }
        }
        return mInstance;
    }

    public static <T> void registerListener(Class<T> type, T t) {
        // A null listener is ignored rather than passed to addListener.
        if (t != null) {
            getInstance().addListener(type, t);
        }
    }

    public static <T> void unregisterListener(Class<T> type, T t) {
        // Null is ignored here as well, matching registerListener.
        if (t != null) {
            getInstance().removeListener(type, t);
        }
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> relateThirdId(final String params) {
        // The anonymous request captures params and sends it unchanged each time rawRemote runs;
        // building the request makes no remote call until one of its methods is invoked.
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {
            @Override
            public Boolean get() throws VideoGoNetSDKException {
                return localRemote();
            }

            @Override
            public Boolean localRemote() throws VideoGoNetSDKException {
                return rawRemote(null);
            }

            @Override
            public Boolean remote() throws VideoGoNetSDKException {
                // remote is left to BaseDataRequest, so asyncRemote follows the base class here
                // rather than going straight to rawRemote.
                return super.remote();
            }

            @Override
            public Boolean remoteLocal() throws VideoGoNetSDKException {
                return rawRemote(null);
            }

            @Override
            public Boolean rawRemote(Boolean ignore) throws VideoGoNetSDKException {
                // A new RelateIdRemoteDataSource bound to the singleton is created on each call,
                // and any VideoGoNetSDKException from relateThirdId propagates, so true is the
                // only value returned.
                new RelateIdRemoteDataSource(getInstance()).relateThirdId(params);
                return true;
            }

            @Override
            public void asyncGet(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                // The work runs on mExecutor, off the caller's thread, and both outcomes are
                // posted with runOnUiThread; a null listener still lets the call run, but nothing
                // is reported.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final Boolean output = localRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The result is tagged From.REMOTE because localRemote
                                        // only reaches rawRemote.
                                        listener.onResult(output, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncFlowListener<Boolean, VideoGoNetSDKException> listener) {
                // Follows the same flow as the AsyncListener overload, but reports success through
                // onRemote.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final Boolean output = localRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(output);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(
                    final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                // Unlike both asyncGet overloads, this path calls remote(), the base-class
                // version, instead of localRemote.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The value of remote() is passed to onResult below.
                            final Boolean output = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(output, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        };
    }
}
