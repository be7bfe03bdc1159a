// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: rows one under the other, as RecyclerView lays them.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
