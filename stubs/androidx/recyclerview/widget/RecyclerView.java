// Stand-in for androidx.recyclerview.widget.RecyclerView (an Android library served only as an AAR): shows one row per
// item of its adapter, each made and bound by the adapter, once a layout manager is set; the rows are made again
// whenever the adapter says that its data changed (rows are not recycled).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // Any layout manager gives the same vertical column here; the library lays the rows out as
        // the manager says.
        this.layoutManager = layoutManager;
        fill();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.attached = null;
        }
        this.adapter = adapter;
        adapter.attached = this;
        fill();
    }

    void fill() {
        removeAllViews();
        if (adapter != null && layoutManager != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                addRow(adapter, this, i);
            }
        }
    }

    // The row joins its parent before it is bound, as a bound row may look up views by id in the window.
    private static <VH extends ViewHolder> void addRow(Adapter<VH> adapter, ViewGroup parent, int position) {
        // The view type is always 0 here; the library passes the adapter's getItemViewType for the
        // position.
        VH holder = adapter.createViewHolder(parent, 0);
        parent.addView(holder.itemView);
        adapter.bindViewHolder(holder, position);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView attached;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            return onCreateViewHolder(parent, viewType);
        }

        public final void bindViewHolder(VH holder, int position) {
            onBindViewHolder(holder, position);
        }

        public final void notifyDataSetChanged() {
            if (attached != null) {
                attached.fill();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
