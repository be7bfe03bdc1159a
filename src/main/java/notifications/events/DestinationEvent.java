/*
 * Notification event that wraps one Destination under a type the caller chooses, unlike the
 * fixed-type destination events beside it.
 */
package notifications.events;

import common.NotificationEvent;

import com.banking.bankinglibrary.notifications.ns.Destination;
import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

public final class DestinationEvent extends NotificationEvent {
  public final Destination destination;

  public DestinationEvent(NSEventEnum eventType, Destination destination) {
    super(eventType, 1);
    this.destination = destination;
  }
}
