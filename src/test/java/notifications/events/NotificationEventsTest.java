/*
 * Checks that each notification event exposes its NSEventEnum in the public type field, and that
 * DestinationEvent keeps the very Destination passed in. It also checks the exact toString text of
 * two success events.
 */
package notifications.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.banking.bankinglibrary.notifications.ns.Destination;
import com.banking.bankinglibrary.notifications.ns.DestinationList;
import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

import org.junit.Test;

public class NotificationEventsTest {
    @Test
    public void eventsCarryTheirTypeAndPrintThemselves() {
        assertEquals(NSEventEnum.CREATE_DESTINATION, new CreateDestinationEvent().type);
        assertEquals(NSEventEnum.REMOVE_TRACKING, new RemoveTrackingEvent().type);
        assertEquals(NSEventEnum.SYNC_TRACKING, new SyncTrackingEvent().type);
        assertEquals(NSEventEnum.UPDATE_DESTINATION, new UpdateDestinationEvent().type);
        Destination destination = new Destination();
        DestinationEvent destinationEvent = new DestinationEvent(NSEventEnum.UPDATE_DESTINATION, destination);
        assertEquals(NSEventEnum.UPDATE_DESTINATION, destinationEvent.type);
        // assertSame, not assertEquals: the event must hold the same instance, not a copy.
        assertSame(destination, destinationEvent.destination);

        // The expected text prints the enum constant's name after mType and quotes the id but not
        // the list.
        assertEquals("NSDeleteDestinationSuccessEvent{mDestinationId='d1', mType=DELETE_DESTINATION}",
            new DeleteDestinationSuccessEvent("d1").toString());
        assertEquals("NSGetDestinationsSuccessEvent{mDestinations=[], mType=GET_DESTINATIONS}",
            new GetDestinationsSuccessEvent(new DestinationList()).toString());
    }
}
