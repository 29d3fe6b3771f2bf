// Stand-in for Glide's LifecycleListener (com.github.bumptech.glide:glide, manager.LifecycleListener): start/stop/destroy hooks of a Target.
package com.bumptech.glide.manager;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
