package app.deposit.db;

/**
 * Deposit operations keyed by member. DepositDaoImpl wraps each write in its own transaction.
 */
public abstract class DepositDao {
    public abstract void insert(Deposit deposit);

    public abstract void update(Deposit deposit);

    public abstract androidx.room.y_2 findByMember(String member);

    public abstract void deleteByMember(String member);

    public abstract void deleteAll();
}
