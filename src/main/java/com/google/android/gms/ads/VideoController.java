/*
 * Holds a video controller and lifecycle callbacks under one lock and connects them in whichever
 * order they arrive. Callbacks set before any controller exists are stored and replayed when
 * setVideoController supplies one. Callbacks set afterward are wrapped in a
 * VideoLifecycleCallbacksProxy and forwarded at once. A RemoteException from forwarding is logged,
 * not thrown.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import internal.RemoteVideoController;
import internal.VideoLifecycleCallbacksProxy;

import javax.annotation.concurrent.GuardedBy;

import util.AdLogger;

public final class VideoController {
    public final Object lock = new Object();
    @GuardedBy("lock")
    public RemoteVideoController videoController;
    @GuardedBy("lock")
    public VideoLifecycleCallbacks videoLifecycleCallbacks;

    /**
     * Each hook has an empty body, so a subclass overrides only the events it needs.
     */
    public static abstract class VideoLifecycleCallbacks {
                public void onVideoStart() {
        }

                public void onVideoEnd() {
        }

                public void onVideoMute() {
        }
    }

        public void setVideoLifecycleCallbacks(@RecentlyNonNull VideoLifecycleCallbacks videoLifecycleCallbacks) {
        synchronized (this.lock) {
            this.videoLifecycleCallbacks = videoLifecycleCallbacks;
            if (this.videoController != null) {
                try {
                    this.videoController.setVideoLifecycleCallbacks(new VideoLifecycleCallbacksProxy(videoLifecycleCallbacks));
                } catch (RemoteException e) {
                    AdLogger.log("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    public final void setVideoController(RemoteVideoController controller) {
        synchronized (this.lock) {
            this.videoController = controller;
            if (this.videoLifecycleCallbacks != null) {
                // Calling back into the synchronized setter while already holding lock works
                // because Java monitors are reentrant; this pushes the stored callbacks to the new
                // controller.
                setVideoLifecycleCallbacks(this.videoLifecycleCallbacks);
            }
        }
    }
}
