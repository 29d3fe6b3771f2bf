// Stand-in for Google Mobile Ads (play-services-ads) remote video controller interface; nothing implements it here.
package internal;

import android.os.RemoteException;

public interface RemoteVideoController {
    void setVideoLifecycleCallbacks(VideoLifecycleCallbacksProxy callbacks) throws RemoteException;
}
