// Stand-in for Glide's Transition (com.github.bumptech.glide:glide, request.transition.Transition): passed to Target.onResourceReady; this loader always passes null.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
