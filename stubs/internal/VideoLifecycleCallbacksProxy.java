// Stand-in for Google Mobile Ads (play-services-ads) proxy that carries VideoLifecycleCallbacks to a remote controller.
package internal;

import com.google.android.gms.ads.VideoController;

public class VideoLifecycleCallbacksProxy {
    public final VideoController.VideoLifecycleCallbacks callbacks;

    public VideoLifecycleCallbacksProxy(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
