// Stand-in for AndroidX Room's MultiInstanceInvalidationService binder (its nested class b, named as the
// project's data.room.MultiInstanceInvalidationServiceStub casts to it). Nothing in the app binds that
// service, so its three calls (registerCallback, unregisterCallback, broadcastInvalidation) stay abstract.
package androidx.room;

import data.room.MultiInstanceInvalidationCallback;
import data.room.MultiInstanceInvalidationServiceStub;

public abstract class MultiInstanceInvalidationService$b extends MultiInstanceInvalidationServiceStub {
    public abstract int registerCallback(MultiInstanceInvalidationCallback callback, String name);

    public abstract void unregisterCallback(MultiInstanceInvalidationCallback callback, int clientId);

    public abstract void broadcastInvalidation(int clientId, String[] tables);
}
