/*
 * Defines the Binder protocol of a named service registry. Each call writes the interface token,
 * the service name and, for some calls, a binder; the stub reads them back in the same order and
 * dispatches to the abstract methods. asInterface chooses between the local stub and a Proxy, so
 * callers use one interface in any process. Every reply starts with the exception marker, followed
 * by the call's result if it has one.
 */
package com.tencent.component.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the cross-process service registry (what AIDL would generate): look up,
 * create on demand and register named services. The stub runs in the process holding the registry;
 * other processes talk to it through the proxy asInterface returns.
 */
public interface IServiceManager extends IInterface {
    String DESCRIPTOR = "com.tencent.component.app.IServiceManager";

    IBinder getService(String name) throws RemoteException;

    void getServiceAsync(String name, ServiceCallback callback) throws RemoteException;

    IBinder getOrCreateService(String name) throws RemoteException;

    void getServiceAsyncCreate(String name, ServiceCallback callback) throws RemoteException;

    boolean addService(String name, IBinder binder) throws RemoteException;

    abstract class ServiceManagerStub extends Binder implements IServiceManager {
        /**
         * The codes run consecutively from FIRST_CALL_TRANSACTION. The range check in onTransact
         * relies on TX_GET being the lowest and TX_ADD the highest.
         */
        static final int TX_GET = FIRST_CALL_TRANSACTION;
        static final int TX_GET_ASYNC = FIRST_CALL_TRANSACTION + 1;
        static final int TX_GET_OR_CREATE = FIRST_CALL_TRANSACTION + 2;
        static final int TX_GET_ASYNC_CREATE = FIRST_CALL_TRANSACTION + 3;
        static final int TX_ADD = FIRST_CALL_TRANSACTION + 4;

        public ServiceManagerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the registry's own process, queryLocalInterface returns the stub itself, so calls
         * reach it without parceling. For a binder from another process it returns null, and a
         * Proxy wraps the binder instead. A null binder gives null.
         */
        public static IServiceManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IServiceManager ? (IServiceManager) local : new Proxy(binder);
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
            // Codes outside TX_GET..TX_ADD fall back to Binder's default handling.
            if (code < TX_GET || code > TX_ADD) {
                return super.onTransact(code, data, reply, flags);
            }
            // Every call in range starts with the token and a name, so both are read once here.
            // enforceInterface throws when the token is not this DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            String name = data.readString();
            switch (code) {
                case TX_GET:
                    reply.writeNoException();
                    reply.writeStrongBinder(getService(name));
                    break;
                case TX_GET_ASYNC:
                    // The callback arrives as a binder; asInterface gives null when the caller
                    // sent none.
                    getServiceAsync(name, ServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TX_GET_OR_CREATE:
                    reply.writeNoException();
                    reply.writeStrongBinder(getOrCreateService(name));
                    break;
                case TX_GET_ASYNC_CREATE:
                    getServiceAsyncCreate(name, ServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                // Only TX_ADD reaches this branch, since the range check admits just the five
                // codes. The boolean goes back as an int of 1 or 0, which Proxy.addService reads.
                default:
                    boolean added = addService(name, data.readStrongBinder());
                    reply.writeNoException();
                    reply.writeInt(added ? 1 : 0);
                    break;
            }
            return true;
        }
    }

    final class Proxy implements IServiceManager {
        private final IBinder mRemote;

        Proxy(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        /**
         * Sends one transaction and returns the reply positioned after the exception marker; the
         * caller reads its result and must recycle the reply. On failure the reply is recycled
         * here and the exception is rethrown. The request parcel is always recycled. withArg must
         * match whether onTransact reads a binder for that code.
         */
        private Parcel call(int code, String name, IBinder arg, boolean withArg) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(name);
                if (withArg) {
                    data.writeStrongBinder(arg);
                }
                // Flags 0 make this a two-way call that blocks until the stub has written the
                // reply.
                mRemote.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RemoteException | RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        }

        @Override
        public IBinder getService(String name) throws RemoteException {
            Parcel reply = call(ServiceManagerStub.TX_GET, name, null, false);
            IBinder b = reply.readStrongBinder();
            reply.recycle();
            return b;
        }

        @Override
        public void getServiceAsync(String name, ServiceCallback callback) throws RemoteException {
            // A null callback is sent as a null binder. The reply holds nothing past the exception
            // marker, so it is recycled at once.
            call(ServiceManagerStub.TX_GET_ASYNC, name, callback == null ? null : callback.asBinder(), true).recycle();
        }

        @Override
        public IBinder getOrCreateService(String name) throws RemoteException {
            Parcel reply = call(ServiceManagerStub.TX_GET_OR_CREATE, name, null, false);
            IBinder b = reply.readStrongBinder();
            reply.recycle();
            return b;
        }

        @Override
        public void getServiceAsyncCreate(String name, ServiceCallback callback) throws RemoteException {
            call(ServiceManagerStub.TX_GET_ASYNC_CREATE, name, callback == null ? null : callback.asBinder(), true).recycle();
        }

        @Override
        public boolean addService(String name, IBinder binder) throws RemoteException {
            Parcel reply = call(ServiceManagerStub.TX_ADD, name, binder, true);
            // A nonzero value means the stub reported the binder as added.
            boolean added = reply.readInt() != 0;
            reply.recycle();
            return added;
        }
    }
}
