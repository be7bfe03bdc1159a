/*
 * Holds a controller and an item and, when run, asks the controller to open that item; each call
 * to run opens it again.
 */
package app.banking.support;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

/**
 * Opens a link's destination item in the controller once the link is logged.
 */
public final class ItemRedirectCallback implements Runnable {
    private final IFSActivityController controller;
    private final Item destinationItem;

    public ItemRedirectCallback(IFSActivityController controller, Item destinationItem) {
        this.controller = controller;
        this.destinationItem = destinationItem;
    }

    @Override
    public void run() {
        this.controller.openItem(this.destinationItem);
    }
}
