/*
 * Inflates the crypto balance layout into a parent, checks that six expected child views exist,
 * and exposes the root and four of them as final fields. inflate walks the lookups in a fixed
 * order. It either returns a binding with every field set or throws a NullPointerException naming
 * the first view it could not find.
 */
package ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.banking.support.Lookups;

import com.banking.nydig.R;

public final class CryptoBalanceBinding {
  public final TextView bitcoinBalanceTextView;

  public final ImageView bitcoinIcon;

  public final TextView portfolioBalanceTitle;

  public final RelativeLayout rootView;

  public final TextView usdBalanceTextView;

  public CryptoBalanceBinding(RelativeLayout rootView, TextView bitcoinBalanceTextView, ImageView bitcoinIcon, TextView portfolioBalanceTitle, TextView usdBalanceTextView) {
    this.rootView = rootView;
    this.bitcoinBalanceTextView = bitcoinBalanceTextView;
    this.bitcoinIcon = bitcoinIcon;
    this.portfolioBalanceTitle = portfolioBalanceTitle;
    this.usdBalanceTextView = usdBalanceTextView;
  }

  public static CryptoBalanceBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params here and the explicit addView
    // attaches the view, which means parent must be non-null; each call adds another copy.
    View view = inflater.inflate(R.layout.view_crypto_balance, parent, false);
    parent.addView(view);
    // id is reassigned before each lookup, so when the chain falls through to the throw it still
    // holds the id whose lookup returned null.
    int id = R.id.balance_header;
    // balance_header and info_icon are checked for presence only and are not kept. Removing
    // either from the layout makes inflation throw.
    if ((ConstraintLayout)Lookups.findViewById(id, view) != null) {
      id = R.id.bitcoin_balance_textview;
      TextView bitcoinBalance = (TextView)Lookups.findViewById(id, view);
      if (bitcoinBalance != null) {
        id = R.id.bitcoin_icon;
        ImageView bitcoinIcon = (ImageView)Lookups.findViewById(id, view);
        if (bitcoinIcon != null) {
          id = R.id.info_icon;
          if ((ImageView)Lookups.findViewById(id, view) != null) {
            id = R.id.portfolio_balance_title;
            TextView portfolioTitle = (TextView)Lookups.findViewById(id, view);
            if (portfolioTitle != null) {
              id = R.id.usd_balance_textview;
              TextView usdBalance = (TextView)Lookups.findViewById(id, view);
              if (usdBalance != null) {
                // The root cast requires the layout's top view to be a RelativeLayout; any other
                // type throws ClassCastException after all six lookups pass.
                return new CryptoBalanceBinding((RelativeLayout)view, bitcoinBalance, bitcoinIcon, portfolioTitle, usdBalance);
              }
            }
          }
        }
      }
    }

    // Example: if bitcoin_icon is absent, id still equals R.id.bitcoin_icon here and the message
    // ends with that id's full resource name in Android's package:type/entry form.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
