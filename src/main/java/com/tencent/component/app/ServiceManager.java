/*
 * A name-to-binder service registry that spans processes. ServiceManagerServer holds binders
 * registered in the provider's process and is published through the nested Provider
 * ContentProvider. ServiceManagerClient reaches it either directly, when the server already exists
 * in this process, or through PersistService.RemoteServiceLocator, and forwards calls to it while
 * caching binders by name. In mode 1 the server only looks up a name; in mode 2 it may also create
 * the service by loading the name as a LocalServiceFactory class. When the server is first
 * created, a ServiceRegistry class named in manifest meta-data is loaded to register services.
 */
package com.tencent.component.app;

import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.ParamLazy;

import java.util.HashMap;

public final class ServiceManager {
    private static volatile ServiceManager instance;
    private final IServiceManager client;
    private final HashMap<Object, Object> services = new HashMap();

    private ServiceManager(Context context) {
        this.client = new ServiceManagerClient(context);
    }

    /**
     * The context is used only by the call that creates the instance. Later calls return the
     * existing one whatever context they pass.
     */
    public static ServiceManager getInstance(Context context) {
        if (instance != null){
            return instance;
        }
        synchronized (ServiceManager.class){
            if(instance != null ) return instance;
            instance = new ServiceManager(context);
            return instance;
        }
    }

    static final class ServiceManagerClient implements IServiceManager {
        /**
         * A static, lazily started background thread, shared by all clients. It runs async
         * requests when no live remote is connected, so reconnecting does not happen on the
         * caller's thread.
         */
        private static final ParamLazy<Handler, Void> handlerHolder = new ParamLazy<Handler, Void>(){
            @Override
            protected Handler create(Void arg){
                HandlerThread ret = new HandlerThread("service_mgr",  Process.THREAD_PRIORITY_BACKGROUND);
                ret.start();
                return new Handler(ret.getLooper());
            }
        };

        private final PersistService.RemoteServiceLocator binderHolder;
        private final Object lock = new Object();

        private final HashMap<String, IBinder> binderCache = new HashMap();

        private volatile IServiceManager remote;

        ServiceManagerClient(Context context){
            // When this process already hosts the server, its binder is used directly and no
            // provider query is made. Otherwise the locator queries the provider.
            this.binderHolder = new PersistService.RemoteServiceLocator(context.getApplicationContext(), ServiceManager.Provider.getProviderUri(context)){
                @Override
                public IBinder getBinder(){
                    IBinder local = ServiceManager.Provider.getLocalBinder();
                    return( local == null ) ? super.getBinder() : local;

                }
            };
            // Connects eagerly, so the constructor throws if the server cannot be reached.
            getRemote();
        }

        private void deliverService(String name, ServiceCallback callback, int mode)
                throws RemoteException
        {
            // Mode 1 asks the remote only to look up the name, and mode 2 asks it to look up or
            // create. Any other mode does nothing.
            switch (mode){
                case 1:
                    getRemote().getServiceAsync(name, callback);
                    break;
                case 2:
                    getRemote().getServiceAsyncCreate(name, callback);
                    break;
                default:
                    break;
            }
        }

        private void dispatchAsync(final String name, final ServiceCallback callback, final int mode)
                throws RemoteException {
            IBinder binder;
            synchronized (this.binderCache) {
                binder = this.binderCache.get(name);
            }

            // A live cached binder is delivered at once on the calling thread. A RemoteException
            // thrown by the callback is swallowed.
            if ((binder != null) && (PersistService.RemoteServiceLocator.isAlive(binder))){

                try {
                    callback.onServiceReady(name, binder);
                } catch (RemoteException e) {
                    return;
                }
            } else if (isRemoteAlive()) {
                deliverService(name, callback, mode);
            } else {
                // Otherwise deliverService runs on the background thread. There, getRemote may
                // reconnect, and any RemoteException is only logged.
                handlerHolder.get(null).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServiceManager.ServiceManagerClient.this.deliverService(name, callback, mode);
                        } catch (RemoteException e) {
                            LogUtil.w("ServiceManagerClient", "fail to deliver service " + name, e);
                        }
                    }
                });
            }
        }

        // mode 1 only looks up registered services, mode 2 may also create them
        private IBinder getServiceBinder(String name, int mode) throws RemoteException {
            // The remote query runs while holding the cache lock, so lookups for any names take
            // turns. A null result is not cached, so the next call asks again.
            synchronized (this.binderCache) {
                IBinder cachedBinder = this.binderCache.get(name);
                if ((cachedBinder == null) || (!PersistService.RemoteServiceLocator.isAlive(cachedBinder))) {
                    cachedBinder = queryBinder(name, mode);
                    if (cachedBinder != null) {
                        this.binderCache.put(name, cachedBinder);
                    }
                }
                return cachedBinder;
            }
        }

        private IServiceManager getRemote() {
            if (isRemoteAlive()) {
                return this.remote;
            }

            // Double-checked: only one thread rebuilds the remote proxy when it is missing or
            // dead.
            synchronized (this.lock) {
                if (isRemoteAlive()) {
                    return this.remote;
                }

                IServiceManager remoteSM = createRemote();
                this.remote = remoteSM;
                return remoteSM;
            }
        }

        private boolean isRemoteAlive() {
            // Checks liveness on the proxy's underlying binder. Null counts as not alive.
            return (this.remote != null) && (PersistService.RemoteServiceLocator.isAlive(this.remote.asBinder()));
        }

        private IBinder queryBinder(String name, int mode)
                throws RemoteException
        {
            // A mode other than 1 or 2 returns null without contacting the remote.
            IBinder binder = null;
            switch (mode)
            {
                case 1:
                    binder = getRemote().getService(name);
                    break;
                case 2:
                    binder = getRemote().getOrCreateService(name);
                default:
                    break;
            }
            return binder;
        }

        @Override
        public IBinder getService(String name)
                throws RemoteException
        {
            return getServiceBinder(name, 1);
        }

        @Override
        public void getServiceAsync(String name, ServiceCallback callback) throws RemoteException
        {
            dispatchAsync(name, callback, 1);
        }

        @Override
        public IBinder getOrCreateService(String name) throws RemoteException {
            return getServiceBinder(name, 2);
        }

        @Override
        public void getServiceAsyncCreate(String name, ServiceCallback callback) throws RemoteException {
            dispatchAsync(name, callback, 2);
        }

        @Override
        public boolean addService(String name, IBinder binder) throws RemoteException {
            return getRemote().addService(name, binder);
        }

        @Override
        public IBinder asBinder() {
            // Obtaining the binder may trigger a reconnect through getRemote.
            return getRemote().asBinder();
        }

        private IServiceManager createRemote() {
            IBinder remoteBinder = this.binderHolder.getBinder();

            if (remoteBinder == null) {
                throw new RuntimeException("remote cursor contains no service binder");
            }
            // Wraps the binder in the IServiceManager interface. The remote call path is decided
            // by asInterface, whose code is not in this file.
            return IServiceManager.ServiceManagerStub.asInterface(remoteBinder);
        }
    }

    /**
     * Runs in the provider's process and holds the actual registry. Lookups and registrations
     * reach it locally or through IPC.
     */
    static final class ServiceManagerServer extends IServiceManager.ServiceManagerStub implements PersistService{
        /**
         * Static cache of factories by service name. A failed class lookup is stored as
         * nullFactory, so the class is not loaded again on the next request.
         */
        private static final HashMap<String, LocalServiceFactory<?>> serviceFactories = new HashMap();
        private static final LocalServiceFactory<IBinder> nullFactory = new LocalServiceFactory<IBinder>(){
            @Override
            public IBinder create(Context context)    {
                return null;
            }
        };

        private final HashMap<String, IBinder> localServices = new HashMap();
        private final Context mContext;

        ServiceManagerServer(Context context){
            this.mContext = context.getApplicationContext();
        }

        private static void checkBinderIsLocal(IBinder binder, String message)     {
            // Only an actual Binder object, not a proxy to another process, passes this check.
            if (!(binder instanceof Binder))
                throw new RuntimeException(message);
        }

        private static void checkLocalCaller(String message)   {
            // For a call from this same process, the calling pid equals this process's pid. A call
            // from any other process is rejected here.
            if (Binder.getCallingPid() != Process.myPid())
                throw new RuntimeException(message);
        }

        private static LocalServiceFactory<?> createServiceFactory(String className) {
            LocalServiceFactory factory = null;
            if (isEmpty(className)) return null;
            try {
                // Loaded without running static initializers, so a class that is not a factory is
                // rejected before its initialization runs.
                Class factoryClass = Class.forName(className, false, ServiceManagerServer.class.getClassLoader());
                if (!LocalServiceFactory.class.isAssignableFrom(factoryClass)) {
                    LogUtil.w("ServiceManagerServer", "not a service factory: " + className);
                    return null;
                }
                Object instance = factoryClass.newInstance();
                factory = (LocalServiceFactory)instance;
            } catch (Throwable e) {
               LogUtil.w("ServiceManagerServer", "fail to generate provider for " + className, e);
            }
            return factory;
        }

        private static boolean isValidName(String name){
            return !isEmpty(name);
        }

        /**
         * Order: return an existing binder; otherwise get or create the factory; call it outside
         * all locks; then insert. If another thread inserted first, that thread's binder is kept
         * and returned, and this thread's new binder is dropped.
         */
        private IBinder createLocalService(String name)
                throws RemoteException
        {
            if (!isValidName(name)) {
                return null;
            }

            IBinder local;
            synchronized (this.localServices) {
                local = this.localServices.get(name);
                if (local != null) {
                    return local;
                }
            }

            LocalServiceFactory factory;
            synchronized (serviceFactories) {
                factory = (LocalServiceFactory)serviceFactories.get(name);
                if (factory == null) {
                    factory = createServiceFactory(name);
                    if (factory == null) {
                        factory = nullFactory;
                    }
                    serviceFactories.put(name, factory);
                }

            }

            // A nullFactory, or a factory that returns null, leaves nothing registered. A later
            // call asks the factory again.
            local = (IBinder)factory.create(this.mContext);

            if (local != null) {
                checkBinderIsLocal(local, "only support local process service: " + name);

                synchronized (this.localServices) {
                    IBinder newLocal = this.localServices.get(name);

                    if (newLocal == null) {
                        this.localServices.put(name, local);
                    }
                    else
                        local = newLocal;
                }
            }
            return local;
        }

        @Override
        public IBinder getOrCreateService(String name)
                throws RemoteException
        {
            return createLocalService(name);
        }

        @Override
        public void getServiceAsync(String name, ServiceCallback callback)
                throws RemoteException
        {
            // Lookup only, and never creates. The callback is skipped when the name is unknown or
            // the callback is null.
            IBinder binder = getService(name);
            if ((binder != null) && (callback != null))
                callback.onServiceReady(name, binder);
        }

        @Override
        public void getServiceAsyncCreate(String name, ServiceCallback callback)
                throws RemoteException
        {
            IBinder binder = getOrCreateService(name);
            if ((binder != null) && (callback != null))
                callback.onServiceReady(name, binder);
        }

        @Override
        public boolean addService(String name, IBinder binder) throws RemoteException {
            // The caller check runs first, then the local-binder check, then the name check. A
            // remote caller or a proxy binder throws rather than returning false.
            checkLocalCaller("cannot register service from remote process: " + name);

            checkBinderIsLocal(binder, "only support local process service: " + name);

            if (!isValidName(name)) {
                return false;
            }

            synchronized (this.localServices) {
                if (this.localServices.containsKey(name)) {
                    // A duplicate name throws instead of replacing the earlier binder.
                    throw new RuntimeException("cannot register duplicated service " + name);
                }

                this.localServices.put(name, binder);
                LogUtil.i("ServiceManagerServer", "service registered: " + name);
                return true;
            }
        }

        @Override
        public IBinder getService(String name)
                throws RemoteException
        {
            synchronized (this.localServices) {
                return this.localServices.get(name);
            }
        }

        private static boolean isEmpty(String s) {
            return s == null || s.length() == 0;
        }
    }


    static final class ServiceRegistryLoader{
        protected static void load(ServiceManager sm, Context context){
            Bundle metaData = context.getApplicationInfo().metaData;
            // Example: for package com.example.app, the key is
            // "com.example.app.component.service.registry", and its value is the registry class
            // name.
            String className = context.getPackageName() + ".component.service.registry";
            String registryClsName = null;

            if(metaData != null){
                registryClsName = metaData.getString(className);
            }

            if (registryClsName == null) {
                LogUtil.i("ServiceRegistry", "no service registry");
                return;
            }

            ServiceRegistry registry = createRegistry(registryClsName);

            if (registry == null) {
                LogUtil.w("ServiceRegistry", "fail to new service registry " + registryClsName);
                return;
            }

            registry.registerServices(sm, context);

        }

        private static ServiceRegistry createRegistry(String className){
            ServiceRegistry registry = null;
            try {
                // Uses the caller's default class loader and runs static initialization. Any
                // failure, including a ClassCastException, is logged and returns null.
                Class clsRegistry = Class.forName(className);
                Object objRegistry = clsRegistry.newInstance();
                registry = (ServiceRegistry)objRegistry;
                return registry;
            }catch(Throwable e) {
                LogUtil.w("ServiceRegistry", e);
                return null;
            }
        }

    }

    public static final class Provider extends PersistService.Provider
    {
        /**
         * Static, so a client in the same process can get the server through getLocalBinder
         * without querying the provider.
         */
        private static volatile ServiceManagerServer localService;

        protected static IBinder getLocalBinder()
        {
            return localService;
        }

        @Override
        protected PersistService createService()
        {
            return getOrCreateService();
        }

        protected ServiceManagerServer getOrCreateService() {
            if (localService == null) {
                // localService is assigned before ServiceManager.getInstance, because that call
                // builds a client whose locator then finds the local server instead of querying
                // this provider, which is still inside onCreate.
                Context context = getContext().getApplicationContext();
                localService = new ServiceManagerServer(context);

                ServiceManager sm = ServiceManager.getInstance(context);
                // Registry code runs with localService set, so its addService calls reach this
                // server directly.
                ServiceRegistryLoader.load(sm, context);
            }

            return localService;
        }

        /**
         * The authority is the package name plus ".component.service.provider". The client queries
         * it to find the server binder.
         */
        protected static Uri getProviderUri(Context context) { return Uri.parse("content://" + context.getPackageName() + ".component.service.provider"); }
    }
}
