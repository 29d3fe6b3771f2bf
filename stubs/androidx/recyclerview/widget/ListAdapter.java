// Stand-in for AndroidX RecyclerView's ListAdapter (androidx.recyclerview:recyclerview): an adapter over a submitted list (g = submitList, f = getItem, c = the differ).
package androidx.recyclerview.widget;

import java.util.List;

public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** The differ; c.f is the submitted list, null until the first submit. */
    public final AsyncListDiffer<T> c;

    protected ListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        c = new AsyncListDiffer<>(this, diffCallback);
    }

    public void submitList(List<T> list) {
        c.submitList(list);
    }

    /** Obfuscated name of submitList. */
    public void g(List<T> list) {
        submitList(list);
    }

    /** Never null; read-only view of the submitted list. */
    public List<T> getCurrentList() {
        return c.getCurrentList();
    }

    protected T getItem(int position) {
        return c.getCurrentList().get(position);
    }

    /** Obfuscated name of getItem. */
    protected T f(int position) {
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        return c.getCurrentList().size();
    }
}
