/*
 * Defines a Binder interface through which a load service reports the outcome of an asynchronous
 * request back to its caller, either success with a LoadBizInfo or failure with an error code and
 * message. Stub is the receiving side: it registers itself under DESCRIPTOR, unpacks each incoming
 * transaction and dispatches to onSuccess or onFail. Proxy is the sending side: it packs arguments
 * in the same order, calls transact synchronously and, for onSuccess, copies any returned
 * LoadBizInfo back into the caller's object. A static default implementation, shared by all
 * proxies, is used only when the remote side does not handle a transaction.
 */
package com.videogo.ysunimp.loader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * 工作空间异步加载服务提供方的异步回调
 */
public interface ILoadCallback extends IInterface{

    /**
     * Base for the receiving object; a subclass implements onSuccess and onFail, and the Binder
     * framework calls onTransact with each incoming call.
     */
    abstract class Stub extends Binder implements ILoadCallback{
        /**
         * Interface token that Proxy writes first and onTransact checks with enforceInterface;
         * both sides must use the same string or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.videogo.ysunimp.loader.ILoadCallback";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, so onSuccess is the first code and onFail
         * the second; sender and receiver must agree on this numbering.
         */
        static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_onFail = (IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * 将当前对象作为ILoadCallback接口附加到Binder
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so a
            // caller in the same process gets this object directly rather than a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 返回ILoadCallback接口的对象
         * @param obj ILoadCallback的IBinder引用
         * @return ILoadCallback接口对象
         */
        public static ILoadCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }

            // Non-null only when the binder lives in this process, in which case calls skip
            // parceling entirely.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ILoadCallback) {
                return (ILoadCallback) iInterface;
            }

            // The binder belongs to another process, so calls are wrapped and sent through
            // transact.
            return new Proxy(obj);
        }

        /**
         * 返回ILoadCallback接口的默认引用
         * @return ILoadCallback接口的默认引用
         */
        public static ILoadCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * 设置ILoadCallback接口的默认实现
         * @param impl
         * @return
         */
        public static boolean setDefaultImpl(ILoadCallback impl) {
            // Only the first non-null implementation is kept; later calls, or a null argument,
            // leave it unchanged and return false.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         *
         * @param code The action to perform.  This should
         * be a number between {@link #FIRST_CALL_TRANSACTION} and
         * {@link #LAST_CALL_TRANSACTION}.
         * @param data The parcel belonging to the transaction.
         * @param reply Optional parcel to be used to reply.
         * @param flags Additional operation flags.  Either 0 for a normal RPC, or FLAG_ONEWAY for a one-way RPC.
         * @return
         * @throws RemoteException
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch(code) {
                // Lets a peer ask which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    LoadBizInfo info = null;
                    // A leading int marks whether a LoadBizInfo follows: 1 means present, 0 means
                    // null, mirroring how Proxy.onSuccess writes it.
                    if (0 != data.readInt()) {
                        info = LoadBizInfo.CREATOR.createFromParcel(data);

                    } else {
                        info = null;
                    }

                    this.onSuccess(info);
                    reply.writeNoException();
                    // Writes the possibly modified info back into the reply with the same presence
                    // flag, so the caller's Proxy can copy changes into its own object.
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case TRANSACTION_onFail: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order Proxy.onFail writes them: the int code, then
                    // the message string.
                    int errorCode = data.readInt();
                    String msg = data.readString();

                    this.onFail(errorCode, msg);
                    reply.writeNoException();
                    return true;
                }

                default:
                    // Other codes are left to Binder's own handling; a false result there is what
                    // the sending Proxy sees as a failed transact.
                    return super.onTransact(code, data, reply, flags);
            }


        }

        @Override public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements ILoadCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override public IBinder asBinder() {
                return remote;
            }

            @Override public void onSuccess(LoadBizInfo info) throws RemoteException {
                // Both parcels come from the platform pool and are recycled in the finally block
                // on every path, including the early return.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (null != info) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 0 makes this a blocking two-way call that waits for the reply parcel.
                    boolean _status = remote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    // When the remote side reports it did not handle the code and a default
                    // implementation is set, the call is handed to it locally and the reply is
                    // ignored.
                    if (!_status && sDefaultImpl != null) {
                        sDefaultImpl.onSuccess(info);
                        return;
                    }
                    // Rethrows any exception the receiving side recorded; after the stub's
                    // writeNoException this reads the marker and returns normally.
                    _reply.readException();
                    // The stub writes 1 only for non-null info, so info is non-null whenever
                    // readFromParcel runs here, and its fields are overwritten with the receiver's
                    // copy.
                    if (0 != _reply.readInt()) {
                        info.readFromParcel(_reply);
                    }

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override public void onFail(int errorCode, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    // Written in the order Stub reads them: token, int code, then message; no
                    // result is copied back for this call.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    _data.writeString(msg);

                    boolean _status = remote.transact(Stub.TRANSACTION_onFail, _data, _reply, 0);

                    if (!_status && sDefaultImpl != null) {
                        sDefaultImpl.onFail(errorCode, msg);
                        return;
                    }

                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Static, so a single fallback is shared by every Proxy instance and set through
             * Stub.setDefaultImpl.
             */
            public static ILoadCallback sDefaultImpl;
        }

    }

    /**
     * load加载回调
     * @param info
     */
    void onSuccess(LoadBizInfo info)throws RemoteException;

    /**
     * load加载异常
     * @param errorCode
     * @param msg
     * @throws RemoteException
     */
    void onFail(int errorCode, String msg)throws RemoteException;


    /**
     * Does nothing on either callback and has no binder, so it works only as a local placeholder,
     * such as the fallback passed to setDefaultImpl.
     */
    class Default implements ILoadCallback{

        /**
         * load加载回调
         *
         * @param info
         */
        @Override public void onSuccess(LoadBizInfo info) throws RemoteException {

        }

        /**
         * load加载异常
         *
         * @param errorCode
         * @param msg
         * @throws RemoteException
         */
        @Override public void onFail(int errorCode, String msg) throws RemoteException {

        }

        @Override public IBinder asBinder() {
            return null;
        }
    }
}
