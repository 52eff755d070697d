package unnamed;

import android.content.ComponentName;

/** A service found by {@link ServiceScanner}: its parsed description, component and uid. */
public class ServiceEntry<V> {

    public final V value;

    public final ComponentName componentName;

    public final int uid;

    public ServiceEntry(V value, ComponentName componentName, int uid) {
        this.value = value;
        this.componentName = componentName;
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ServiceInfo: " + value + ", " + componentName + ", uid " + uid;
    }
}
