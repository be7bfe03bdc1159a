/*
 * Inflates the crypto trade dashboard into a parent and binds the views for the bitcoin price and
 * its variation, a Spinner of history, buy and sell buttons, disclaimers and a warning message
 * view. inflate runs 20 lookups in a fixed order. It keeps 13 results alongside the
 * NestedScrollView root and only checks 7 helpers, such as guidelines and containers, for
 * presence. The first missing view aborts with a NullPointerException naming it, so a returned
 * binding has every field set.
 */
package ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import app.banking.support.Lookups;

import com.banking.core.ui.widgets.Button;
import com.banking.core.ui.widgets.IconMessageView;
import com.banking.nydig.R;

public final class CryptoTradeDashboardBinding {
  public final TextView balanceDisclaimer;

  public final TextView bitcoinPrice;

  public final ImageView bitcoinPriceInfoIcon;

  public final TextView bitcoinTradeTitle;

  public final Button buyButton;

  public final TextView fiDisclaimer;

  /**
   * history_list is bound as a Spinner, so code filling it must supply a SpinnerAdapter.
   */
  public final Spinner historyList;

  public final TextView learnMoreText;

  public final TextView priceVariation;

  public final ImageView priceVariationSign;

  /**
   * refreshBitcoinPriceButton is typed ImageView, not the app Button class used by buyButton and
   * sellButton.
   */
  public final ImageView refreshBitcoinPriceButton;

  public final Button sellButton;

  public final NestedScrollView rootView;

  public final IconMessageView warningMessageView;

  /**
   * Arguments are assigned by position, and several share TextView or ImageView types, so a
   * swapped pair in the call from inflate compiles but binds the wrong views.
   */
  public CryptoTradeDashboardBinding(NestedScrollView rootView, TextView balanceDisclaimer, TextView bitcoinPrice, ImageView bitcoinPriceInfoIcon, TextView bitcoinTradeTitle, Button buyButton, TextView fiDisclaimer, Spinner historyList, TextView learnMoreText, TextView priceVariation, ImageView priceVariationSign, ImageView refreshBitcoinPriceButton, Button sellButton, IconMessageView warningMessageView) {
    this.rootView = rootView;
    this.balanceDisclaimer = balanceDisclaimer;
    this.bitcoinPrice = bitcoinPrice;
    this.bitcoinPriceInfoIcon = bitcoinPriceInfoIcon;
    this.bitcoinTradeTitle = bitcoinTradeTitle;
    this.buyButton = buyButton;
    this.fiDisclaimer = fiDisclaimer;
    this.historyList = historyList;
    this.learnMoreText = learnMoreText;
    this.priceVariation = priceVariation;
    this.priceVariationSign = priceVariationSign;
    this.refreshBitcoinPriceButton = refreshBitcoinPriceButton;
    this.sellButton = sellButton;
    this.warningMessageView = warningMessageView;
  }

  /**
   * Precondition: parent is non-null, because the inflated view is added to it immediately. Each
   * call adds a fresh copy.
   */
  public static CryptoTradeDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // With attachToRoot false, parent only provides layout params, and the following addView
    // attaches the view.
    View view = inflater.inflate(R.layout.view_crypto_trade_dashboard, parent, false);
    parent.addView(view);
    // id is reassigned before each lookup, so after a failed check it still identifies the view
    // that was missing.
    int id = R.id.balance_disclaimer;
    TextView balanceDisclaimer = (TextView)Lookups.findViewById(id, view);
    if (balanceDisclaimer != null) {
      id = R.id.bitcoin_price;
      TextView bitcoinPrice = (TextView)Lookups.findViewById(id, view);
      if (bitcoinPrice != null) {
        id = R.id.bitcoin_price_info_icon;
        ImageView bitcoinPriceInfoIcon = (ImageView)Lookups.findViewById(id, view);
        if (bitcoinPriceInfoIcon != null) {
          id = R.id.bitcoin_trade_title;
          TextView bitcoinTradeTitle = (TextView)Lookups.findViewById(id, view);
          if (bitcoinTradeTitle != null) {
            id = R.id.buy_button;
            Button buyButton = (Button)Lookups.findViewById(id, view);
            if (buyButton != null) {
              // current_price_container is checked only for presence, and its ConstraintLayout
              // cast throws ClassCastException if the layout gives that id another view type.
              id = R.id.current_price_container;
              if ((ConstraintLayout)Lookups.findViewById(id, view) != null) {
                id = R.id.fi_disclaimer;
                TextView fiDisclaimer = (TextView)Lookups.findViewById(id, view);
                if (fiDisclaimer != null) {
                  // The three horizontal guidelines are required but dropped once found, so
                  // deleting any one from the layout makes inflate throw.
                  id = R.id.guideline_horizontal_center;
                  if ((Guideline)Lookups.findViewById(id, view) != null) {
                    id = R.id.guideline_horizontal_left;
                    if ((Guideline)Lookups.findViewById(id, view) != null) {
                      id = R.id.guideline_horizontal_right;
                      if ((Guideline)Lookups.findViewById(id, view) != null) {
                        id = R.id.history_list;
                        Spinner historyList = (Spinner)Lookups.findViewById(id, view);
                        if (historyList != null) {
                          // Here history_price_variation_container must be a LinearLayout and
                          // learn_more_container a RelativeLayout, unlike the ConstraintLayout
                          // that the registration layout uses for its learn_more_container.
                          id = R.id.history_price_variation_container;
                          if ((LinearLayout)Lookups.findViewById(id, view) != null) {
                            id = R.id.learn_more_container;
                            if ((RelativeLayout)Lookups.findViewById(id, view) != null) {
                              id = R.id.learn_more_image;
                              if ((ImageView)Lookups.findViewById(id, view) != null) {
                                id = R.id.learn_more_text;
                                TextView learnMoreText = (TextView)Lookups.findViewById(id, view);
                                if (learnMoreText != null) {
                                  id = R.id.price_variation;
                                  TextView priceVariation = (TextView)Lookups.findViewById(id, view);
                                  if (priceVariation != null) {
                                    id = R.id.price_variation_sign;
                                    ImageView priceVariationSign = (ImageView)Lookups.findViewById(id, view);
                                    if (priceVariationSign != null) {
                                      id = R.id.refresh_bitcoin_price_button;
                                      // The local refreshButton becomes the
                                      // refreshBitcoinPriceButton field.
                                      ImageView refreshButton = (ImageView)Lookups.findViewById(id, view);
                                      if (refreshButton != null) {
                                        id = R.id.sell_button;
                                        Button sellButton = (Button)Lookups.findViewById(id, view);
                                        if (sellButton != null) {
                                          id = R.id.warning_message_view;
                                          // warning_message_view is the last lookup, so it is
                                          // reached only when the 19 views before it all exist.
                                          IconMessageView warningMessageView = (IconMessageView)Lookups.findViewById(id, view);
                                          if (warningMessageView != null) {
                                            // The root is cast to NestedScrollView only here,
                                            // after all 20 lookups succeed, so a root of another
                                            // type throws ClassCastException rather than the
                                            // missing-view exception.
                                            return new CryptoTradeDashboardBinding((NestedScrollView)view, balanceDisclaimer, bitcoinPrice, bitcoinPriceInfoIcon, bitcoinTradeTitle, buyButton, fiDisclaimer, historyList, learnMoreText, priceVariation, priceVariationSign, refreshButton, sellButton, warningMessageView);
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Example: if sell_button is missing, the message ends with sell_button's resource name, and
    // warning_message_view is never looked up.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
