package app.deposit.db;

import java.util.List;

/**
 * Member-keyed deposit operations. clear and insertAll take no member.
 */
public interface DepositStore {
    void clear();
    androidx.room.y_2 findByMember(String member);
    void insertAll(List<LandingPageCallback> items);
    void deleteByMember(String member);
    int countItem(long amount, String member);
}
