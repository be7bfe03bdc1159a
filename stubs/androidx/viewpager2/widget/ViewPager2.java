// Stand-in for androidx.viewpager2.widget.ViewPager2 (an Android library served only as an AAR): an inflatable
// container that shows the first page of its adapter (nothing here turns to another page).
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class ViewPager2 extends FrameLayout {
    private RecyclerView.Adapter<?> adapter;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        // A null adapter throws here; ViewPager2 accepts null.
        if (adapter.getItemCount() > 0) {
            show(adapter, 0);
        }
    }

    // The page joins the pager before it is bound, so that a fragment page finds its container in the window.
    private <VH extends RecyclerView.ViewHolder> void show(RecyclerView.Adapter<VH> adapter, int position) {
        // View type is fixed at 0; ViewPager2 asks getItemViewType.
        VH holder = adapter.createViewHolder(this, 0);
        addView(holder.itemView);
        adapter.bindViewHolder(holder, position);
    }
}
