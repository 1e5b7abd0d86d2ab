/*
 * Defines the Binder interface of a load service: clients request a working directory by bid, sync
 * a running directory, load with a LoadBizInfo, and register or unregister event listeners. Every
 * Proxy method sends its arguments with FLAG_ONEWAY and no reply parcel, so the caller returns
 * once the call is queued and never receives exceptions or results directly. Anything sent back
 * has to travel through the ILoadCallback or ILoadListener binder passed with the request. Stub
 * unpacks each transaction, turns passed binders into callback or listener objects, and calls the
 * abstract methods without writing a reply.
 */
package com.videogo.ysunimp.loader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 小程序加载服务接口
 */
public interface ILoadService extends IInterface {

    abstract class Stub extends Binder implements ILoadService{
        /**
         * Token written at the head of each request and checked by enforceInterface; a mismatch
         * makes the receiving side refuse the call.
         */
        private static final String DESCRIPTOR = "com.videogo.ysunimp.loader.ILoadService";

        /**
         * Five consecutive codes from FIRST_CALL_TRANSACTION; Stub and Proxy both rely on this
         * mapping, so reordering them changes which method a peer invokes.
         */
        static final int TRANSACTION_getResWorkingDir = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_syncRunningDir = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_loadUniWithBiz = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_registerEventListener = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_unregisterEventListener = (IBinder.FIRST_CALL_TRANSACTION + 4);
        /**
         * 将当前对象作为ILoadService接口附加到Binder
         */
        public Stub() {
            // Registering under DESCRIPTOR is what lets asInterface return this object directly to
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 返回ILoadService接口的对象
         * @param obj ILoadService接口的对象IBinder引用
         * @return ILoadService接口的对象
         */
        public static ILoadService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }

            // instanceof is false for null, so a missing local interface falls through to a new
            // Proxy.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof ILoadService) {
                return (ILoadService) iInterface;
            }

            return new Proxy(obj);
        }

        /**
         * 返回ILoadService默认接口
         * @return ILoadService默认接口
         */
        public static ILoadService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * 设置ILoadService接口的默认引用
         * @param impl
         * @return
         */
        public static boolean setDefaultImpl(ILoadService impl) {
            // Only the first non-null implementation is stored; every Proxy consults it when
            // transact returns false.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch(code) {

                // Answers interface queries with this service's descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_getResWorkingDir: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the bid string and then the callback binder, matching
                    // Proxy.getResWorkingDir; a null binder yields a null callback.
                    String bid = data.readString();
                    ILoadCallback callback = ILoadCallback.Stub.asInterface(data.readStrongBinder());

                    this.getResWorkingDir(bid, callback);
                    // No reply is written because the sender used FLAG_ONEWAY and passed no reply
                    // parcel.
                    return true;
                }

                case TRANSACTION_syncRunningDir: {
                    data.enforceInterface(DESCRIPTOR);
                    LoadBizInfo info = null;
                    // A flag of 1 means a LoadBizInfo follows; 0 means the caller passed null, and
                    // the implementation receives null.
                    if (0 != data.readInt()) {
                        info = LoadBizInfo.CREATOR.createFromParcel(data);
                    } else {
                        info = null;
                    }

                    // The callback binder comes after the info, so the info must be read first to
                    // keep the parcel position correct.
                    ILoadCallback callback = ILoadCallback.Stub.asInterface(data.readStrongBinder());

                    this.syncRunningDir(info, callback);
                    return true;
                }

                case TRANSACTION_loadUniWithBiz: {
                    data.enforceInterface(DESCRIPTOR);
                    LoadBizInfo info =null;
                    if (0 != data.readInt()) {
                        info = LoadBizInfo.CREATOR.createFromParcel(data);
                    } else {
                        info = null;
                    }

                    // Wrapped with ILoadCallback.Stub.asInterface, so a callback from another
                    // process becomes a Proxy and one from this process stays the original object.
                    ILoadCallback callback = ILoadCallback.Stub.asInterface(data.readStrongBinder());

                    this.loadUniWithBiz(info, callback);
                    return true;
                }

                case TRANSACTION_registerEventListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener binder is the only argument; a same-process listener is passed
                    // through unchanged.
                    ILoadListener listener = ILoadListener.Stub.asInterface(data.readStrongBinder());

                    this.registerEventListener(listener);
                    return true;
                }

                case TRANSACTION_unregisterEventListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // Wrapped the same way as in registration, so a remote listener arrives here
                    // as a fresh Proxy around its binder, not as the object seen at registration.
                    ILoadListener listener = ILoadListener.Stub.asInterface(data.readStrongBinder());

                    this.unregisterEventListener(listener);
                    return true;
                }

                default: {
                    // Unrecognized codes are left to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }

        }

        @Override public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements ILoadService{
            /**
             * Binder of the remote service that every request is sent to.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override public IBinder asBinder() {
                return remote;
            }

            /**
             * 获取工作空间路径
             *
             * @param bid
             * @param callback
             */
            @Override public void getResWorkingDir(String bid, ILoadCallback callback)
                throws RemoteException {
                // Only a request parcel is needed because one-way calls carry no reply.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(bid);
                    // Sends the callback's binder so the receiving side can call it; a null
                    // callback is sent as a null binder.
                    data.writeStrongBinder((null != callback) ? callback.asBinder():null);

                    // FLAG_ONEWAY returns without waiting for the service, so a failure inside the
                    // service is never seen here.
                    boolean status = remote.transact(Stub.TRANSACTION_getResWorkingDir, data, null, IBinder.FLAG_ONEWAY);
                    // Falls back to the local default implementation only when transact reports
                    // that the call was not handled.
                    if (!status && sDefaultImpl != null) {
                        sDefaultImpl.getResWorkingDir(bid, callback);
                    }
                } finally {
                    // Recycled in finally so the pooled parcel is returned even if transact
                    // throws.
                    data.recycle();
                }
            }

            /**
             * 同步本地的工作空间
             *
             * @param info
             */
            @Override public void syncRunningDir(LoadBizInfo info, ILoadCallback callback)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes a presence flag and then the fields: a non-null info writes 1
                    // followed by bid, uniAppId, resInfo and two flag bytes, while null writes
                    // just 0.
                    if (null != info) {
                        data.writeInt(1);//有值
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeStrongBinder((null!=callback) ? callback.asBinder():null);

                    // One-way as well, and the info is not written back, so changes the service
                    // makes to its copy never reach this object.
                    boolean status = remote.transact(Stub.TRANSACTION_syncRunningDir, data, null, IBinder.FLAG_ONEWAY);

                    if (!status && sDefaultImpl != null) {
                        sDefaultImpl.syncRunningDir(info, callback);
                    }
                } finally {
                    data.recycle();
                }
            }

            /**
             * 加载脚本
             *
             * @param loadBizInfo
             * @param callback
             */
            @Override public void loadUniWithBiz(LoadBizInfo loadBizInfo, ILoadCallback callback)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (null != loadBizInfo) {
                        data.writeInt(1);//有值
                        loadBizInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeStrongBinder((null!=callback) ? callback.asBinder():null);

                    // Same one-way send as syncRunningDir with a different code, so this returns
                    // without waiting for the service to act.
                    boolean status = remote.transact(Stub.TRANSACTION_loadUniWithBiz, data, null, IBinder.FLAG_ONEWAY);

                    if (!status && sDefaultImpl != null) {
                        sDefaultImpl.loadUniWithBiz(loadBizInfo, callback);
                    }
                } finally {
                    data.recycle();
                }

            }

            /**
             * 注册实现load下载、启动生命周期监听事件
             *
             * @param listener 监听对象
             */
            @Override public void registerEventListener(ILoadListener listener)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Passes the listener's binder, or a null binder when listener is null.
                    data.writeStrongBinder((null!=listener) ? listener.asBinder():null);

                    boolean status = remote.transact(Stub.TRANSACTION_registerEventListener, data, null, IBinder.FLAG_ONEWAY);
                    if (!status && sDefaultImpl != null) {
                        sDefaultImpl.registerEventListener(listener);
                    }
                } finally {
                    data.recycle();
                }

            }

            /***
             * 解注册实现load下载、启动生命周期监听事件
             *
             * @param listener 监听对象
             */
            @Override public void unregisterEventListener(ILoadListener listener)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((null!=listener) ? listener.asBinder():null);
                    // Sent one-way like registration; if transact returns false, the default
                    // implementation receives the same listener.
                    boolean status = remote.transact(Stub.TRANSACTION_unregisterEventListener, data, null, IBinder.FLAG_ONEWAY);
                    if (!status && sDefaultImpl != null) {
                        sDefaultImpl.unregisterEventListener(listener);
                    }
                } finally {
                    data.recycle();
                }

            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Static fallback shared by every Proxy of this interface.
             */
            public static ILoadService sDefaultImpl;
        }

    }

    /**
     * 获取工作空间路径
     * @param bid
     * @param callback
     */
    void getResWorkingDir(String bid, ILoadCallback callback)throws RemoteException;

    /**
     * 同步本地的工作空间
     * @param info
     */
    void syncRunningDir(LoadBizInfo info, ILoadCallback callback)throws RemoteException;

    /**
     * 加载脚本
     * @param loadBizInfo
     * @param callback
     */
    void loadUniWithBiz(LoadBizInfo loadBizInfo, ILoadCallback callback)throws RemoteException;

    /**
     * 注册实现load下载、启动生命周期监听事件
     * @param listener  监听对象
     */
    void registerEventListener(ILoadListener listener)throws RemoteException;

    /***
     * 解注册实现load下载、启动生命周期监听事件
     * @param listener  监听对象
     */
    void unregisterEventListener(ILoadListener listener)throws RemoteException;

    /**
     * 默认接口
     */
    class Default implements ILoadService{

        /**
         * Default has no binder, so it serves only as a local no-op implementation, for example as
         * the fallback given to setDefaultImpl.
         */
        @Override public IBinder asBinder() {
            return null;
        }

        /**
         * 获取工作空间路径
         *
         * @param bid
         * @param callback
         */
        @Override public void getResWorkingDir(String bid, ILoadCallback callback)
            throws RemoteException {

        }

        /**
         * 同步本地的工作空间
         *
         * @param info
         */
        @Override public void syncRunningDir(LoadBizInfo info, ILoadCallback callback)
            throws RemoteException {

        }

        /**
         * 加载脚本
         *
         * @param loadBizInfo
         * @param callback
         */
        @Override public void loadUniWithBiz(LoadBizInfo loadBizInfo, ILoadCallback callback)
            throws RemoteException {

        }

        /**
         * 注册实现load下载、启动生命周期监听事件
         *
         * @param listener 监听对象
         */
        @Override public void registerEventListener(ILoadListener listener)
            throws RemoteException {

        }

        /***
         * 解注册实现load下载、启动生命周期监听事件
         * @param listener 监听对象
         */
        @Override public void unregisterEventListener(ILoadListener listener)
            throws RemoteException {

        }
    }
}
