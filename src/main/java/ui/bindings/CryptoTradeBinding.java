/*
 * Inflates the crypto trade layout, whose root is cast to LinearLayout, adds it to the parent and
 * binds its ViewPager2 and TabLayout. A missing pager or tab layout throws a NullPointerException
 * naming it.
 */
package ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.banking.support.Lookups;

import com.banking.nydig.R;
import com.google.android.material.tabs.TabLayout;

public final class CryptoTradeBinding {
  public final ViewPager2 pager;

  public final TabLayout tabLayout;

  public CryptoTradeBinding(ViewPager2 pager, TabLayout tabLayout) {
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  public static CryptoTradeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so the following addView does the attaching, and parent must be
    // non-null.
    View view = inflater.inflate(R.layout.view_crypto_trade, parent, false);
    parent.addView(view);
    // The root view is expected to be a LinearLayout.
    LinearLayout rootLayout = (LinearLayout)view;
    // The cast above runs before any lookup, so a root of another type throws ClassCastException
    // even when both children exist.
    int id = R.id.pager;
    ViewPager2 pager = (ViewPager2)Lookups.findViewById(id, view);
    if (pager != null) {
      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout)Lookups.findViewById(id, view);
      if (tabLayout != null) {
        return new CryptoTradeBinding(pager, tabLayout);
      }
    }

    // Example: with pager present and tab_layout absent, id was last set to R.id.tab_layout, and
    // the message names that id.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
