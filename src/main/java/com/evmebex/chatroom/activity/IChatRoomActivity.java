/*
 * A Binder interface through which a caller, in this process or another, clears and updates the
 * chat room's speaking state, switches the microphone, asks whether the microphone is on or
 * someone is speaking, and leaves the seat. Callers get an implementation from Stub.asInterface,
 * which hands back the local object when there is one and otherwise wraps the binder in a Proxy.
 * Proxy writes the interface token and the arguments into a Parcel, calls transact with a code,
 * then reads any exception and the result. Stub.onTransact checks the token, unpacks the same
 * layout, calls the subclass's method and writes the reply, so both sides must agree on every code
 * and field order.
 */
package com.evmebex.chatroom.activity;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evmebex.chatroom.entity.Speaking;

public interface IChatRoomActivity extends IInterface {
    void clearSpeaking() throws RemoteException;

    /**
     * Across the Proxy the Speaking argument travels both ways: the receiving side may change it,
     * and its fields are copied back into the caller's object after the call.
     */
    void updateSpeaking(Speaking sp) throws RemoteException;

    /**
     * Sent across processes as an int, 1 for true and 0 for false.
     */
    void setMicEnabled(boolean action) throws RemoteException;

    boolean isMicEnabled() throws RemoteException;

    boolean isSpeaking() throws RemoteException;

    void leaveSeat() throws RemoteException;

    /**
     * A concrete subclass supplies the six methods; the base class routes incoming transactions to
     * them and registers itself under the interface descriptor.
     */
    public static abstract class Stub extends android.os.Binder implements
            IChatRoomActivity {

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface return this object, so
            // in-process callers skip the Proxy and its parcel copying.
            this.attachInterface(this, "com.evmebex.chatroom.activity.IChatRoomActivity");
        }


        /**
         * Null binder gives null; a local Stub gives itself; any other binder gets a new Proxy on
         * each call, with no caching.
         */
        public static IChatRoomActivity asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder is a local object attached under this same descriptor.
            android.os.IInterface iin = obj.queryLocalInterface("com.evmebex.chatroom.activity.IChatRoomActivity");
            if (((iin != null) && (iin instanceof IChatRoomActivity))) {
                return ((IChatRoomActivity) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Transaction codes 1 to 6 must stay in step with the codes Proxy sends; Proxy sends
            // 3 for updateSpeaking and 2 for setMicEnabled, so the numbers are not in declaration
            // order.
            switch (code) {
                // Answers a descriptor query with the interface name and no token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.evmebex.chatroom.activity.IChatRoomActivity");
                    return true;
                }
                case 1: {
                    // enforceInterface throws a SecurityException when the caller's token does not
                    // match the descriptor, so mismatched clients are rejected before any method
                    // runs.
                    data.enforceInterface("com.evmebex.chatroom.activity.IChatRoomActivity");
                    this.clearSpeaking();
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.evmebex.chatroom.activity.IChatRoomActivity");
                    // Any nonzero int reads as true, matching the 1 or 0 that Proxy writes.
                    this.setMicEnabled(0 != data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.evmebex.chatroom.activity.IChatRoomActivity");
                    Speaking _arg0;
                    // A leading int marks whether a Speaking follows; 0 means the caller passed
                    // null.
                    if (data.readInt() != 0) {
                        _arg0 = Speaking.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.updateSpeaking(_arg0);
                    reply.writeNoException();
                    // The possibly changed argument is written back after the call, behind a 1
                    // flag, so Proxy can copy it into the caller's object; a null argument writes
                    // only 0.
                    if (_arg0 != null) {
                        reply.writeInt(1);
                        _arg0.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.evmebex.chatroom.activity.IChatRoomActivity");
                    boolean _result = this.isMicEnabled();
                    reply.writeNoException();
                    // The boolean result goes back as 1 or 0 after the no-exception marker, the
                    // order Proxy reads it in.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.evmebex.chatroom.activity.IChatRoomActivity");
                    boolean _result = this.isSpeaking();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.evmebex.chatroom.activity.IChatRoomActivity");
                    this.leaveSeat();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public android.os.IBinder asBinder() {
            // Stub is itself the Binder, so it returns this.
            return this;
        }

        /**
         * Client side of the interface; each call obtains two Parcels and recycles both in
         * finally, so they go back to the pool even when transact or readException throws.
         */
        private static class Proxy implements IChatRoomActivity {
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void clearSpeaking() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.evmebex.chatroom.activity.IChatRoomActivity");
                    // Flags 0 make this a two-way call that blocks until the reply arrives.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote in place of writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMicEnabled(boolean action) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.evmebex.chatroom.activity.IChatRoomActivity");
                    _data.writeInt(((action) ? (1) : (0)));
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateSpeaking(Speaking sp) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.evmebex.chatroom.activity.IChatRoomActivity");
                    // A null sp is sent as a single 0, so Stub passes null to updateSpeaking.
                    if ((sp != null)) {
                        _data.writeInt(1);
                        sp.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // Stub writes 1 only for a non-null argument, which it gets only when sp was
                    // non-null; so sp null sends 0, gets 0 back and skips readFromParcel.
                    if ((0 != _reply.readInt())) {
                        sp.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isMicEnabled() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.evmebex.chatroom.activity.IChatRoomActivity");
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // The result is read only after readException, matching the order Stub writes
                    // the reply in.
                    return (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isSpeaking() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.evmebex.chatroom.activity.IChatRoomActivity");
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    return (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void leaveSeat() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.evmebex.chatroom.activity.IChatRoomActivity");
                    remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
