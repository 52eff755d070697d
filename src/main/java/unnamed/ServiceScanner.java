/*
 * Keeps a list of installed services that answer a given intent action and rebuilds it when
 * packages are added, changed or removed. The constructor scans once, then registers a
 * PackageChangeReceiver whose broadcasts call reload; unregister stops that. The subclass's
 * parseService turns each resolved service into a value, which is wrapped with its component name
 * and app uid. Services for which parseService returns null are left out. The list is replaced
 * under a lock, and getServices hands out a copy.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ServiceScanner<V> {
    protected final Context context;
    private final String action;
    private final Object lock = new Object();
    private final AtomicReference<BroadcastReceiver> receiver;
    private List<ServiceEntry<V>> services;

    public abstract V parseService(PackageManager packageManager, ResolveInfo resolveInfo, String str);

    public ServiceScanner(Context context, String action) {
        this.context = context;
        this.action = action;
        // This runs before the receiver exists, so the list is filled before any broadcast
        // arrives. parseService is called here while the subclass constructor body has not yet
        // run.
        reload();
        BroadcastReceiver r = new PackageChangeReceiver(this);
        this.receiver = new AtomicReference<>(r);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_CHANGED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: data URI, and a filter with no data scheme would
        // match none of them.
        filter.addDataScheme("package");
        this.context.registerReceiver(r, filter);
    }

    public List<ServiceEntry<V>> getServices() {
        List<ServiceEntry<V>> copy;
        synchronized (this.lock) {
            copy = new ArrayList<>(this.services);
        }
        return copy;
    }

    public void unregister() {
        // getAndSet lets only the first caller unregister, so later calls, including the one from
        // finalize, do nothing.
        BroadcastReceiver r = this.receiver.getAndSet(null);
        if (r != null) {
            try {
                this.context.unregisterReceiver(r);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (this.receiver.get() != null) {
        }
        unregister();
        super.finalize();
    }

    final void reload() {
        PackageManager pm = this.context.getPackageManager();
        ArrayList<ServiceEntry<V>> newServices = new ArrayList<>();
        Intent intent = new Intent(this.action);
        // The platform query runs outside the lock; only the swap to the new list is locked.
        List<ResolveInfo> queryServices = pm.queryIntentServices(intent, 128);
        for (ResolveInfo service : queryServices) {
            ServiceEntry<V> entry = createEntry(service);
            if (entry != null) {
                newServices.add(entry);
            }
        }
        synchronized (this.lock) {
            this.services = new ArrayList<>();
            Iterator<ServiceEntry<V>> it = newServices.iterator();
            while (it.hasNext()) {
                ServiceEntry<V> entry2 = it.next();
                this.services.add(entry2);
            }
        }
    }

    private ServiceEntry<V> createEntry(ResolveInfo service) {
        ComponentName cn;
        ServiceEntry<V> entry = null;
        ServiceInfo info = service.serviceInfo;
        PackageManager pm = this.context.getPackageManager();
        V object = parseService(pm, service, info.packageName);
        if (object != null) {
            cn = new ComponentName(info.packageName, info.name);
            int id = service.serviceInfo.applicationInfo.uid;
            entry = new ServiceEntry<>(object, cn, id);
        }
        return entry;
    }
}
