// Stand-in for AndroidX RecyclerView's AsyncListDiffer (androidx.recyclerview:recyclerview): holds a ListAdapter's list and notifies the rows that changed.
package androidx.recyclerview.widget;

import java.util.Collections;
import java.util.List;

/**
 * Holds the submitted list. A new list is applied at once (callers submit on the main thread):
 * row i is rebound unless the old and new item at i are the same entry with the same contents,
 * per the ItemCallback; rows are added or dropped at the end when the size changes.
 */
public final class AsyncListDiffer<T> {
    /** The submitted list itself, null until the first submit (callers read adapter.mDiffer.mList). */
    public List<T> mList;
    private List<T> readOnlyList = Collections.emptyList();

    private final RecyclerView.Adapter<?> adapter;
    private final DiffUtil.ItemCallback<T> callback;

    AsyncListDiffer(RecyclerView.Adapter<?> adapter, DiffUtil.ItemCallback<T> callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    /** Never null: empty before the first submit and after submitting null. */
    public List<T> getCurrentList() {
        return readOnlyList;
    }

    public void submitList(List<T> newList) {
        if (newList == mList) {
            return;
        }
        List<T> oldList = mList;
        int oldSize = oldList == null ? 0 : oldList.size();
        int newSize = newList == null ? 0 : newList.size();
        mList = newList;
        readOnlyList = newList == null ? Collections.<T>emptyList() : Collections.unmodifiableList(newList);

        if (oldSize != newSize) {
            adapter.mObservable.itemCountChanged();
        }
        int common = Math.min(oldSize, newSize);
        for (int i = 0; i < common; i++) {
            if (!unchanged(oldList.get(i), newList.get(i))) {
                adapter.mObservable.notifyItemRangeChanged(i, 1, null);
            }
        }
    }

    private boolean unchanged(T oldItem, T newItem) {
        if (oldItem == null || newItem == null) {
            return oldItem == newItem;
        }
        return callback.areItemsTheSame(oldItem, newItem) && callback.areContentsTheSame(oldItem, newItem);
    }
}
