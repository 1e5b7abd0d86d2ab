/*
 * Builds request objects that fetch one device's location info through
 * RemoteLocationRemoteDataSource, keyed by device serial, for either blocking or callback use.
 * Each of the three static factories returns an anonymous BaseDataRequest that captures the
 * serial; the three differ only in which data-source method their rawRemote calls. The blocking
 * paths get, localRemote and remoteLocal each call rawRemote once and return the wrap of its
 * result. The async variants run the fetch on the inherited mExecutor and hand every listener
 * callback to runOnUiThread. A lazily created singleton repository is handed to every data source
 * and holds the listeners added through registerListener and removed through unregisterListener.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.health.impl.RemoteLocationRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.health.DeviceRemoteLocationInfo;

/**
 * Used only through its static methods: the private constructor stops outside code from making
 * instances, and the single instance is reached only through the private getInstance.
 */
public class RemoteLocationRepository extends BaseRepository {


    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees a fully built object and not a partly constructed one.
     */
    private static volatile RemoteLocationRepository  mInstance;

    private RemoteLocationRepository(){}

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from each creating an
     * instance.
     */
    private static RemoteLocationRepository getInstance(){
        if(mInstance == null){
            synchronized (RemoteLocationRepository.class){
                // Re-tested under the lock because another thread may have created the instance
                // between the first check and acquiring the lock.
                if(mInstance == null){
                    mInstance = new RemoteLocationRepository();
                }
            }
        }
        return mInstance;
    }


        

    /**
     * Only captures the serial; no request is sent until get, remote or one of the async methods
     * runs on the returned object. Each of those calls queries the data source again, since
     * nothing is cached here.
     */
    public static DataRequest<DeviceRemoteLocationInfo, VideoGoNetSDKException> getRealTimeRemoteLocationFromDevice (final String deviceSerial) {
        return new BaseDataRequest<DeviceRemoteLocationInfo, VideoGoNetSDKException>() {
            @Override
            public final DeviceRemoteLocationInfo get() throws VideoGoNetSDKException {
                // There is no local store to try first, so get simply reuses localRemote and ends
                // in a single remote fetch.
                return localRemote();
            }

            @Override
            public final DeviceRemoteLocationInfo localRemote() throws VideoGoNetSDKException {
                // Null is passed because this rawRemote never reads its argument.
                final DeviceRemoteLocationInfo data = rawRemote(null);
                // Both branches return wrap(data), so a null from the data source is also handed
                // to wrap and returned rather than turned into an exception.
                if(data!=null){
                    return wrap(data);
                }else{
                    return wrap(data);
                }
            }

            @Override
            public final DeviceRemoteLocationInfo rawRemote(DeviceRemoteLocationInfo data) throws VideoGoNetSDKException {
                // A new data source is made on every call, each given the shared repository
                // singleton. A VideoGoNetSDKException from the fetch propagates straight to
                // whichever method called rawRemote.
                return new RemoteLocationRemoteDataSource(RemoteLocationRepository.getInstance()).getRealTimeRemoteLocationFromDevice(deviceSerial);
            }

            @Override
            public final void asyncGet(final AsyncListener<DeviceRemoteLocationInfo, VideoGoNetSDKException> listener) {
                // Only the fetch and the null checks run on the executor, and asyncGet returns at
                // once. With a null listener the fetch still happens, but its result is dropped.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final DeviceRemoteLocationInfo finalRemoteData = rawRemote(null);
                            // Whether or not the result is null, the listener ends up with
                            // onResult(wrap(result), From.REMOTE). For a null result, that happens
                            // by falling through to the second block below.
                            if(finalRemoteData !=null){
                                //通知上层
                                if(listener!=null){

                                    Runnable listenerTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            // wrap is called inside the posted task, so it runs
                                            // whenever and wherever runOnUiThread executes that
                                            // task, not on the executor thread.
                                            listener.onResult(wrap(finalRemoteData),From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(listenerTask);
                                }
                                // Returning here keeps the non-null path from reaching the second
                                // block, which would call onResult a second time.
                                return;
                            }
                            if(listener!=null){
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalRemoteData),From.REMOTE);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }

                        } catch (final VideoGoNetSDKException exception) {
                            //异常时通知上层
                            if(listener!=null){
                                // Only VideoGoNetSDKException is caught; any other exception
                                // thrown during the fetch leaves the executor task, and the
                                // listener gets no callback at all.
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(exception);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }
                        }
                    }
                });
            }

            @Override
            public final DeviceRemoteLocationInfo remote() throws VideoGoNetSDKException {
                // The behaviour comes entirely from the inherited BaseDataRequest.remote(); this
                // override only marks it final.
                return super.remote();
            }

            @Override
            public final DeviceRemoteLocationInfo remoteLocal() throws VideoGoNetSDKException {
                // Follows the same sequence as localRemote: one fetch, then wrap, with a null
                // result also passed through wrap.
                final DeviceRemoteLocationInfo data = rawRemote(null);
                if(data!=null){
                    return wrap(data);
                }else{
                    return wrap(data);
                }
            }

            @Override
            public final void asyncRemote(final AsyncListener<DeviceRemoteLocationInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Unlike asyncGet, this goes through remote() and hands its value to
                            // onResult unchanged, without wrap.
                            final DeviceRemoteLocationInfo data = remote();
                            if(listener!=null){
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data,From.REMOTE);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }
                        } catch (final VideoGoNetSDKException exception) {
                            if(listener!=null){
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(exception);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }
                        }
                    }
                });

            }

            @Override
            public final void asyncGet(final AsyncFlowListener<DeviceRemoteLocationInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The flow listener is notified only through onRemote, with no null
                            // check. A null fetch result therefore reaches onRemote as wrap(null),
                            // and there is no separate local callback.
                            final DeviceRemoteLocationInfo finalRemoteData = rawRemote(null);
                            //通知上层
                            if(listener!=null){

                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(listenerTask);

                            }
                        } catch (final VideoGoNetSDKException exception) {
                            if(listener!=null){
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        // A failure is reported only through onError, so a flow
                                        // listener gets either onRemote or onError for each call,
                                        // never both.
                                        listener.onError(exception);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }
                        }
                    }
                });

            }



        };
    }




    /**
     * Uses the same request shape as the real-time factory above; only the data-source call inside
     * rawRemote differs.
     */
    public static DataRequest<DeviceRemoteLocationInfo, VideoGoNetSDKException> getRemoteLocationInfo (final String deviceSerial) {
        return new BaseDataRequest<DeviceRemoteLocationInfo, VideoGoNetSDKException>() {
            @Override
            public final DeviceRemoteLocationInfo get() throws VideoGoNetSDKException {
                return localRemote();
            }

            @Override
            public final DeviceRemoteLocationInfo localRemote() throws VideoGoNetSDKException {
                final DeviceRemoteLocationInfo data = rawRemote(null);
                if(data!=null){
                    return wrap(data);
                }else{
                    return wrap(data);
                }
            }

            @Override
            public final DeviceRemoteLocationInfo rawRemote(DeviceRemoteLocationInfo data) throws VideoGoNetSDKException {
                // Calls getRemoteLocationInfo for the captured serial. The serial is not checked
                // here, so a null or empty value goes straight to the data source.
                return new RemoteLocationRemoteDataSource(RemoteLocationRepository.getInstance()).getRemoteLocationInfo(deviceSerial);
            }

            @Override
            public final void asyncGet(final AsyncListener<DeviceRemoteLocationInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final DeviceRemoteLocationInfo finalRemoteData = rawRemote(null);
                            // As in the first factory, the null and non-null paths both end in the
                            // same onResult call. The early return below only prevents a duplicate
                            // notification.
                            if(finalRemoteData !=null){
                                //通知上层
                                if(listener!=null){

                                    Runnable listenerTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalRemoteData),From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(listenerTask);
                                }
                                return;
                            }
                            if(listener!=null){
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalRemoteData),From.REMOTE);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }

                        } catch (final VideoGoNetSDKException exception) {
                            //异常时通知上层
                            if(listener!=null){
                                // The callback is posted like the success path, so onError is also
                                // handed to runOnUiThread rather than called on the executor
                                // thread.
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(exception);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }
                        }
                    }
                });
            }

            @Override
            public final DeviceRemoteLocationInfo remote() throws VideoGoNetSDKException {
                // Delegates to the base class. asyncRemote below relies on it, so changing how the
                // base class fetches changes this request's async-remote path too.
                return super.remote();
            }

            @Override
            public final DeviceRemoteLocationInfo remoteLocal() throws VideoGoNetSDKException {
                final DeviceRemoteLocationInfo data = rawRemote(null);
                if(data!=null){
                    return wrap(data);
                }else{
                    return wrap(data);
                }
            }

            @Override
            public final void asyncRemote(final AsyncListener<DeviceRemoteLocationInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Here the value from remote() is passed to onResult without wrap,
                            // which differs from asyncGet in this same request.
                            final DeviceRemoteLocationInfo data = remote();
                            if(listener!=null){
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data,From.REMOTE);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }
                        } catch (final VideoGoNetSDKException exception) {
                            if(listener!=null){
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(exception);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }
                        }
                    }
                });

            }

            @Override
            public final void asyncGet(final AsyncFlowListener<DeviceRemoteLocationInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The single fetch result goes to onRemote through wrap; with no null
                            // check, a null result is still delivered.
                            final DeviceRemoteLocationInfo finalRemoteData = rawRemote(null);
                            //通知上层
                            if(listener!=null){

                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(listenerTask);

                            }
                        } catch (final VideoGoNetSDKException exception) {
                            if(listener!=null){
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(exception);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }
                        }
                    }
                });

            }



        };
    }




    /**
     * The third variant is identical to the other two except that rawRemote calls
     * getRemoteLocationInfoFromDevice.
     */
    public static DataRequest<DeviceRemoteLocationInfo, VideoGoNetSDKException> getRemoteLocationInfoFromDevice (final String deviceSerial) {
        return new BaseDataRequest<DeviceRemoteLocationInfo, VideoGoNetSDKException>() {
            @Override
            public final DeviceRemoteLocationInfo get() throws VideoGoNetSDKException {
                return localRemote();
            }

            @Override
            public final DeviceRemoteLocationInfo localRemote() throws VideoGoNetSDKException {
                final DeviceRemoteLocationInfo data = rawRemote(null);
                if(data!=null){
                    return wrap(data);
                }else{
                    return wrap(data);
                }
            }

            @Override
            public final DeviceRemoteLocationInfo rawRemote(DeviceRemoteLocationInfo data) throws VideoGoNetSDKException {
                // Each blocking or async call builds its own data source here, so concurrent
                // requests for the same serial each go to the source separately.
                return new RemoteLocationRemoteDataSource(RemoteLocationRepository.getInstance()).getRemoteLocationInfoFromDevice(deviceSerial);
            }

            @Override
            public final void asyncGet(final AsyncListener<DeviceRemoteLocationInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs on the executor thread, so the data-source call made through
                            // rawRemote must tolerate being called off the calling thread.
                            final DeviceRemoteLocationInfo finalRemoteData = rawRemote(null);
                            if(finalRemoteData !=null){
                                //通知上层
                                if(listener!=null){

                                    Runnable listenerTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalRemoteData),From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(listenerTask);
                                }
                                return;
                            }
                            if(listener!=null){
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalRemoteData),From.REMOTE);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }

                        } catch (final VideoGoNetSDKException exception) {
                            //异常时通知上层
                            if(listener!=null){
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(exception);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }
                        }
                    }
                });
            }

            @Override
            public final DeviceRemoteLocationInfo remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final DeviceRemoteLocationInfo remoteLocal() throws VideoGoNetSDKException {
                final DeviceRemoteLocationInfo data = rawRemote(null);
                if(data!=null){
                    return wrap(data);
                }else{
                    return wrap(data);
                }
            }

            @Override
            public final void asyncRemote(final AsyncListener<DeviceRemoteLocationInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A VideoGoNetSDKException thrown by remote() skips onResult and is
                            // routed to the catch below.
                            final DeviceRemoteLocationInfo data = remote();
                            if(listener!=null){
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data,From.REMOTE);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }
                        } catch (final VideoGoNetSDKException exception) {
                            if(listener!=null){
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(exception);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }
                        }
                    }
                });

            }

            @Override
            public final void asyncGet(final AsyncFlowListener<DeviceRemoteLocationInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any VideoGoNetSDKException from this fetch goes to onError instead
                            // of onRemote.
                            final DeviceRemoteLocationInfo finalRemoteData = rawRemote(null);
                            //通知上层
                            if(listener!=null){

                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(listenerTask);

                            }
                        } catch (final VideoGoNetSDKException exception) {
                            if(listener!=null){
                                Runnable listenerTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(exception);
                                    }
                                };
                                runOnUiThread(listenerTask);
                            }
                        }
                    }
                });

            }



        };
    }




        /**
         * A null listener is ignored, so registering null does nothing and does not even create
         * the singleton.
         */
        public static <T> void registerListener(Class<T> cls, T listener){
        if(listener != null) {
            getInstance().addListener(cls, listener);
        }
    }

    /**
     * Null is skipped, as in registerListener; otherwise removal is delegated to the singleton's
     * removeListener with the given class.
     */
    public static <T> void unregisterListener(Class<T> cls, T listener){
        if(listener != null) {
            getInstance().removeListener(cls, listener);
        }
    }
}
