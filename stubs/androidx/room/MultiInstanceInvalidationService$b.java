// Stand-in for AndroidX Room's MultiInstanceInvalidationService binder (its nested class b, named as the
// project's data.room.MultiInstanceInvalidationServiceStub casts to it). Nothing in the app binds that
// service, so its three calls (register, unregister, broadcast) stay abstract.
package androidx.room;

import data.room.MultiInstanceInvalidationCallback;
import data.room.MultiInstanceInvalidationServiceStub;

public abstract class MultiInstanceInvalidationService$b extends MultiInstanceInvalidationServiceStub {
    public abstract int x1(MultiInstanceInvalidationCallback callback, String name);

    public abstract void O1(MultiInstanceInvalidationCallback callback, int clientId);

    public abstract void f1(int clientId, String[] tables);
}
