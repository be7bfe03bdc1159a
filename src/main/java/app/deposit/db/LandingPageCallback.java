package app.deposit.db;

/**
 * The element type of DepositStore.insertAll. Nothing implements DepositStore, so nothing builds one.
 */
public final class LandingPageCallback {
}
