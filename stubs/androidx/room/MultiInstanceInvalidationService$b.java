// Stand-in for AndroidX Room's MultiInstanceInvalidationService binder (its nested class b). No caller is
// left: data.room.MultiInstanceInvalidationServiceStub declares the three calls (registerCallback,
// unregisterCallback, broadcastInvalidation) itself. Nothing in the app binds that service.
package androidx.room;

import data.room.MultiInstanceInvalidationCallback;
import data.room.MultiInstanceInvalidationServiceStub;

public abstract class MultiInstanceInvalidationService$b extends MultiInstanceInvalidationServiceStub {
    public abstract int registerCallback(MultiInstanceInvalidationCallback callback, String name);

    public abstract void unregisterCallback(MultiInstanceInvalidationCallback callback, int clientId);

    public abstract void broadcastInvalidation(int clientId, String[] tables);
}
