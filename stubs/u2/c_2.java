// Stand-in for Glide's CustomTarget under its obfuscated name u2.c (com.github.bumptech.glide:glide): d = onResourceReady, h = onLoadCleared;
// com.bumptech.glide.request.target.CustomTarget is its real name.
package u2;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

import app.transition.Transition;
import v2.b_2;

public abstract class c_2<R> extends CustomTarget<R> implements g_2<R>, app.target.g_2<R> {
    public c_2() {
    }

    public abstract void d(@NonNull R resource, @Nullable b_2<? super R> transition);

    public abstract void h(@Nullable Drawable placeholder);

    @Override
    @SuppressWarnings("unchecked")
    public void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition) {
        d(resource, transition instanceof b_2 ? (b_2<? super R>) transition : null);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        h(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }
}
