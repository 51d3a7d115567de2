/*
 * Carries the voice-service calls across processes over Binder. A client passes an IBinder to
 * Stub.asInterface and gets back either the service object itself or a Proxy. Each Proxy method
 * packs its arguments into a Parcel behind an interface token, sends them under its TRANSACTION_
 * code and unpacks the reply. On the service side, Stub.onTransact matches the code, checks the
 * token, reads the arguments in the same order, calls the real method and writes the result. The
 * Proxy and onTransact must write and read every field in exactly the same order and types,
 * because a Parcel carries no field names.
 */
package com.evmebex.chatroom.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evmebex.chatroom.activity.IChatRoomActivity;
import com.evmebex.chatroom.entity.ChatRoomInfo;

/**
 * Binder interface of VoiceService, which runs the room's voice channel in the ":chatroom" process
 * (in the form aidl generates); every method can throw RemoteException when the service's process dies.
 */
public interface IVoiceService extends IInterface {

    /**
     * Service side: VoiceService subclasses this and returns it from onBind.
     */
    public static abstract class Stub extends Binder implements IVoiceService {
        /**
         * Interface token: the Proxy writes it at the head of every request, and enforceInterface
         * checks it on the service side. It is also the key under which the Stub registers itself
         * for queryLocalInterface, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.evmebex.chatroom.service.IVoiceService";

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it when the caller holds the binder in the same process. Calls then go straight
            // to the methods without any parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the service runs in the caller's process, otherwise a proxy.
         */
        public static IVoiceService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result
            // before using it.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the object attached in the constructor only when the
            // binder lives in this process. For a binder from another process it returns null, and
            // the call falls through to wrapping the binder in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IVoiceService))) {
                return ((IVoiceService) iin);
            }
            // A new Proxy is built on every call. It holds only the binder, so several Proxies for
            // one binder all reach the same service object.
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder, so it returns itself; the Proxy returns the remote
            // binder instead.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Dispatches on the transaction code chosen by the Proxy. Every branch returns true to
            // report the call as handled, and an unknown code goes to Binder's own handling at the
            // end.
            switch (code) {
                // INTERFACE_TRANSACTION is the system's query for the descriptor. It carries no
                // token, so it is answered without enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    // enforceInterface reads the token the Proxy wrote first and throws a
                    // SecurityException when it differs from DESCRIPTOR, so a request for another
                    // interface never reaches the method. Every branch below opens the same way,
                    // which also moves the read position past the token to the first argument.
                    data.enforceInterface(DESCRIPTOR);
                    IChatRoomActivity _arg0;
                    // The callback arrives as a raw binder and is turned into an IChatRoomActivity
                    // by that interface's own asInterface. The Proxy sends a null binder when its
                    // caller passed null.
                    _arg0 = IChatRoomActivity.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    // writeNoException puts a status at the head of the reply. The Proxy's
                    // readException reads that status first, so it must come before any result
                    // value.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRoomInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    ChatRoomInfo _arg0;
                    // The Proxy writes 1 followed by the object's fields, or 0 alone for null;
                    // reading this marker first is what lets a null room info cross the process
                    // boundary. Example: setRoomInfo(null) sends only the token and the int 0, so
                    // _arg0 stays null.
                    if ((0 != data.readInt())) {
                        // createFromParcel must read the fields in the same order
                        // ChatRoomInfo.writeToParcel wrote them in the Proxy.
                        _arg0 = ChatRoomInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.setRoomInfo(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_leaveRoom: {
                    data.enforceInterface(DESCRIPTOR);
                    // Calls with no arguments still check the token; the reply then carries only
                    // the status.
                    this.leaveRoom();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_leaveChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    this.leaveChannel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    this.disconnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean goes back as an int after the status, 1 for true and 0 for
                    // false, and the Proxy reads it in that same position.
                    boolean _result = this.isConnected();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isSpeaking: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isSpeaking();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setRecording: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Booleans travel as ints, and any non-zero value reads as true, which matches
                    // the Proxy writing 1 for true and 0 for false.
                    _arg0 = (0 != data.readInt());
                    this.setRecording(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSpeakerOn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setSpeakerOn(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEarpieceMode: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setEarpieceMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMicMuted: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setMicMuted(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_muteAllRemoteAudioStreams: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.muteAllRemoteAudioStreams(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_joinRoom: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // The four arguments are read in the Proxy's write order: the string, one int
                    // for each boolean, then the int. Swapping two reads would silently hand each
                    // value to the wrong parameter.
                    _arg0 = data.readString();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    boolean _arg2;
                    _arg2 = (0 != data.readInt());
                    int _arg3;
                    _arg3 = data.readInt();
                    this.joinRoom(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNetworkQuality: {
                    data.enforceInterface(DESCRIPTOR);
                    // This call takes no arguments and returns nothing, so the reply holds only
                    // the status.
                    this.getNetworkQuality();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getOnlineCount: {
                    data.enforceInterface(DESCRIPTOR);
                    this.getOnlineCount();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getRoomState: {
                    data.enforceInterface(DESCRIPTOR);
                    this.getRoomState();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMicLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    // The int is passed to the method exactly as read, with no check on its range
                    // here.
                    this.getMicLevel(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSpeakerLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.getSpeakerLevel(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.setVolume(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_muteUser: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.muteUser(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_kickUser: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.kickUser(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // The read order int, string, int mirrors the Proxy's sendMessage. readString
                    // yields null when the Proxy wrote a null path.
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.sendMessage(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above, such as the system's ping or dump requests, go to Binder's
            // default handling, which returns false for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation used when the service lives in another process: each method
         * turns its call into one synchronous transaction on mRemote.
         */
        private static class Proxy implements IVoiceService {
            /**
             * The service's binder as received by asInterface. Every method sends through it, and
             * it is never replaced.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this Proxy on to another call sends the
                // service's own binder rather than a wrapper.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // This method is not part of IVoiceService; it reports the same token that every
                // request carries.
                return DESCRIPTOR;
            }

            @Override
            public void registerCallback(IChatRoomActivity callback) throws RemoteException {
                // Both Parcels come from the platform's pool and are handed back in the finally
                // block, even when transact or readException throws. Every Proxy method follows
                // this pattern.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written before any argument, because onTransact's
                    // enforceInterface reads it first.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the callback's binder crosses the boundary. A null callback is sent as
                    // a null binder.
                    _data.writeStrongBinder(((((callback != null)) ? (callback.asBinder()) : (null))));
                    // Flag 0 makes the call synchronous: the calling thread blocks until the
                    // service's onTransact has run and filled _reply, so a call from the main
                    // thread waits on the service.
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    // readException reads the status written by writeNoException. When the service
                    // side wrote an exception instead, it rethrows that exception in this process.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRoomInfo(ChatRoomInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the 1/0 marker that onTransact reads before deciding whether to
                    // unparcel a ChatRoomInfo.
                    if ((info != null)) {
                        _data.writeInt(1);
                        // Flags 0 means an ordinary write of the object, not one made as a return
                        // value.
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setRoomInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void leaveRoom() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A call with no payload still carries the token, because the service side
                    // checks it before acting.
                    mRemote.transact(Stub.TRANSACTION_leaveRoom, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void leaveChannel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_leaveChannel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disconnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disconnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isConnected, _data, _reply, 0);
                    _reply.readException();
                    // The result is read only after readException. If the service threw, the
                    // exception leaves before this line, and _result is never used.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The value is returned after both Parcels are recycled, which is safe because the
                // boolean was already copied out of _reply.
                return _result;
            }

            @Override
            public boolean isSpeaking() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isSpeaking, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setRecording(boolean recording) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((recording) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setRecording, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSpeakerOn(boolean on) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((on) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setSpeakerOn, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setEarpieceMode(boolean on) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((on) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setEarpieceMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMicMuted(boolean speakerphone) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((speakerphone) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setMicMuted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void muteAllRemoteAudioStreams(boolean muted) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((muted) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_muteAllRemoteAudioStreams, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void joinRoom(String path, boolean loopback, boolean replace, int cycle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Order matters: onTransact reads the path, then the two booleans as ints,
                    // then cycle. Example: joinRoom(p, true, false, 3) sends the token, p, 1, 0
                    // and 3.
                    _data.writeString(path);
                    _data.writeInt(((loopback) ? (1) : (0)));
                    _data.writeInt(((replace) ? (1) : (0)));
                    _data.writeInt(cycle);
                    mRemote.transact(Stub.TRANSACTION_joinRoom, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getNetworkQuality() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With no arguments and a void result, the whole exchange is the token going
                    // out and the status coming back.
                    mRemote.transact(Stub.TRANSACTION_getNetworkQuality, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getOnlineCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getOnlineCount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getRoomState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getRoomState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getMicLevel(int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int is sent as given, with no check on its range on either side.
                    _data.writeInt(volume);
                    mRemote.transact(Stub.TRANSACTION_getMicLevel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getSpeakerLevel(int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(volume);
                    mRemote.transact(Stub.TRANSACTION_getSpeakerLevel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVolume(int playingIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(playingIndex);
                    // The value is sent as a plain int, and onTransact reads it back with readInt
                    // in the same position, right after the token.
                    mRemote.transact(Stub.TRANSACTION_setVolume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void muteUser(int lastPlayIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(lastPlayIndex);
                    mRemote.transact(Stub.TRANSACTION_muteUser, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void kickUser(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_kickUser, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendMessage(int soundId, String path, int loopCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(soundId);
                    // The order int, string, int must match onTransact's reads. A null path is
                    // sent as null and arrives as null.
                    _data.writeString(path);
                    _data.writeInt(loopCount);
                    // Under the numbering below this is code 22, and the service side's switch
                    // picks the sendMessage case from it.
                    mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Each method's wire code is FIRST_CALL_TRANSACTION plus its position.
         * FIRST_CALL_TRANSACTION is 1, so registerCallback is 1 and sendMessage is 22. The Proxy
         * and onTransact share these constants, so both ends agree as long as they come from the
         * same build; renumbering one entry would dispatch its calls to another method.
         */
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setRoomInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_leaveRoom = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_leaveChannel = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_disconnect = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_isConnected = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_isSpeaking = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_setRecording = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setSpeakerOn = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_setEarpieceMode = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_setMicMuted = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_muteAllRemoteAudioStreams = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_joinRoom = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_getNetworkQuality = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_getOnlineCount = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getRoomState = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_getMicLevel = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_getSpeakerLevel = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_setVolume = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_muteUser = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_kickUser = (IBinder.FIRST_CALL_TRANSACTION + 20);
        /**
         * A new method takes the next free offset and needs both a Proxy method and an onTransact
         * case; otherwise its code falls through to super.onTransact.
         */
        static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 21);
    }

    /**
     * The room page's callback: speaking levels and token renewal requests go back through it.
     */
    void registerCallback(IChatRoomActivity callback) throws RemoteException;

    /**
     * The room as entered; its live config's publish data (room name, token, user id) is the voice channel to join. Null leaves the channel.
     */
    void setRoomInfo(ChatRoomInfo info) throws RemoteException;

    /**
     * Leaves the channel and joins it again with the room info set last (after a token renewal).
     */
    void leaveRoom() throws RemoteException;

    /**
     * Leaves the channel for good; the room info is dropped.
     */
    void leaveChannel() throws RemoteException;

    /**
     * Leaves the channel and stops the service.
     */
    void disconnect() throws RemoteException;

    /**
     * Whether the voice channel is joined.
     */
    boolean isConnected() throws RemoteException;

    /**
     * Whether the local mic is open and sent to the channel.
     */
    boolean isSpeaking() throws RemoteException;

    /**
     * Sends the local mic to the channel or stops sending it (off when a room is entered).
     */
    void setRecording(boolean recording) throws RemoteException;

    /**
     * Sends the local mic to the channel or stops sending it.
     */
    void setSpeakerOn(boolean on) throws RemoteException;

    /**
     * Like setSpeakerOn, and turns the mic's capture on or off with it (after the channel was joined again).
     */
    void setEarpieceMode(boolean on) throws RemoteException;

    /**
     * Routes the room's sound to the loudspeaker (true) or the earpiece (false).
     */
    void setMicMuted(boolean speakerphone) throws RemoteException;

    /**
     * Stops (true) or resumes hearing everybody else in the channel.
     */
    void muteAllRemoteAudioStreams(boolean muted) throws RemoteException;

    /**
     * Starts playing a music file into the channel (loopback: only heard locally; replace: instead of the mic; cycle: times to play).
     */
    void joinRoom(String path, boolean loopback, boolean replace, int cycle) throws RemoteException;

    /**
     * Stops the music.
     */
    void getNetworkQuality() throws RemoteException;

    /**
     * Pauses the music.
     */
    void getOnlineCount() throws RemoteException;

    /**
     * Resumes the paused music.
     */
    void getRoomState() throws RemoteException;

    /**
     * Volume of the music, 0..100.
     */
    void getMicLevel(int volume) throws RemoteException;

    /**
     * Volume of what is heard from the channel, 0..100.
     */
    void getSpeakerLevel(int volume) throws RemoteException;

    /**
     * Index of the song playing in the room's music list (-1: none).
     */
    void setVolume(int playingIndex) throws RemoteException;

    /**
     * Index of the song played last (-1: none).
     */
    void muteUser(int lastPlayIndex) throws RemoteException;

    /**
     * Play mode of the music list (order, single loop, random).
     */
    void kickUser(int mode) throws RemoteException;

    /**
     * Plays a sound effect file into the channel.
     */
    void sendMessage(int soundId, String path, int loopCount) throws RemoteException;
}
