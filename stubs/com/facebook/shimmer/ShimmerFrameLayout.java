// Stand-in for com.facebook.shimmer.ShimmerFrameLayout (served only as an AAR): an inflatable frame for the
// loading placeholder, shown without the shimmer animation.
package com.facebook.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * No startShimmer or stopShimmer here, which the library class has.
 */
public class ShimmerFrameLayout extends FrameLayout {
    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
