/*
 * Receives Binder calls for the invalidation service, unpacks each call's Parcel by transaction
 * code and hands the values to the three abstract methods a subclass implements. Codes 1 and 2
 * register and unregister a callback and answer with a reply. Code 3 broadcasts a client's changed
 * tables and writes nothing back.
 */
package data.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for Binder IMultiInstanceInvalidationService objects.
 */
public abstract class MultiInstanceInvalidationServiceStub extends Binder implements IInterface {
    public MultiInstanceInvalidationServiceStub() {
        // Attaching this object under the descriptor lets queryLocalInterface with the same string
        // find it, so a caller in the same process gets this object itself.
        this.attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
    }

    public abstract int registerCallback(MultiInstanceInvalidationCallback callback, String name);

    public abstract void unregisterCallback(MultiInstanceInvalidationCallback callback, int clientId);

    public abstract void broadcastInvalidation(int clientId, String[] tables);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply,
                              int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                return true;
            }
            case 1: {
                // register a callback
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                // Fields are read in the order the sender wrote them: the callback binder, then
                // the name. The id that registerCallback returns goes back after the no-exception
                // marker.
                MultiInstanceInvalidationCallback callback =
                        MultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder());
                String name = data.readString();
                int clientId = registerCallback(callback, name);
                reply.writeNoException();
                reply.writeInt(clientId);
                return true;
            }
            case 2: {
                // unregister a callback
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                MultiInstanceInvalidationCallback callback =
                        MultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder());
                int clientId = data.readInt();
                unregisterCallback(callback, clientId);
                reply.writeNoException();
                return true;
            }
            case 3: {
                // broadcast an invalidation
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                // No reply is written for this code, so the caller gets nothing back, not even the
                // no-exception marker.
                int clientId = data.readInt();
                String[] tables = data.createStringArray();
                broadcastInvalidation(clientId, tables);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
