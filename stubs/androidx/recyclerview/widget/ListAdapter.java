// Stand-in for AndroidX RecyclerView's ListAdapter (androidx.recyclerview:recyclerview): an adapter over a submitted list.
package androidx.recyclerview.widget;

import java.util.List;

public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** The differ; mDiffer.mList is the submitted list, null until the first submit. */
    public final AsyncListDiffer<T> mDiffer;

    protected ListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        mDiffer = new AsyncListDiffer<>(this, diffCallback);
    }

    public void submitList(List<T> list) {
        mDiffer.submitList(list);
    }

    /** Never null; read-only view of the submitted list. */
    public List<T> getCurrentList() {
        return mDiffer.getCurrentList();
    }

    protected T getItem(int position) {
        return mDiffer.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }
}
