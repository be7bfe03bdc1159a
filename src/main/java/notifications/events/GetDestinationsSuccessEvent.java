/*
 * Notification event tagged GET_DESTINATIONS that carries a DestinationList and includes it in
 * toString.
 */
package notifications.events;

import common.NotificationEvent;

import com.banking.bankinglibrary.notifications.ns.DestinationList;
import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

public final class GetDestinationsSuccessEvent extends NotificationEvent {
  public final DestinationList destinations;

  public GetDestinationsSuccessEvent(DestinationList destinations) {
    super(NSEventEnum.GET_DESTINATIONS, 1);
    this.destinations = destinations;
  }

  @Override
  public final String toString() {
    // The list is rendered through its own toString, so this output depends on DestinationList's
    // format, and a null list prints as null.
    return "NSGetDestinationsSuccessEvent{mDestinations=" + this.destinations + ", mType=" + this.type + '}';
  }
}
