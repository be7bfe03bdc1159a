/*
 * Immutable row of the Deposit table, written by DepositInsertAdapter and DepositUpdateAdapter,
 * which bind its four fields.
 */
package app.deposit.db;

/**
 * A member's deposit, one per member.
 */
public final class Deposit {
    public final long depositId;
    public final String member;
    public final String memo;
    public final String notes;

    public Deposit(long depositId, String member, String memo, String notes) {
        this.depositId = depositId;
        this.member = member;
        this.memo = memo;
        this.notes = notes;
    }
}
