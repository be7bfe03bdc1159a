/*
 * Abstract Room DAO for deposit items and their image rows, where the concrete methods are built
 * from the abstract ones. Front data is written by updateDetails: blobs, then hash, size and
 * results. Back data is written by updateImages: blobs, then hash and size. Deleting an item with
 * its images removes the item row before the image row. Some methods take itemId before member and
 * others member first, so check each signature's order when calling.
 */
package app.deposit.db;

import androidx.room.RoomTrackingLiveData;

import com.vertifi.rdcframework.model.DepositItem;

/**
 * Deposit items and their images by member and itemId. The front side's images and sizes are written together by
 * updateDetails, the back side's by updateImages.
 */
public abstract class DepositItemDao {
    public abstract void insertItem(DepositItem item);

    public abstract void insertImage(DepositImage image);

    public abstract void upsertItems(DepositItem... items);

    /**
     * Runs the items through the item deletion adapter (itemDeleteAdapter), so the given items are removed.
     */
    public abstract void deleteItems(DepositItem... items);

    /**
     * Back side: the blobs go to DepositImage first, then hash, width and height go to
     * DepositItem.
     */
    public void updateImages(String member, long itemId, byte[] firstImage, byte[] secondImage, String hash, int width, int height) {
        updateBackImages(member, itemId, firstImage, secondImage);
        updateItemImage(member, itemId, hash, width, height);
    }

    public abstract void updateAmounts(String member, long itemId, double amount, double amountCar, String resultsFront);

    public abstract void updateResults(long itemId, String member, String results);

    public abstract void updateItemSizes(String member, long itemId, String hash, int width, int height, String results);

    public abstract void updateItemImage(String member, long itemId, String hash, int width, int height);

    public abstract void updateItemBlobs(String member, long itemId, byte[] firstImage, byte[] secondImage);

    /**
     * Front side: unlike updateImages, the results are written together with the hash and size.
     */
    public void updateDetails(String member, long itemId, byte[] firstImage, byte[] secondImage, String hash, int width, int height, String results) {
        updateItemBlobs(member, itemId, firstImage, secondImage);
        updateItemSizes(member, itemId, hash, width, height, results);
    }

    public abstract void updateBackImages(String member, long itemId, byte[] firstImage, byte[] secondImage);

    public abstract void clearImage(long itemId, String member);

    /**
     * Removes the DepositItem row, then the DepositImage row for the same member and itemId, as
     * two separate calls.
     */
    public void deleteItemWithImages(long itemId, String member) {
        deleteItem(itemId, member);
        deleteImage(itemId, member);
    }

    public void deleteItem(long itemId, String member) {
        // The deletion adapter matches on the key, member and itemId, alone.
        deleteItems(new DepositItem(member, itemId, 0, 0));
    }

    public abstract void deleteImage(long itemId, String member);

    public abstract byte[] getImageBackColor(long itemId, String member);

    public abstract byte[] getImageBack(long itemId, String member);

    public abstract byte[] getImageFrontColor(long itemId, String member);

    public abstract byte[] getImageFront(long itemId, String member);

    public abstract RoomTrackingLiveData getItems(String member);
}
