package com.banking.bankinglibrary.notifications.ns;

import java.util.ArrayList;

/**
 * The user's notification destinations.
 */
public final class DestinationList extends ArrayList<Destination> {
}
