/*
 * Robolectric tests for generated view bindings. inflate(inflater, parent) must add the layout to
 * parent and fill every field with the view under its id, and bind(view) must wrap a tree that is
 * already inflated. Binding a tree that lacks a required view must throw a NullPointerException
 * naming that id. Identity is checked with assertSame, so a field holding an equal but different
 * view fails.
 */
package ui.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.banking.nydig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptoBindingsTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final LayoutInflater inflater = LayoutInflater.from(context);
  private final FrameLayout parent = new FrameLayout(context);

  // Each field must hold the view found under its id in root's tree.
  private static void assertViews(View root, View[] fields, int... ids) {
    // fields and ids are matched by index, so both must list the views in the same order. The
    // failure message is the id's resource name, which tells which view was wrong.
    for (int i = 0; i < ids.length; i++) {
      assertSame(root.getResources().getResourceName(ids[i]), root.findViewById(ids[i]), fields[i]);
    }
  }

  private static void assertMissing(String name, Runnable bind) {
    // fail throws an AssertionError, which the NullPointerException catch does not take, so a bind
    // that succeeds still fails the test.
    try {
      bind.run();
      fail("bound without " + name);
    } catch (NullPointerException e) {
      assertEquals("Missing required view with ID: com.banking.bankinglibrary:id/" + name, e.getMessage());
    }
  }

  @Test
  public void balanceInflatesIntoParent() {
    CryptoBalanceBinding b = CryptoBalanceBinding.inflate(inflater, parent);
    // The binding's root is the view that inflate attached as the parent's first child.
    assertSame(parent.getChildAt(0), b.rootView);
    assertViews(parent, new View[] {b.bitcoinBalanceTextView, b.bitcoinIcon, b.portfolioBalanceTitle, b.usdBalanceTextView},
        R.id.bitcoin_balance_textview, R.id.bitcoin_icon, R.id.portfolio_balance_title, R.id.usd_balance_textview);
  }

  @Test
  public void tradeInflatesIntoParent() {
    CryptoTradeBinding b = CryptoTradeBinding.inflate(inflater, parent);
    // Exactly one child shows that inflate attached the layout once.
    assertEquals(1, parent.getChildCount());
    assertViews(parent, new View[] {b.pager, b.tabLayout}, R.id.pager, R.id.tab_layout);
  }

  @Test
  public void registrationInflatesIntoParent() {
    CryptoRegistrationBinding b = CryptoRegistrationBinding.inflate(inflater, parent);
    assertTrue(parent.getChildAt(0) instanceof NestedScrollView);
    assertViews(parent, new View[] {b.acceptButton, b.ageQuestion, b.ageQuestionSubtext, b.ageWarningText, b.alertImage,
        b.alertImage2, b.backupWithholdingQuestion, b.backupWithholdingSubtext, b.backupWithholdingWarningText,
        b.cryptoRegistrationSubtitle, b.cryptoRegistrationTitleBackground, b.declineButton, b.learnMoreText, b.radioGroup,
        b.radioGroup2, b.radioNo, b.radioNo2, b.radioYes, b.radioYes2, b.signupDisclaimer, b.termsText},
        R.id.accept_button, R.id.age_question, R.id.age_question_subtext, R.id.age_warning_text, R.id.alertImage,
        R.id.alertImage2, R.id.backup_withholding_question, R.id.backup_withholding_subtext,
        R.id.backup_withholding_warning_text, R.id.crypto_registration_subtitle, R.id.crypto_registration_title_background,
        R.id.decline_button, R.id.learn_more_text, R.id.radioGroup, R.id.radioGroup2, R.id.radio_no, R.id.radio_no2,
        R.id.radio_yes, R.id.radio_yes2, R.id.signup_disclaimer, R.id.terms_text);
  }

  @Test
  public void dashboardInflatesIntoParent() {
    CryptoTradeDashboardBinding b = CryptoTradeDashboardBinding.inflate(inflater, parent);
    assertSame(parent.getChildAt(0), b.rootView);
    assertViews(parent, new View[] {b.balanceDisclaimer, b.bitcoinPrice, b.bitcoinPriceInfoIcon, b.bitcoinTradeTitle,
        b.buyButton, b.fiDisclaimer, b.historyList, b.learnMoreText, b.priceVariation, b.priceVariationSign,
        b.refreshBitcoinPriceButton, b.sellButton, b.warningMessageView},
        R.id.balance_disclaimer, R.id.bitcoin_price, R.id.bitcoin_price_info_icon, R.id.bitcoin_trade_title,
        R.id.buy_button, R.id.fi_disclaimer, R.id.history_list, R.id.learn_more_text, R.id.price_variation,
        R.id.price_variation_sign, R.id.refresh_bitcoin_price_button, R.id.sell_button, R.id.warning_message_view);
  }

  @Test
  public void toolbarBindsItsBar() {
    // With attachToRoot false, parent only supplies layout parameters, so bar stays detached and
    // the binding is made from it by bind.
    View bar = inflater.inflate(R.layout.toolbar, parent, false);
    ToolbarBinding b = ToolbarBinding.bind(bar);
    assertViews(bar, new View[] {b.cryptoToolbar, b.toolbarTitle}, R.id.crypto_toolbar, R.id.toolbar_title);
  }

  @Test
  public void shimmerBindsItsLayout() {
    View root = inflater.inflate(R.layout.shimmer_layout, parent, false);
    ShimmerLayoutBinding b = ShimmerLayoutBinding.bind(root);
    assertSame(root, b.rootView);
    assertViews(root, new View[] {b.shimmerFrameLayout}, R.id.shimmer);
  }

  @Test
  public void missingViewIsNamed() {
    ViewGroup bar = (ViewGroup) inflater.inflate(R.layout.toolbar, parent, false);
    ViewGroup toolbar = bar.findViewById(R.id.crypto_toolbar);
    // Removing only the title leaves crypto_toolbar present, so the error must name toolbar_title.
    toolbar.removeView(toolbar.findViewById(R.id.toolbar_title));
    assertMissing("toolbar_title", () -> ToolbarBinding.bind(bar));
    bar.removeView(toolbar);
    // With the toolbar gone, both views are missing, and the expected message shows that
    // crypto_toolbar is looked up first.
    assertMissing("crypto_toolbar", () -> ToolbarBinding.bind(bar));

    ViewGroup shimmerRoot = (ViewGroup) inflater.inflate(R.layout.shimmer_layout, parent, false);
    // Emptying the root removes the shimmer child while the root itself stays.
    shimmerRoot.removeAllViews();
    assertMissing("shimmer", () -> ShimmerLayoutBinding.bind(shimmerRoot));
  }
}
