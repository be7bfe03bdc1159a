/*
 * Declares a member-keyed store for deposit data: clear everything, observe by member, bulk
 * insert, delete by member, and count items by amount.
 */
package app.deposit.db;

import androidx.room.RoomTrackingLiveData;

import java.util.List;

public interface DepositStore {
    void clear();
    RoomTrackingLiveData findByMember(String member);
    void insertAll(List<LandingPageCallback> items);
    void deleteByMember(String member);
    int countItem(long amount, String member);
}
