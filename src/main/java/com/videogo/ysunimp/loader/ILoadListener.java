/*
 * Defines a Binder interface for receiving load events, each carrying an optional LoadBizInfo, an
 * int type and a message. Stub receives the onEvent transaction, rebuilds the arguments and
 * returns the info in the reply; Proxy packs the same fields in the same order and sends them with
 * a blocking call. A shared static default implementation takes over only when the remote side
 * does not handle the call.
 */
package com.videogo.ysunimp.loader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 *  load事件监听
 */
public interface ILoadListener extends IInterface {

    abstract class Stub extends Binder implements ILoadListener{

        /**
         * Must equal the token on both sides; enforceInterface rejects calls whose token differs.
         */
        private static final String DESCRIPTOR = "com.videogo.ysunimp.loader.ILoadListener";

        /**
         * The only method, so its code is the first call transaction.
         */
        static final int TRANSACTION_onEvent = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILoadListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            // A non-null local interface means the listener lives in this process and can be
            // called directly.
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ILoadListener) {
                return (ILoadListener) iInterface;
            }

            return new Proxy(iBinder);
        }


        public static ILoadListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(ILoadListener impl) {
            // Accepts just the first non-null implementation; once one is set, every later call
            // returns false.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {

                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_onEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    LoadBizInfo loadBizInfo = null;
                    // Presence flag before the info: 1 means a LoadBizInfo is encoded next, 0
                    // means null.
                    if (0 != data.readInt()) {
                        loadBizInfo = LoadBizInfo.CREATOR.createFromParcel(data);
                    } else {
                        loadBizInfo = null;
                    }

                    // type and msg follow the info, in the order Proxy.onEvent writes them;
                    // reading them before the info would misalign the parcel.
                    int type = data.readInt();
                    String msg = data.readString();

                    this.onEvent(loadBizInfo, type, msg);
                    reply.writeNoException();
                    // Echoes the info so the sender can copy back any changes the listener made.
                    if (null != loadBizInfo) {
                        reply.writeInt(1);
                        loadBizInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                default:
                    return super.onTransact(code, data, reply, flags);
            }

        }

        @Override public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements ILoadListener{

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override public IBinder asBinder() {
                return remote;
            }

            /**
             *  load事件监听
             *
             * @param info
             * @param type
             * @param msg
             */
            @Override public void onEvent(LoadBizInfo info, int type, String msg)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (null != info) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeInt(type);
                    data.writeString(msg);

                    // Blocking call with flags 0; unlike the service methods, the caller waits
                    // here until the listener returns.
                    boolean status = remote.transact(Stub.TRANSACTION_onEvent, data, reply, 0);
                    if (!status && sDefaultImpl != null) {
                        sDefaultImpl.onEvent(info, type, msg);
                        return;
                    }
                    // Rethrows an exception recorded by the receiving side before the result flag
                    // is read.
                    reply.readException();

                    // The stub writes 1 only for non-null info, so readFromParcel updates the
                    // caller's existing object in place.
                    if (0 != reply.readInt()) {
                        info.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public static ILoadListener sDefaultImpl;
        }

    }

    void onEvent(LoadBizInfo loadBizInfo, int type, String msg)throws RemoteException;

     /**
      * No-op listener without a binder, usable only locally.
      */
     class Default implements ILoadListener{

         @Override public void onEvent(LoadBizInfo loadBizInfo, int type, String msg)
             throws RemoteException {

         }

         @Override public IBinder asBinder() {
             return null;
         }
     }

}
