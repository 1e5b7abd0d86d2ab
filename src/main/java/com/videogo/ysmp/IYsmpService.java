/*
 * Binder IPC contract for a service that resolves mini-program configs, updates third-party
 * account info, returns a config MD5 string and a token, and forwards events and messages. Stub is
 * the receiving side: onTransact checks the interface token, reads the arguments for transaction
 * codes 1 to 6, calls the matching method, and writes the reply. Proxy is the calling side: each
 * method writes the token and arguments in the same order, transacts synchronously, then reads the
 * exception marker and any result. If transact returns false and a fallback was registered through
 * setDefaultImpl, the proxy calls that fallback instead. Default is an implementation that does
 * nothing and returns null.
 */
package com.videogo.ysmp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.videogo.ysmp.data.http.model.ConfigRequestParamModel;

import java.util.List;

/**
 * Every method declares RemoteException because calls through Proxy cross a process boundary.
 */
public interface IYsmpService extends IInterface {

    void resolveMiniProgramConfigs(List<ConfigRequestParamModel> miniProgramEntries) throws RemoteException;

    void updateAccountInfo(String thirdAccountId, String thirdAccountName, String thirdAccountToken, String companyType) throws RemoteException;

    String getConfigMd5(String path, String token) throws RemoteException;

    void sendEvent(String eventType, String eventContent) throws RemoteException;

    void dispatchMsg(String apiVersion, String business, String msgBody) throws RemoteException;

    String getToken(String thirdPartyAccount) throws RemoteException;

    /**
     * Abstract: a subclass supplies the six service methods, while Stub turns raw transactions
     * into calls to them.
     */
    public abstract static class Stub extends Binder implements IYsmpService {

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it and asInterface can skip the proxy.
            attachInterface(this, "com.videogo.ysmp.IYsmpService");
        }

        /**
         * A null binder gives null. A binder whose local interface is this type gives that object
         * itself. Any other binder is wrapped in a new Proxy.
         */
        public static IYsmpService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.videogo.ysmp.IYsmpService");
                return (IYsmpService)(iin != null && iin instanceof IYsmpService ? (IYsmpService)iin : new IYsmpService.Stub.Proxy(obj));
            }
        }

        /**
         * Returns the shared fallback stored on Proxy, or null if none has been set.
         */
        public static IYsmpService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is accepted; a later call, or a null argument,
         * leaves the fallback unchanged and returns false.
         */
        public static boolean setDefaultImpl(IYsmpService impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * The stub is itself the binder, so same-process callers reach it without parcels.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Transaction codes 1 to 6 follow the interface method order. Each case reads its
         * arguments in exactly the order the matching Proxy method writes them, so adding or
         * reordering parameters means changing both sides together.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled;
            switch(code) {
                case 1:
                    // enforceInterface throws SecurityException if the caller's interface token
                    // does not match this descriptor.
                    data.enforceInterface("com.videogo.ysmp.IYsmpService");
                    // Rebuilds the list with the model's CREATOR; a null list written by the proxy
                    // comes back as null.
                    List<ConfigRequestParamModel> miniProgramEntries = data.createTypedArrayList(ConfigRequestParamModel.CREATOR);
                    this.resolveMiniProgramConfigs(miniProgramEntries);
                    // The no-exception marker must be written first, because the proxy's
                    // readException consumes it before reading anything else.
                    reply.writeNoException();
                    handled = true;
                    break;
                case 2:
                    data.enforceInterface("com.videogo.ysmp.IYsmpService");
                    String thirdAccountId = data.readString();
                    String thirdAccountName = data.readString();
                    String thirdAccountToken = data.readString();
                    String companyType = data.readString();
                    // The four strings arrive in the order id, name, token, company type; any of
                    // them may be null.
                    this.updateAccountInfo(thirdAccountId, thirdAccountName, thirdAccountToken, companyType);
                    reply.writeNoException();
                    handled = true;
                    break;
                case 3:
                    data.enforceInterface("com.videogo.ysmp.IYsmpService");
                    String path = data.readString();
                    String token = data.readString();
                    String configMd5 = this.getConfigMd5(path, token);
                    reply.writeNoException();
                    // The result comes after the exception marker, matching the proxy's read
                    // order.
                    reply.writeString(configMd5);
                    handled = true;
                    break;
                case 4:
                    data.enforceInterface("com.videogo.ysmp.IYsmpService");
                    String eventType = data.readString();
                    String eventContent = data.readString();
                    this.sendEvent(eventType, eventContent);
                    reply.writeNoException();
                    handled = true;
                    break;
                case 5:
                    data.enforceInterface("com.videogo.ysmp.IYsmpService");
                    String apiVersion = data.readString();
                    String business = data.readString();
                    String msgBody = data.readString();
                    this.dispatchMsg(apiVersion, business, msgBody);
                    reply.writeNoException();
                    handled = true;
                    break;
                case 6:
                    data.enforceInterface("com.videogo.ysmp.IYsmpService");
                    String thirdPartyAccount = data.readString();
                    // Whatever getToken returns, including null, is written back as the reply
                    // string.
                    String accountToken = this.getToken(thirdPartyAccount);
                    reply.writeNoException();
                    reply.writeString(accountToken);
                    handled = true;
                    break;
                case 1598968902:
                    // INTERFACE_TRANSACTION: reply with the interface descriptor
                    reply.writeString("com.videogo.ysmp.IYsmpService");
                    handled = true;
                    break;
                default:
                    // Codes not listed are passed to Binder's own handler, which returns false for
                    // codes it does not recognise.
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        /**
         * Client-side implementation that packs each call into a Parcel and sends it through
         * mRemote.
         */
        public static class Proxy implements IYsmpService {
            public IBinder mRemote;
            /**
             * Fallback shared by every Proxy in the process; it is set through Stub.setDefaultImpl
             * and read through Stub.getDefaultImpl.
             */
            public static IYsmpService sDefaultImpl;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this object.
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.videogo.ysmp.IYsmpService";
            }

            public void resolveMiniProgramConfigs(List<ConfigRequestParamModel> miniProgramEntries) throws RemoteException {
                // Both parcels come from the platform pool and are recycled in finally, so they
                // are returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.videogo.ysmp.IYsmpService");
                    // writeTypedList writes a length prefix, or -1 for null, followed by each
                    // element; createTypedArrayList on the stub side reads it back the same way.
                    _data.writeTypedList(miniProgramEntries);
                    // Flags 0 makes this a blocking two-way call, so the thread waits for the
                    // stub's reply.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    // A false result from transact means the code was not handled. Only then, and
                    // only if a fallback is registered, is the call rerouted locally. Otherwise
                    // readException rethrows any exception recorded in the reply.
                    if (_status || IYsmpService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        IYsmpService.Stub.getDefaultImpl().resolveMiniProgramConfigs(miniProgramEntries);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void updateAccountInfo(String thirdAccountId, String thirdAccountName, String thirdAccountToken, String companyType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    // The strings are written in the order the stub reads them for code 2.
                    _data.writeInterfaceToken("com.videogo.ysmp.IYsmpService");
                    _data.writeString(thirdAccountId);
                    _data.writeString(thirdAccountName);
                    _data.writeString(thirdAccountToken);
                    _data.writeString(companyType);
                    boolean _status = this.mRemote.transact(2, _data, _reply, 0);
                    if (_status || IYsmpService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        IYsmpService.Stub.getDefaultImpl().updateAccountInfo(thirdAccountId, thirdAccountName, thirdAccountToken, companyType);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public String getConfigMd5(String path, String token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result1;
                try {
                    _data.writeInterfaceToken("com.videogo.ysmp.IYsmpService");
                    _data.writeString(path);
                    _data.writeString(token);
                    // Code 3 is the getConfigMd5 case in the stub's switch.
                    boolean _status = this.mRemote.transact(3, _data, _reply, 0);
                    if (_status || IYsmpService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The string is read only after readException, because the stub writes the
                        // marker before the result.
                        _result1 = _reply.readString();
                        // Returning inside try still runs finally, so both parcels are recycled
                        // before the value leaves.
                        return _result1;
                    }

                    // Fallback path: the registered default supplies the result; with Default it
                    // is null.
                    _result1 = IYsmpService.Stub.getDefaultImpl().getConfigMd5(path, token);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result1;
            }

            public void sendEvent(String eventType, String eventContent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.videogo.ysmp.IYsmpService");
                    _data.writeString(eventType);
                    _data.writeString(eventContent);
                    // Code 4 maps to sendEvent; type then content, matching the stub's read order.
                    boolean _status = this.mRemote.transact(4, _data, _reply, 0);
                    if (_status || IYsmpService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        IYsmpService.Stub.getDefaultImpl().sendEvent(eventType, eventContent);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void dispatchMsg(String apiVersion, String business, String msgBody) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.videogo.ysmp.IYsmpService");
                    _data.writeString(apiVersion);
                    _data.writeString(business);
                    _data.writeString(msgBody);
                    // Code 5 maps to dispatchMsg, with version, business and body written in that
                    // order.
                    boolean _status = this.mRemote.transact(5, _data, _reply, 0);
                    if (_status || IYsmpService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        IYsmpService.Stub.getDefaultImpl().dispatchMsg(apiVersion, business, msgBody);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public String getToken(String thirdPartyAccount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result1;
                try {
                    _data.writeInterfaceToken("com.videogo.ysmp.IYsmpService");
                    _data.writeString(thirdPartyAccount);
                    boolean _status = this.mRemote.transact(6, _data, _reply, 0);
                    // The same rule with the test inverted: the fallback is used only when
                    // transact was not handled and a default exists; every other case reads the
                    // reply.
                    if (!_status && IYsmpService.Stub.getDefaultImpl() != null) {
                        _result1 = IYsmpService.Stub.getDefaultImpl().getToken(thirdPartyAccount);
                        return _result1;
                    }

                    _reply.readException();
                    _result1 = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                // Reached only on the reply path, after finally has recycled both parcels.
                return _result1;
            }
        }
    }

    /**
     * Implementation that does nothing: the void methods are empty, and the two String methods and
     * asBinder return null, so no binder backs it.
     */
    public static class Default implements IYsmpService {
        public IBinder asBinder() {
            return null;
        }

        public void resolveMiniProgramConfigs(List<ConfigRequestParamModel> miniProgramEntries) throws RemoteException {
        }

        public void updateAccountInfo(String thirdAccountId, String thirdAccountName, String thirdAccountToken, String companyType) throws RemoteException {
        }

        public String getConfigMd5(String path, String token) throws RemoteException {
            return null;
        }

        public void sendEvent(String eventType, String eventContent) throws RemoteException {
        }

        public void dispatchMsg(String apiVersion, String business, String msgBody) throws RemoteException {
        }

        public String getToken(String thirdPartyAccount) throws RemoteException {
            return null;
        }
    }
}
