/*
 * Binder interface with one call, showNotification, which takes a notification id. Stub is the
 * service side: its constructor attaches itself under the descriptor string, and onTransact
 * unpacks incoming transactions by code and calls the implementation. asInterface gives callers
 * the local Stub when the binder lives in the same process, and otherwise a Proxy that writes the
 * descriptor token and the id into a Parcel and sends it across. Both sides must agree on the
 * descriptor and the transaction code for a call to be routed.
 */
package com.gardelia;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 定位辅助服务对外的接口（AIDL）
 */
public interface ILocationHelperServiceAIDL extends IInterface {

    /**
     * 用同一个通知id进入前台
     */
    void showNotification(int notiId) throws RemoteException;

    abstract class Stub extends Binder implements ILocationHelperServiceAIDL {
        private static final String DESCRIPTOR = "com.gardelia.ILocationHelperServiceAIDL";
        /**
         * The only method maps to the first user transaction code; Proxy sends it and onTransact
         * matches it, so the two must stay equal.
         */
        static final int TRANSACTION_showNotification = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILocationHelperServiceAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder in the same process returns the Stub itself here, so calls skip parceling;
            // a remote binder yields null and is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILocationHelperServiceAIDL) {
                return (ILocationHelperServiceAIDL) iin;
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
                case TRANSACTION_showNotification:
                    // Rejects a Parcel whose leading token is not this descriptor before reading,
                    // so the int read next is the id the Proxy wrote after the token.
                    data.enforceInterface(DESCRIPTOR);
                    showNotification(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILocationHelperServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void showNotification(int notiId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(notiId);
                    remote.transact(TRANSACTION_showNotification, data, reply, 0);
                    // Rethrows on the caller's side any exception the service wrote into the
                    // reply; on success the Stub writes no exception.
                    reply.readException();
                } finally {
                    // Both Parcels go back to the pool whether or not the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
