/*
 * Manages one staged MCW transaction per user and the checks made before staging. The transaction
 * lives in a preference file named by the current user id, under three keys: an id, an amount and
 * an expiry time. stageMcwTransaction writes them, isMcwTransactionValid requires all three and
 * deletes them once expired, and clearMcwTransaction removes them. Eligible accounts come from the
 * session's account details container, filtered to deposit accounts with a balance and a card
 * value, and getMcwStatusCode checks an amount against the selected one. With no current user id
 * each preference method returns its empty default and writes nothing.
 */
package app.banking.support;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;
import session.AppSession;
import tracking.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds and retrieves values for staged MCW transactions.
 */
public final class McwTransactions {

    public static String unwrapValue(String value) {
        String result = value;
        try {
            result = StringCodec.decode(result);
            // Drops the last three characters of the decoded text, so "abcdef" becomes "abc". If
            // decoding throws, the original value is returned. If only the trim throws, as for
            // text under three characters, the decoded text is returned.
            result = result.substring(0, result.length() - 3);
        } catch (Throwable e) {
            Utils.logError();
        }
        return result;
    }

    public static Account findAccountByIdentifier(String acctIdentifier) {
        ArrayList<Account> accounts = getDepositAccountsWithCard();
        Account result = null;

        for (Account anAccount : accounts) {
            // Returns the first eligible account whose identifier matches, or null; accounts that
            // fail the card filter are never found.
            if (acctIdentifier.equals(anAccount.getAcctIdentifier())) {
                result = anAccount;
                break;
            }
        }
        return result;
    }

    public static ArrayList getDepositAccountsWithCard() {
        ArrayList<Account> responseAccounts = new ArrayList();

        AccountDetailsDataContainer accountDetails =
            (AccountDetailsDataContainer) AppSession.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName());
        // A session without an account details container gives an empty list rather than failing.
        List<Account> accounts = (accountDetails == null) ?
            Collections.EMPTY_LIST : accountDetails.getList();

        for (Account account : accounts) {
            // An account qualifies only as a DEPOSIT with an available or current balance and an
            // account number carrying a non-empty card value.
            boolean add = (Account.AccountCategoryEnum.DEPOSIT == account.getAccountCategoryEnum()) &&
                (account.hasAvailableBalance() || account.hasCurrentBalance()) &&
                (account.getAccountNumber() != null) &&
                !TextUtils.isEmpty(account.getAccountNumber().getPlasticCardValue()
                );
            if (add) {
                responseAccounts.add(account);
            }
        }
        return responseAccounts;
    }

    public static PrefsWrapper getMcwPreferences() {
        PrefsWrapper prefs = null;
        // The current user id serves as the preference file name, keeping staged data separate per
        // user.
        String prefFileName = UserHash.currentUserId();
        if (!TextUtils.isEmpty(prefFileName)) {
            prefs = new PrefsWrapper(prefFileName);
        }
        return prefs;
    }

    public static String getMcwId() {
        String mcwId = null;
        PrefsWrapper prefs = getMcwPreferences();
        if (prefs != null) {
            mcwId = prefs.getString("KEY_MCW_ID");
        }
        return mcwId;
    }

    public static float getMcwAmount() {
        float mcwAmount = 0F;
        PrefsWrapper prefs = getMcwPreferences();
        if (prefs != null) {
            mcwAmount = prefs.prefs.getFloat("KEY_MCW_AMT", 0F);
        }
        return mcwAmount;
    }

    public static boolean isMcwTransactionValid() {
        boolean result = false;
        PrefsWrapper prefs = getMcwPreferences();
        if (prefs != null) {
            // All three keys must be present. A timeout earlier than now removes all three and
            // records the expiry with Analytics.
            if (prefs.contains("KEY_MCW_ID") & prefs.contains("KEY_MCW_AMT") & prefs
                .contains("KEY_MCW_STAGED_TRANS_TIMEOUT")) {
                result = true;
                long mcwTimeOut = prefs.prefs.getLong("KEY_MCW_STAGED_TRANS_TIMEOUT", Long.MAX_VALUE);
                long now = System.currentTimeMillis();
                if (mcwTimeOut < now) {
                    result = false;
                    prefs.remove("KEY_MCW_ID");
                    prefs.remove("KEY_MCW_AMT");
                    prefs.remove("KEY_MCW_STAGED_TRANS_TIMEOUT");
                    Analytics.trackState(IfsAppState.MCW_TRANSACTION_EXPIRED);
                }
            }
        }
        return result;
    }

    public static void clearMcwTransaction() {
        PrefsWrapper prefs = getMcwPreferences();
        if (prefs != null) {
            prefs.remove("KEY_MCW_ID");
            prefs.remove("KEY_MCW_AMT");
            prefs.remove("KEY_MCW_STAGED_TRANS_TIMEOUT");
        }
    }

    public static boolean stageMcwTransaction(float amount, String id) {
        boolean result = false;
        PrefsWrapper prefs = getMcwPreferences();
        // Nothing is stored without a user file, with an empty id, or with a zero or negative
        // amount.
        if (prefs != null && !TextUtils.isEmpty(id) && 0 < amount) {
            long mcwTimeOut = System.currentTimeMillis() +
                (48 * 60 * 60 * 1000); // 48 hours in milliseconds
            SharedPreferences preferences = prefs.prefs;
            // The timeout is committed first and each value in its own commit. An interrupted
            // write can leave only some keys, which isMcwTransactionValid then treats as no
            // transaction.
            SharedPreferences.Editor timeoutEditor = preferences.edit();
            timeoutEditor.putLong("KEY_MCW_STAGED_TRANS_TIMEOUT", mcwTimeOut);
            timeoutEditor.commit();
            prefs.putString("KEY_MCW_ID", id);
            SharedPreferences.Editor amountEditor = preferences.edit();
            amountEditor.putFloat("KEY_MCW_AMT", amount);
            amountEditor.commit();
            result = true;
        }

        return result;
    }

    /**
     * Gets the status code for an MCW transaction.
     * This code is used to show what went wrong with the mcw transaction, 0 when nothing did.
     *
     * @param amount        amount entered as the deposit amount
     * @param accountSelect identifier of the selected account
     * @param maxMcwAmount  maximum amount allowed
     * @return status code
     */
    public static int getMcwStatusCode(float amount, String accountSelect, float maxMcwAmount) {
        boolean enoughMoney = false;

        // make sure there is a value...
        if ((0 == amount) || (20 > amount)) {
            return (0 == amount) ? 1 : 2;
        } else if (maxMcwAmount < amount) {
            return 3;
        } else if (TextUtils.isEmpty(accountSelect) ||
            (McwTransactions.findAccountByIdentifier(accountSelect) == null)) {
            return 6;
        }

        // check for enough money...
        if (!TextUtils.isEmpty(accountSelect) && (0 < amount)) {
            Account account = findAccountByIdentifier(accountSelect);
            if (account != null) {
                // get the balance for this select account...
                String accountBalance = account.getAvailableBalance();
                // The balance is chosen as in getDisplayBalance: the current balance replaces an
                // empty or "0.00" available one. A parse failure counts as not enough money.
                if (TextUtils.isEmpty(accountBalance) || accountBalance.equals("0.00")) {
                    accountBalance = account.getCurrentBalance();
                }

                try {
                    enoughMoney = (StringCodec.parseAmount(accountBalance) >= amount);
                } catch (Throwable e) {
                    enoughMoney = false;
                    Utils.logError();
                }
            }
        }
        if (!enoughMoney) {
            return 5;
        }
        // make sure amount divides into 20's...
        float twenties = amount / 20;
        // 60 / 20 = 3.0 rounds to itself and passes, while 50 / 20 = 2.5 rounds to 3 and returns
        // 4.
        boolean isDivisibleBy20 = (0 < twenties) && (Math.round(twenties) == twenties);
        if (!isDivisibleBy20) {
            return 4;
        }
        return 0;
    }
}
