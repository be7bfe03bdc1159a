/*
 * Declares the deposit record operations: insert and update a Deposit, observe one member's rows
 * as live data, and delete by member or entirely.
 */
package app.deposit.db;

import androidx.room.RoomTrackingLiveData;

public abstract class DepositDao {
    public abstract void insert(Deposit deposit);

    public abstract void update(Deposit deposit);

    public abstract RoomTrackingLiveData findByMember(String member);

    public abstract void deleteByMember(String member);

    public abstract void deleteAll();
}
