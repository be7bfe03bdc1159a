// Stand-in for androidx.viewpager2.widget.ViewPager2 (an Android library served only as an AAR): an inflatable
// container for the pages.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager2 extends FrameLayout {
    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
