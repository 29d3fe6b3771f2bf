// Stand-in for Google Play services ICertData (play-services-basement): a certificate's hash and its wrapped bytes, possibly remote.
package a4;

import android.os.RemoteException;

import f4.a_2;

public interface z_2 {
    int b() throws RemoteException;

    a_2 g() throws RemoteException;
}
