// Stand-in for androidx.core.widget.NestedScrollView (an Android library served only as an AAR): Android's own
// ScrollView scrolls its one child.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The library class extends FrameLayout, not ScrollView.
 */
public class NestedScrollView extends ScrollView {
    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
