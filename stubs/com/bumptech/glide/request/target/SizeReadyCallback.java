// Stand-in for Glide's SizeReadyCallback (com.github.bumptech.glide:glide, request.target.SizeReadyCallback).
package com.bumptech.glide.request.target;

public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
