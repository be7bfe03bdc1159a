package app.banking.support;

/**
 * A link the app was opened with but could not follow, as stored in AppPrefs.
 */
public final class UnauthorisedLinkRecord {
    /** When the link arrived, in epoch milliseconds. */
    public long timestamp;
}
