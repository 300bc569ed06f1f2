/*
 * Hand-written Binder interface for reading the step count and step history across processes. Stub
 * is the service side: onTransact decodes the transaction code and calls the subclass's methods.
 * Proxy is the client side: it writes the interface token, sends the transaction, then reads an
 * exception marker followed by the result. Both sides must agree on DESCRIPTOR and on the two
 * transaction codes.
 */
package com.belrofen.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 计步服务对外的接口（AIDL）：当前步数与最近的计步记录
 */
public interface ISportStepInterface extends IInterface {

    /**
     * 今天到现在的步数
     */
    int getCurrentTimeSportStep() throws RemoteException;

    /**
     * 最近的计步记录，StepRecordList 的 JSON 数组
     */
    String getStepRecordsJson() throws RemoteException;

    abstract class Stub extends Binder implements ISportStepInterface {
        /**
         * enforceInterface checks this token on every call, and a mismatch with the caller's
         * writeInterfaceToken rejects the call.
         */
        private static final String DESCRIPTOR = "com.belrofen.step.lib.ISportStepInterface";
        /**
         * The codes start at FIRST_CALL_TRANSACTION and follow method order; a client that uses
         * different numbers would call the wrong method.
         */
        static final int TRANSACTION_getCurrentTimeSportStep = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getStepRecordsJson = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds
            // it when caller and service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * 同一进程内直接返回服务端对象，否则包一层代理
         */
        public static ISportStepInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISportStepInterface) {
                return (ISportStepInterface) iin;
            }
            // Every call through Proxy crosses the process boundary and may throw RemoteException.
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
                    // INTERFACE_TRANSACTION asks for the descriptor, for example from
                    // IBinder.getInterfaceDescriptor.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getCurrentTimeSportStep:
                    data.enforceInterface(DESCRIPTOR);
                    int step = getCurrentTimeSportStep();
                    // writeNoException comes before the result, matching the readException the
                    // proxy calls before reading it.
                    reply.writeNoException();
                    reply.writeInt(step);
                    return true;
                case TRANSACTION_getStepRecordsJson:
                    data.enforceInterface(DESCRIPTOR);
                    String records = getStepRecordsJson();
                    reply.writeNoException();
                    reply.writeString(records);
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISportStepInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getCurrentTimeSportStep() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous, so it blocks until the reply arrives.
                    remote.transact(TRANSACTION_getCurrentTimeSportStep, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply, before the int is
                    // read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getStepRecordsJson() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getStepRecordsJson, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
