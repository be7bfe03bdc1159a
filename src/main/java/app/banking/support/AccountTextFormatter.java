/*
 * Produces display strings for account rows and fills text views with them. getBalanceForCategory
 * picks a balance source from the account's category string and hands loans to
 * getCreditCardBalance or getNextPaymentOrBalance. It passes every chosen value through
 * StringCodec.decode, except the linked-transfer label and the empty fallback. The int context is
 * only ever compared with 100, which switches loans between balance text and payment text.
 * joinVisibleText (gated by AppGate) and setTextOrHide work on TextViews, and getJointOwnerName
 * builds a holder label for joint accounts.
 */
package app.banking.support;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Helpers for formatting the user-facing text of account rows.
 */
public final class AccountTextFormatter {

    /** Chooses the balance/payment display text for a given account category. */
    public static String getBalanceForCategory(Account account, int context) {
        String response;

        // Category matching ignores case in every branch except TIERED_LOAN, which must match
        // exactly. A null category fails every comparison and falls through to the empty result.
        if ("DEPOSIT".equalsIgnoreCase(account.getCategory())) {
            response = getDisplayBalance(account);
        } else if ("LOAN".equalsIgnoreCase(account.getCategory())) {
            // Credit card loans are told apart by the type enum, not the category string; all
            // other loans use the next-payment path.
            if (Account.AccountTypeEnum.CREDIT_CARD_LOAN == account.getAccountTypeEnum()) {
                response = getCreditCardBalance(account, context);
            } else {
                response = getNextPaymentOrBalance(account, context);
            }
        } else if ("TIERED_LOAN".equals(account.getCategory())) {
            response = account.hasAvailableBalance()
                    ? account.getAvailableBalance()
                    : account.getCurrentBalance();
        } else if ("INVESTMENT".equalsIgnoreCase(account.getCategory())) {
            response = account.getCurrentBalance();
        } else if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(account.getCategory())) {
            // Returned directly, so the resource text is never passed through StringCodec.decode.
            return Utils.getString(R.string.Transfer_linked);
        } else {
            return "";
        }

        // The helper methods return undecoded values, so decoding happens once here for all four
        // balance branches.
        return StringCodec.decode(response);
    }

    /**
     * Builds the combined text content from the visible views, in the order first, third, second,
     * fourth. Returns an empty string when the gate is closed.
     */
    public static String joinVisibleText(TextView text1, TextView text2, TextView text3, TextView text4) {
        if (!AppGate.isEnabled(Utils.context)) {
            return "";
        }

        // Each visible view adds a leading space, its text and a carriage return. With only the
        // first and second views visible and holding "A" and "B", the result is " A\r B\r". Null,
        // INVISIBLE and GONE views are skipped, and with none visible the result is empty.
        StringBuilder content = new StringBuilder();
        if (text1 != null && text1.getVisibility() == View.VISIBLE) {
            content.append(" ");
            content.append(text1.getText());
            content.append("\r");
        }

        // The third view is appended before the second, so reordering these blocks changes the
        // joined text.
        if (text3 != null && text3.getVisibility() == View.VISIBLE) {
            content.append(" ");
            content.append(text3.getText());
            content.append("\r");
        }

        if (text2 != null && text2.getVisibility() == View.VISIBLE) {
            content.append(" ");
            content.append(text2.getText());
            content.append("\r");
        }

        if (text4 != null && text4.getVisibility() == View.VISIBLE) {
            content.append(" ");
            content.append(text4.getText());
            content.append("\r");
        }

        return content.toString();
    }

    /** Returns the primary holder name and member number of a joint account, or an empty string. */
    public static String getJointOwnerName(Account account) {
        String headerName = account.getPrimaryHolderName();
        String memberNumber = account.getDisplayPrimaryMemberNumber();
        String ownership = account.getOwnershipType();
        String jointName = "";
        // Only JOINT ownership yields text; any other ownership value, including null, returns the
        // initial empty string.
        if (Account.AccountOwnershipEnum.JOINT.toString().equals(ownership)) {
            if (!TextUtils.isEmpty(headerName)) {
                // With a holder name but no member number the format still inserts the space,
                // giving "HOLDER " with a trailing space.
                jointName = String.format("%s %s",
                        headerName,
                        TextUtils.isEmpty(memberNumber) ? "" : memberNumber);
            } else {
                // Without a holder name the member number alone is used, and it may itself be
                // empty or null.
                jointName = memberNumber;
            }
        }
        return jointName;
    }

    /**
     * Context 100 shows the available balance when the account has one, else the current balance.
     * Any other context prefers the next payment and falls back to the current balance when that
     * is empty. Values come back undecoded.
     */
    public static String getNextPaymentOrBalance(Account account, int context) {
        String response;

        if (context == 100) {
            response = account.hasAvailableBalance()
                    ? account.getAvailableBalance()
                    : account.getCurrentBalance();
        } else {
            response = account.getNextPayment();
            if (TextUtils.isEmpty(response)) {
                response = account.getCurrentBalance();
            }
        }

        return response;
    }

    /**
     * In context 100 the available cash advance wins only when the accounts configuration enables
     * cash advance amounts and the account has one. Otherwise the method delegates with the same
     * context, which ends in the available/current balance choice. Other contexts return the
     * current balance and never the next payment.
     */
    public static String getCreditCardBalance(Account account, int context) {
        String response;
        if (context == 100) {
            AccountsConfiguration config =
                    Lookups.userConfiguration(AccountsConfiguration.class);

            if (config.shouldShowCashAdvanceAmounts() && account.hasAvailableCashAdvance()) {
                response = account.getAvailableCashAdvance();
            } else {
                response = getNextPaymentOrBalance(account, context);
            }
        } else {
            response = account.getCurrentBalance();
        }
        return response;
    }

    public static String getDisplayBalance(Account account) {
        String balance = account.getAvailableBalance();
        // Falls back to the current balance when the available one is empty or exactly the string
        // "0.00". Other zero spellings such as "0" are kept as the available balance.
        return (TextUtils.isEmpty(balance) || "0.00".equals(balance)) ? account.getCurrentBalance() : balance;
    }

    /** Shows the value as text and content description, or hides the view when the value is empty. */
    public static void setTextOrHide(TextView textView, String value) {
        if (textView == null) {
            return;
        }
        // A null view is ignored. An empty value hides the view with GONE, and a shown value is
        // also set as the content description so accessibility reads the displayed text.
        if (Utils.isNullOrEmpty(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
            textView.setContentDescription(value);
        }
    }
}
