// Stand-in for AndroidX Room's MultiInstanceInvalidationService binder (its nested class b, named as the
// project's data.room.MultiInstanceInvalidationServiceStub casts to it). Nothing in the app binds that
// service, so its three calls (register, unregister, broadcast) stay abstract. Real names: registerCallback = x1,
// unregisterCallback = O1, broadcastInvalidation = f1.
package androidx.room;

import data.room.MultiInstanceInvalidationCallback;
import data.room.MultiInstanceInvalidationServiceStub;

public abstract class MultiInstanceInvalidationService$b extends MultiInstanceInvalidationServiceStub {
    public abstract int x1(MultiInstanceInvalidationCallback callback, String name);

    public abstract void O1(MultiInstanceInvalidationCallback callback, int clientId);

    public abstract void f1(int clientId, String[] tables);

    public int registerCallback(MultiInstanceInvalidationCallback callback, String name) {
        return x1(callback, name);
    }

    public void unregisterCallback(MultiInstanceInvalidationCallback callback, int clientId) {
        O1(callback, clientId);
    }

    public void broadcastInvalidation(int clientId, String[] tables) {
        f1(clientId, tables);
    }
}
