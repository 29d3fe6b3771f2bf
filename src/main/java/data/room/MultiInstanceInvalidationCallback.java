package data.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface to notify Room instances referring to the same database about invalidation events.
 * The Room instances can be in different processes.
 */
public interface MultiInstanceInvalidationCallback extends IInterface {
    /**
     * Invoked when a server host wants to notify the Room instance receives the Binder object about
     * invalidation events.
     *
     * @param tables A set of tables names on which an operation was performed.
     * @throws RemoteException If the server host is in a bad state.
     */
    void onInvalidation(String[] tables) throws RemoteException;

    /**
     * Base class for Binder MultiInstanceInvalidationCallback objects.
     */
    abstract class Stub extends Binder implements MultiInstanceInvalidationCallback {
        /**
         * Casts an IBinder object into a MultiInstanceInvalidationCallback,
         * generating a proxy if needed.
         *
         * @param binder IBinder
         * @return the callback, or null if the binder is null.
         */
        public static MultiInstanceInvalidationCallback asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy wrapping nothing.
            if (binder == null) {
                return null;
            }
            // A binder in this process returns its local object, so calls skip parceling. Only a
            // binder from another process is wrapped in Proxy.
            IInterface iin = binder
                    .queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            if (iin != null && iin instanceof MultiInstanceInvalidationCallback) {
                return (MultiInstanceInvalidationCallback) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is the invalidation that Proxy sends; other codes fall through to Binder.
            if (code == 1) {
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");
                onInvalidation(data.createStringArray());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The proxy called by the server host.
         */
        public static class Proxy implements MultiInstanceInvalidationCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onInvalidation(String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // The token must equal the descriptor that the receiving side enforces, or the
                    // call is rejected there.
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    data.writeStringArray(tables);
                    // Code 1 is this interface's only call. FLAG_ONEWAY returns without waiting
                    // for the remote side, so no reply parcel is passed and remote failures are
                    // not reported back.
                    remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel is recycled even if transact throws.
                    data.recycle();
                }
            }
        }
    }
}
