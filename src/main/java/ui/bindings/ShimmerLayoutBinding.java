/*
 * Binds an already inflated view, whose root must be a ConstraintLayout, to its single
 * ShimmerFrameLayout found under the id shimmer. Unlike the inflate-based bindings, it neither
 * inflates nor adds anything to a parent.
 */
package ui.bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.banking.support.Lookups;

import com.banking.nydig.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerLayoutBinding {
  public final ConstraintLayout rootView;

  public final ShimmerFrameLayout shimmerFrameLayout;

  public ShimmerLayoutBinding(ConstraintLayout rootView, ShimmerFrameLayout shimmerFrameLayout) {
    this.rootView = rootView;
    this.shimmerFrameLayout = shimmerFrameLayout;
  }

  public static ShimmerLayoutBinding bind(View view) {
    int id = R.id.shimmer;
    ShimmerFrameLayout shimmer = (ShimmerFrameLayout)Lookups.findViewById(id, view);
    if (shimmer != null) {
      // The root cast runs only after the shimmer lookup succeeds, so a missing shimmer is
      // reported before a wrong root type, which would throw ClassCastException.
      return new ShimmerLayoutBinding((ConstraintLayout)view, shimmer);
    } else {
      // The message names the shimmer id, the only one this method looks up.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
  }
}
