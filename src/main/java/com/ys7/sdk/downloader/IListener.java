package com.ys7.sdk.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Forwards the resource events to another process (the binder interface between the app's processes, in the form an AIDL compiler gives).
 */
public interface IListener extends IInterface {
    void onEvent(String bid, int type, String message) throws RemoteException;

    abstract class Stub extends Binder implements IListener {
        private static final String DESCRIPTOR = "com.ys7.sdk.downloader.IListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IListener) {
                return (IListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case FIRST_CALL_TRANSACTION:
                    onEvent(data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onEvent(String bid, int type, String message) throws RemoteException {
                Parcel data = start();
                data.writeString(bid);
                data.writeInt(type);
                data.writeString(message);
                call(FIRST_CALL_TRANSACTION, data);
            }
        }
    }
}
