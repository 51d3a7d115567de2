package com.evmebex.im.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evmebex.im.sdk.bean.IMMessage;

/**
 * IMPushService 回调到界面进程的接口 (AIDL 生成形式)
 */
public interface IMPushRemote extends IInterface {

    void onStatus(int code, String message) throws RemoteException;

    void onSessionCreated() throws RemoteException;

    void onConnectFailed() throws RemoteException;

    void onConnecting() throws RemoteException;

    void onSessionClosed() throws RemoteException;

    void onReleased() throws RemoteException;

    void onContentMessage(IMMessage message) throws RemoteException;

    void onRoomMessage(IMMessage message) throws RemoteException;

    void onOtherMessage(IMMessage message) throws RemoteException;

    void onSendResult(boolean isSend, IMMessage imMessage) throws RemoteException;

    void onMessageSent(boolean isSend, IMMessage imMessage) throws RemoteException;

    void onExceptionCaught() throws RemoteException;

    void onLoginSeqCached() throws RemoteException;

    void onNetworkChanged() throws RemoteException;

    void onReconnectRequested() throws RemoteException;

    void onOfflineMessagesStart() throws RemoteException;

    void onOfflineMessagesEnd() throws RemoteException;

    abstract class IMPushStub extends Binder implements IMPushRemote {
        private static final String DESCRIPTOR = "com.evmebex.im.sdk.IMPushRemote";

        static final int TRANSACTION_onStatus = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onSessionCreated = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onConnectFailed = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onConnecting = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onSessionClosed = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onReleased = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onContentMessage = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onRoomMessage = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onOtherMessage = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_onSendResult = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_onMessageSent = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_onExceptionCaught = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_onLoginSeqCached = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_onNetworkChanged = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_onReconnectRequested = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_onOfflineMessagesStart = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_onOfflineMessagesEnd = IBinder.FIRST_CALL_TRANSACTION + 16;

        public IMPushStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMPushRemote asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMPushRemote) {
                return (IMPushRemote) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static IMMessage readMessage(Parcel data) {
            return data.readInt() != 0 ? IMMessage.CREATOR.createFromParcel(data) : null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_onStatus || code > TRANSACTION_onOfflineMessagesEnd) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onStatus:
                    int statusCode = data.readInt();
                    onStatus(statusCode, data.readString());
                    break;
                case TRANSACTION_onSessionCreated:
                    onSessionCreated();
                    break;
                case TRANSACTION_onConnectFailed:
                    onConnectFailed();
                    break;
                case TRANSACTION_onConnecting:
                    onConnecting();
                    break;
                case TRANSACTION_onSessionClosed:
                    onSessionClosed();
                    break;
                case TRANSACTION_onReleased:
                    onReleased();
                    break;
                case TRANSACTION_onContentMessage:
                    onContentMessage(readMessage(data));
                    break;
                case TRANSACTION_onRoomMessage:
                    onRoomMessage(readMessage(data));
                    break;
                case TRANSACTION_onOtherMessage:
                    onOtherMessage(readMessage(data));
                    break;
                case TRANSACTION_onSendResult:
                    boolean isSend = data.readInt() != 0;
                    onSendResult(isSend, readMessage(data));
                    break;
                case TRANSACTION_onMessageSent:
                    boolean sent = data.readInt() != 0;
                    onMessageSent(sent, readMessage(data));
                    break;
                case TRANSACTION_onExceptionCaught:
                    onExceptionCaught();
                    break;
                case TRANSACTION_onLoginSeqCached:
                    onLoginSeqCached();
                    break;
                case TRANSACTION_onNetworkChanged:
                    onNetworkChanged();
                    break;
                case TRANSACTION_onReconnectRequested:
                    onReconnectRequested();
                    break;
                case TRANSACTION_onOfflineMessagesStart:
                    onOfflineMessagesStart();
                    break;
                case TRANSACTION_onOfflineMessagesEnd:
                    onOfflineMessagesEnd();
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IMPushRemote {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private static void writeMessage(Parcel data, IMMessage message) {
                if (message != null) {
                    data.writeInt(1);
                    message.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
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

            private void callWith(int code, IMMessage message) throws RemoteException {
                Parcel data = obtain();
                writeMessage(data, message);
                call(code, data);
            }

            private void callWith(int code, boolean flag, IMMessage message) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(flag ? 1 : 0);
                writeMessage(data, message);
                call(code, data);
            }

            @Override
            public void onStatus(int code, String message) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(code);
                data.writeString(message);
                call(TRANSACTION_onStatus, data);
            }

            @Override
            public void onSessionCreated() throws RemoteException {
                call(TRANSACTION_onSessionCreated, obtain());
            }

            @Override
            public void onConnectFailed() throws RemoteException {
                call(TRANSACTION_onConnectFailed, obtain());
            }

            @Override
            public void onConnecting() throws RemoteException {
                call(TRANSACTION_onConnecting, obtain());
            }

            @Override
            public void onSessionClosed() throws RemoteException {
                call(TRANSACTION_onSessionClosed, obtain());
            }

            @Override
            public void onReleased() throws RemoteException {
                call(TRANSACTION_onReleased, obtain());
            }

            @Override
            public void onContentMessage(IMMessage message) throws RemoteException {
                callWith(TRANSACTION_onContentMessage, message);
            }

            @Override
            public void onRoomMessage(IMMessage message) throws RemoteException {
                callWith(TRANSACTION_onRoomMessage, message);
            }

            @Override
            public void onOtherMessage(IMMessage message) throws RemoteException {
                callWith(TRANSACTION_onOtherMessage, message);
            }

            @Override
            public void onSendResult(boolean isSend, IMMessage imMessage) throws RemoteException {
                callWith(TRANSACTION_onSendResult, isSend, imMessage);
            }

            @Override
            public void onMessageSent(boolean isSend, IMMessage imMessage) throws RemoteException {
                callWith(TRANSACTION_onMessageSent, isSend, imMessage);
            }

            @Override
            public void onExceptionCaught() throws RemoteException {
                call(TRANSACTION_onExceptionCaught, obtain());
            }

            @Override
            public void onLoginSeqCached() throws RemoteException {
                call(TRANSACTION_onLoginSeqCached, obtain());
            }

            @Override
            public void onNetworkChanged() throws RemoteException {
                call(TRANSACTION_onNetworkChanged, obtain());
            }

            @Override
            public void onReconnectRequested() throws RemoteException {
                call(TRANSACTION_onReconnectRequested, obtain());
            }

            @Override
            public void onOfflineMessagesStart() throws RemoteException {
                call(TRANSACTION_onOfflineMessagesStart, obtain());
            }

            @Override
            public void onOfflineMessagesEnd() throws RemoteException {
                call(TRANSACTION_onOfflineMessagesEnd, obtain());
            }
        }
    }
}
