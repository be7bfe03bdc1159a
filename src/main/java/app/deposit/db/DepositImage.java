/*
 * Row of the DepositImage table keyed by member and itemId; the two colour fields start null and
 * are set after construction, and null fields are stored as SQL NULL.
 */
package app.deposit.db;

/**
 * The captured images of one deposit item: each side, and its colour version once stored.
 */
public final class DepositImage {
    public final String member;
    public final long itemId;
    public final byte[] imageFront;
    public final byte[] imageBack;
    public byte[] imageFrontColor;
    public byte[] imageBackColor;

    public DepositImage(String member, long itemId, byte[] imageFront, byte[] imageBack) {
        this.member = member;
        this.itemId = itemId;
        this.imageFront = imageFront;
        this.imageBack = imageBack;
    }
}
