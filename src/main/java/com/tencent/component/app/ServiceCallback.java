/*
 * Defines the one-call Binder protocol through which the registry hands back a found or created
 * service. The Proxy writes the token, the name and the service binder, and the Stub reads them in
 * that order and calls onServiceReady. asInterface returns the local Stub in the same process and
 * a Proxy otherwise.
 */
package com.tencent.component.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Receives a service the registry found or made; callers in other processes extend Stub. */
public interface ServiceCallback extends IInterface {
    String DESCRIPTOR = "com.tencent.component.app.ServiceCallback";

    void onServiceReady(String name, IBinder service) throws RemoteException;

    abstract class Stub extends Binder implements ServiceCallback {
        static final int TX_READY = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ServiceCallback ? (ServiceCallback) local : new Proxy(binder);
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
            // Only TX_READY is handled here; any other code goes to Binder's default handling.
            if (code != TX_READY) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws when the token is not this DESCRIPTOR, before anything else is read.
            data.enforceInterface(DESCRIPTOR);
            onServiceReady(data.readString(), data.readStrongBinder());
            reply.writeNoException();
            return true;
        }
    }

    final class Proxy implements ServiceCallback {
        private final IBinder mRemote;

        Proxy(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        @Override
        public void onServiceReady(String name, IBinder service) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(name);
                data.writeStrongBinder(service);
                // Flags 0 make the call two-way, so the sender waits until onServiceReady has
                // returned in the receiving process.
                mRemote.transact(Stub.TX_READY, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
