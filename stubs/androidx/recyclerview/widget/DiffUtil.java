// Stand-in for AndroidX RecyclerView's DiffUtil (androidx.recyclerview:recyclerview): only the ItemCallback that list adapters compare items with.
package androidx.recyclerview.widget;

public final class DiffUtil {
    private DiffUtil() {
    }

    /** Tells the list differ whether two items are the same entry, and whether it looks the same. */
    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);
    }
}
