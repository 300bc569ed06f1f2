/*
 * Binder interface in the standard AIDL layout for sending one message across processes. A client
 * passes the service's IBinder to Stub.asInterface. In the same process it gets the Stub itself;
 * otherwise it gets a Proxy that packs the message into a Parcel and transacts. On the service
 * side, Stub.onTransact unpacks the message, calls the service's handleMessage and writes the
 * boolean back.
 */
package com.gardelia;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 长连接服务对外的接口（AIDL）
 */
public interface IBackService extends IInterface {

    /**
     * 通过长连接发送一条消息，未连接时返回 false
     */
    boolean handleMessage(String message) throws RemoteException;

    abstract class Stub extends Binder implements IBackService {
        /**
         * Must be identical on both sides: it is the interface token written by the Proxy, checked
         * by enforceInterface and looked up by queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.gardelia.IBackService";
        static final int TRANSACTION_handleMessage = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null.
         */
        public static IBackService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IBackService) {
                return (IBackService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's request for the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_handleMessage:
                    // Reads in the same order the Proxy wrote: the token first, then the string.
                    data.enforceInterface(DESCRIPTOR);
                    boolean sent = handleMessage(data.readString());
                    // writeNoException has to come before the result, matching readException and
                    // then readInt in the Proxy; the boolean travels as 1 or 0.
                    reply.writeNoException();
                    reply.writeInt(sent ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IBackService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean handleMessage(String message) throws RemoteException {
                // Both Parcels come from a pool and are recycled in finally, even if transact
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    // Flags 0 makes this a blocking two-way call, so the caller waits for the
                    // reply.
                    remote.transact(TRANSACTION_handleMessage, data, reply, 0);
                    // Rethrows any exception the service reported, before the result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
