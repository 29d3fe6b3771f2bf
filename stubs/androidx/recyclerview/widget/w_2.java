// Stand-in for AndroidX RecyclerView's ListAdapter under its obfuscated name w_2 (androidx.recyclerview:recyclerview): subclasses create holders in e() and bind them in d().
package androidx.recyclerview.widget;

import android.view.ViewGroup;

public abstract class w_2<T, VH extends RecyclerView.a0_2> extends ListAdapter<T, VH> {

    protected w_2(r_2.d_2<T> diffCallback) {
        super(diffCallback);
    }

    /** Obfuscated name of onCreateViewHolder. */
    public abstract VH e(ViewGroup parent, int viewType);

    /** Obfuscated name of onBindViewHolder. */
    public abstract void d(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return e(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        d(holder, position);
    }
}
