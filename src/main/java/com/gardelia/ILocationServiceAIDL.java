/*
 * Binder interface with one argument-free call, startLocating. Stub is the service side: it
 * registers under the descriptor and, in onTransact, checks the token and invokes startLocating.
 * asInterface returns the local Stub in the same process, and otherwise a Proxy that sends a
 * request carrying only the descriptor token. The reply carries nothing but an exception status.
 */
package com.gardelia;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 定位服务对外的接口（AIDL）
 */
public interface ILocationServiceAIDL extends IInterface {

    /**
     * 开始定位
     */
    void startLocating() throws RemoteException;

    abstract class Stub extends Binder implements ILocationServiceAIDL {
        private static final String DESCRIPTOR = "com.gardelia.ILocationServiceAIDL";
        /**
         * Equals the first user transaction code, like the helper interface's single call; codes
         * only need to be unique within one descriptor.
         */
        static final int TRANSACTION_startLocating = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILocationServiceAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local binder returns its own Stub, so a caller in the same process invokes
            // startLocating directly without Parcels.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILocationServiceAIDL) {
                return (ILocationServiceAIDL) iin;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startLocating:
                    // The request holds only the token, so after this check there is nothing else
                    // to read.
                    data.enforceInterface(DESCRIPTOR);
                    startLocating();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILocationServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startLocating() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_startLocating, data, reply, 0);
                    // Turns an exception written by the service into one thrown here; the finally
                    // block recycles both Parcels even when transact throws.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
