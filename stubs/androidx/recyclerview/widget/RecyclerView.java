// Stand-in for AndroidX RecyclerView (androidx.recyclerview:recyclerview): RecyclerView, LayoutManager, ViewHolder, Adapter.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every item of its adapter as a child view, one view holder per position, stacked in the
 * layout manager's orientation. There is no recycling and no scrolling: holders are created when
 * the item count grows, dropped when it shrinks, and rebound in place when the adapter notifies a
 * change. Binding happens at once, on the thread that notifies (the main thread).
 * Without a layout manager nothing is shown, as with the real widget.
 */
public class RecyclerView extends LinearLayout {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private static final int NO_POSITION = -1;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    /** holders.get(i) shows position i. */
    private final List<ViewHolder> holders = new ArrayList<>();
    private boolean updating;
    private boolean updateAgain;

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        removeAllHolders();
        this.layoutManager = layoutManager;
        if (layoutManager instanceof LinearLayoutManager) {
            setOrientation(((LinearLayoutManager) layoutManager).orientation);
        }
        update(0, Integer.MAX_VALUE);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.mObservable.views.remove(this);
        }
        removeAllHolders();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.mObservable.views.add(this);
        }
        update(0, Integer.MAX_VALUE);
    }

    private void removeAllHolders() {
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
            removeView(holder.itemView);
        }
        holders.clear();
    }

    /**
     * Makes the holders match the adapter's item count, then rebinds the positions from
     * {@code start} (count of them) that already had a holder. A change notified while binding is
     * run afterwards as a full rebind.
     */
    void update(int start, int count) {
        if (updating) {
            updateAgain = true;
            return;
        }
        updating = true;
        try {
            apply(start, count);
            while (updateAgain) {
                updateAgain = false;
                apply(0, Integer.MAX_VALUE);
            }
        } finally {
            updating = false;
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void apply(int start, int count) {
        if (adapter == null || layoutManager == null) {
            return;
        }
        Adapter raw = adapter;
        boolean reverse = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).reverseLayout;
        int itemCount = adapter.getItemCount();
        while (holders.size() > itemCount) {
            ViewHolder gone = holders.remove(holders.size() - 1);
            gone.position = NO_POSITION;
            removeView(gone.itemView);
        }
        int kept = holders.size();
        for (int i = kept; i < itemCount && i < adapter.getItemCount(); i++) {
            ViewHolder holder = raw.onCreateViewHolder(this, 0);
            holders.add(holder);
            addView(holder.itemView, reverse ? 0 : getChildCount());
            bind(raw, holder, i);
        }
        long end = Math.min((long) start + count, kept);
        for (int i = Math.max(start, 0); i < end; i++) {
            if (i >= holders.size() || i >= adapter.getItemCount()) {
                // The list changed under a bind; the queued full rebind will set things right.
                break;
            }
            bind(raw, holders.get(i), i);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void bind(Adapter raw, ViewHolder holder, int position) {
        holder.position = position;
        raw.onBindViewHolder(holder, position);
    }

    /** Places the item views; only LinearLayoutManager exists here. */
    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The position this holder shows, or -1 once it is no longer shown. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        /** The recycler views showing this adapter. */
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        public final void notifyItemChanged(int position) {
            mObservable.notifyItemRangeChanged(position, 1, null);
        }
    }

    public static class AdapterDataObservable {
        final List<RecyclerView> views = new ArrayList<>();

        /** Rebinds everything. */
        public void notifyChanged() {
            notifyRange(0, Integer.MAX_VALUE);
        }

        /** The payload is not used. */
        public void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyRange(positionStart, itemCount);
        }

        /** The number of items changed; rows are added or dropped at the end. */
        void itemCountChanged() {
            notifyRange(0, 0);
        }

        private void notifyRange(int start, int count) {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.update(start, count);
            }
        }
    }
}
