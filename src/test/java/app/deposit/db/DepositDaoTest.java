/*
 * Robolectric tests for the deposit data-access classes over a fresh RDCDatabase opened before and
 * closed after each test. DepositDaoImpl keeps deposits per member and fills member-to-items maps,
 * while DepositItemDaoImpl keeps items and their image blobs keyed by member and item number. The
 * LiveData tests rely on observeForever delivering the current value at once and a new value after
 * each write, so assertions read the list index the number of writes predicts.
 */
package app.deposit.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import collection.ArrayBackedMap;

import com.vertifi.rdcframework.model.DepositItem;
import com.vertifi.rdcframework.model.DepositWithItems;
import com.vertifi.rdcframework.model.RDCDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DepositDaoTest {
    /**
     * Small distinct blobs, so each image column can be told apart when read back.
     */
    private static final byte[] FRONT = {1, 2};
    private static final byte[] FRONT_COLOR = {3};
    private static final byte[] BACK = {4, 5, 6};
    private static final byte[] BACK_COLOR = {7};

    private RDCDatabase database;
    private DepositDaoImpl deposits;
    private DepositItemDaoImpl items;

    @Before
    public void open() {
        database = new RDCDatabase(RuntimeEnvironment.getApplication());
        deposits = new DepositDaoImpl(database);
        items = new DepositItemDaoImpl(database);
    }

    @After
    public void close() {
        database.close();
    }

    @Test
    public void depositWithItemsIsObservedAndFollowsEachWrite() {
        deposits.insert(new Deposit(7, "m1", "memo", null));
        items.insertItem(new DepositItem("m1", 1, 12.5, 12));
        List<DepositWithItems> seen = new ArrayList<>();
        // The stored deposit with its items arrives at once, so seen.get(0) exists before any
        // further write.
        deposits.findByMember("m1").observeForever(value -> seen.add((DepositWithItems) value));
        assertEquals(7, seen.get(0).deposit.depositId);
        assertEquals("memo", seen.get(0).deposit.memo);
        assertEquals(12.5, seen.get(0).items.get(0).amount, 0);

        // The update carries id 8 yet replaces m1's deposit, so rows are matched by member;
        // deleting the member then emits null.
        deposits.update(new Deposit(8, "m1", "new memo", "notes"));
        assertEquals("new memo", seen.get(1).deposit.memo);
        deposits.deleteByMember("m1");
        assertNull(seen.get(2));

        // After deleteAll, a new observer of m2 gets exactly one null.
        deposits.insert(new Deposit(1, "m2", null, null));
        deposits.deleteAll();
        List<Object> other = new ArrayList<>();
        deposits.findByMember("m2").observeForever(other::add);
        assertEquals(1, other.size());
        assertNull(other.get(0));
    }

    @Test
    public void fillItemsLoadsMoreThan999MembersInBatches() {
        ArrayBackedMap<String, ArrayList<DepositItem>> map = new ArrayBackedMap<>();
        // 1500 members is more than the 999 bound variables SQLite allows per statement by
        // default, hence batches; m0 and m1499 sit at opposite ends, and m998 shows that members
        // without items keep an empty list.
        for (int i = 0; i < 1500; i++) {
            map.put("m" + i, new ArrayList<>());
        }
        items.upsertItems(new DepositItem("m0", 1, 1, 1), new DepositItem("m1499", 2, 2, 2), new DepositItem("m1499", 3, 3, 3));
        deposits.fillItems(map);
        assertEquals(1, map.get("m0").size());
        assertEquals(2, map.get("m1499").size());
        assertTrue(map.get("m998").isEmpty());
    }

    @Test
    public void itemsAndImagesAreWrittenReadAndDeleted() {
        List<List<DepositItem>> seen = new ArrayList<>();
        // The first emission is an empty list; later checks read only the newest one.
        items.getItems("m").observeForever(value -> seen.add((List<DepositItem>) value));
        assertTrue(seen.get(0).isEmpty());

        items.insertItem(new DepositItem("m", 1, 10, 0));
        // Upserting item 1 replaces the inserted row, so the list ends with two items.
        items.upsertItems(new DepositItem("m", 1, 11, 0), new DepositItem("m", 2, 20, 0));
        // The image row starts with null blobs and is filled by the updates that follow.
        items.insertImage(new DepositImage("m", 1, null, null));
        // updateAmounts, updateDetails and updateImages take member then item, while updateResults
        // takes item then member.
        items.updateAmounts("m", 1, 12, 10.5, "{\"car\":1}");
        items.updateDetails("m", 1, FRONT, FRONT_COLOR, "fh", 100, 50, "{\"front\":1}");
        items.updateImages("m", 1, BACK, BACK_COLOR, "bh", 90, 40);
        items.updateResults(1, "m", "{\"back\":1}");

        // Item 1 is first in the list.
        List<DepositItem> latest = seen.get(seen.size() - 1);
        assertEquals(2, latest.size());
        DepositItem item = latest.get(0);
        assertEquals(12, item.amount, 0);
        assertEquals(10.5, item.amountCAR, 0);
        assertEquals("fh", item.frontHash);
        assertEquals(100, item.widthFront);
        assertEquals(50, item.heightFront);
        // Stored JSON text comes back parsed into objects.
        assertEquals(1, item.resultsFront.get("front").getAsInt());
        assertEquals("bh", item.backHash);
        assertEquals(90, item.widthBack);
        assertEquals(40, item.heightBack);
        assertEquals(1, item.resultsBack.get("back").getAsInt());
        assertArrayEquals(FRONT, items.getImageFront(1, "m"));
        assertArrayEquals(FRONT_COLOR, items.getImageFrontColor(1, "m"));
        assertArrayEquals(BACK, items.getImageBack(1, "m"));
        assertArrayEquals(BACK_COLOR, items.getImageBackColor(1, "m"));

        // clearImage empties the blobs but keeps the row, since updateBackImages still writes to
        // it; deleteImage removes the row.
        items.clearImage(1, "m");
        assertNull(items.getImageFront(1, "m"));
        assertNull(items.getImageBackColor(1, "m"));
        items.updateBackImages("m", 1, BACK, null);
        assertArrayEquals(BACK, items.getImageBack(1, "m"));
        items.deleteImage(1, "m");
        assertNull(items.getImageBack(1, "m"));

        // Item 2 has amount 20 but the argument has zero, so deletion matches on member and item
        // number only.
        items.deleteItems(new DepositItem("m", 2, 0, 0));
        assertEquals(1, seen.get(seen.size() - 1).size());
        items.insertImage(new DepositImage("m", 1, FRONT, BACK));
        // Removes the item and its image row in one call.
        items.deleteItemWithImages(1, "m");
        assertTrue(seen.get(seen.size() - 1).isEmpty());
        assertNull(items.getImageFront(1, "m"));
    }
}
