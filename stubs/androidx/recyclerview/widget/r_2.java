// Stand-in for AndroidX RecyclerView's DiffUtil under its obfuscated name r_2 (androidx.recyclerview:recyclerview): d_2 = DiffUtil.ItemCallback.
package androidx.recyclerview.widget;

public final class r_2 {
    private r_2() {
    }

    /** DiffUtil.ItemCallback with obfuscated method names: b = areItemsTheSame, a = areContentsTheSame. */
    public abstract static class d_2<T> extends DiffUtil.ItemCallback<T> {
        public abstract boolean a(T oldItem, T newItem);

        public abstract boolean b(T oldItem, T newItem);

        @Override
        public final boolean areItemsTheSame(T oldItem, T newItem) {
            return b(oldItem, newItem);
        }

        @Override
        public final boolean areContentsTheSame(T oldItem, T newItem) {
            return a(oldItem, newItem);
        }
    }
}
