// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (an Android library served only as an AAR): a
// layout-inflatable container that stacks its children top to bottom instead of solving constraints.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The library class extends ViewGroup, not LinearLayout.
 */
public class ConstraintLayout extends LinearLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
