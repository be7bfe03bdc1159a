/*
 * Binds an already inflated app bar view to its toolbar and title text view, throwing a
 * NullPointerException that names whichever of the two is found missing first.
 */
package ui.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.banking.support.Lookups;

import com.banking.nydig.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarBinding {
  public final Toolbar cryptoToolbar;

  public final TextView toolbarTitle;

  public ToolbarBinding(Toolbar cryptoToolbar, TextView toolbarTitle) {
    this.cryptoToolbar = cryptoToolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public static ToolbarBinding bind(View view) {
    int id = R.id.crypto_toolbar;
    // The toolbar is looked up first, so when both views are absent the message names
    // crypto_toolbar.
    Toolbar toolbar = (Toolbar)Lookups.findViewById(id, view);
    if (toolbar != null) {
      id = R.id.toolbar_title;
      TextView title = (TextView)Lookups.findViewById(id, view);
      if (title != null) {
        // The root view is expected to be an AppBarLayout.
        AppBarLayout appBarLayout = (AppBarLayout)view;
        return new ToolbarBinding(toolbar, title);
      }
    }

    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
