package com.evmebex.im.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evmebex.im.sdk.bean.IMMessage;

/**
 * IMPushService 的远程接口 (AIDL 生成形式)
 */
public interface IMActivityRemote extends IInterface {

    void sendHeartbeat() throws RemoteException;

    void login(String registrationID) throws RemoteException;

    void unbindDevice() throws RemoteException;

    void connectWithConfigHost() throws RemoteException;

    void sendMessage(IMMessage message) throws RemoteException;

    void stopConnection() throws RemoteException;

    void release() throws RemoteException;

    void registerCallback(IMPushRemote callback) throws RemoteException;

    void unregisterCallback(IMPushRemote callback) throws RemoteException;

    abstract class IMActivityStub extends Binder implements IMActivityRemote {
        private static final String DESCRIPTOR = "com.evmebex.im.sdk.IMActivityRemote";

        static final int TRANSACTION_sendHeartbeat = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unbindDevice = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_connectWithConfigHost = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_stopConnection = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 8;

        public IMActivityStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMActivityRemote asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMActivityRemote) {
                return (IMActivityRemote) iin;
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
            if (code < TRANSACTION_sendHeartbeat || code > TRANSACTION_unregisterCallback) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_sendHeartbeat:
                    sendHeartbeat();
                    break;
                case TRANSACTION_login:
                    login(data.readString());
                    break;
                case TRANSACTION_unbindDevice:
                    unbindDevice();
                    break;
                case TRANSACTION_connectWithConfigHost:
                    connectWithConfigHost();
                    break;
                case TRANSACTION_sendMessage:
                    sendMessage(data.readInt() != 0 ? IMMessage.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_stopConnection:
                    stopConnection();
                    break;
                case TRANSACTION_release:
                    release();
                    break;
                case TRANSACTION_registerCallback:
                    registerCallback(IMPushRemote.IMPushStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterCallback:
                    unregisterCallback(IMPushRemote.IMPushStub.asInterface(data.readStrongBinder()));
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IMActivityRemote {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void sendHeartbeat() throws RemoteException {
                call(TRANSACTION_sendHeartbeat, obtain());
            }

            @Override
            public void login(String registrationID) throws RemoteException {
                Parcel data = obtain();
                data.writeString(registrationID);
                call(TRANSACTION_login, data);
            }

            @Override
            public void unbindDevice() throws RemoteException {
                call(TRANSACTION_unbindDevice, obtain());
            }

            @Override
            public void connectWithConfigHost() throws RemoteException {
                call(TRANSACTION_connectWithConfigHost, obtain());
            }

            @Override
            public void sendMessage(IMMessage message) throws RemoteException {
                Parcel data = obtain();
                if (message != null) {
                    data.writeInt(1);
                    message.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_sendMessage, data);
            }

            @Override
            public void stopConnection() throws RemoteException {
                call(TRANSACTION_stopConnection, obtain());
            }

            @Override
            public void release() throws RemoteException {
                call(TRANSACTION_release, obtain());
            }

            @Override
            public void registerCallback(IMPushRemote callback) throws RemoteException {
                Parcel data = obtain();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_registerCallback, data);
            }

            @Override
            public void unregisterCallback(IMPushRemote callback) throws RemoteException {
                Parcel data = obtain();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_unregisterCallback, data);
            }
        }
    }
}
