package com.ys7.sdk.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The resource service's calls, which ResApiService serves to the app's processes (the binder interface between the app's processes, in the form an AIDL compiler gives).
 */
public interface IResApiService extends IInterface {
    void getResInfo(String bid, String program, boolean localFirst, ICallback callback) throws RemoteException;

    void downloadStaticRes(String url, String target, IDownloadCallback callback) throws RemoteException;

    void confirmUpgrade(String bid, ICallback callback) throws RemoteException;

    void downloadRes(String bid, ICallback callback) throws RemoteException;

    void registerListener(IListener listener) throws RemoteException;

    void startCheck(boolean loop, boolean loginSuccess) throws RemoteException;

    abstract class Stub extends Binder implements IResApiService {
        private static final String DESCRIPTOR = "com.ys7.sdk.downloader.IResApiService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IResApiService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IResApiService) {
                return (IResApiService) local;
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
                    getResInfo(data.readString(), data.readString(), data.readInt() != 0, ICallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 1:
                    downloadStaticRes(data.readString(), data.readString(), IDownloadCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 2:
                    confirmUpgrade(data.readString(), ICallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 3:
                    downloadRes(data.readString(), ICallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 4:
                    registerListener(IListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 5:
                    startCheck(data.readInt() != 0, data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IResApiService {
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
            public void getResInfo(String bid, String program, boolean localFirst, ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeString(bid);
                data.writeString(program);
                data.writeInt(localFirst ? 1 : 0);
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                call(FIRST_CALL_TRANSACTION, data);
            }

            @Override
            public void downloadStaticRes(String url, String target, IDownloadCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeString(url);
                data.writeString(target);
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                call(FIRST_CALL_TRANSACTION + 1, data);
            }

            @Override
            public void confirmUpgrade(String bid, ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeString(bid);
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                call(FIRST_CALL_TRANSACTION + 2, data);
            }

            @Override
            public void downloadRes(String bid, ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeString(bid);
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                call(FIRST_CALL_TRANSACTION + 3, data);
            }

            @Override
            public void registerListener(IListener listener) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(listener == null ? null : listener.asBinder());
                call(FIRST_CALL_TRANSACTION + 4, data);
            }

            @Override
            public void startCheck(boolean loop, boolean loginSuccess) throws RemoteException {
                Parcel data = start();
                data.writeInt(loop ? 1 : 0);
                data.writeInt(loginSuccess ? 1 : 0);
                call(FIRST_CALL_TRANSACTION + 5, data);
            }
        }
    }
}
