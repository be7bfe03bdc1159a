/*
 * Payload-free notification event tagged CREATE_DESTINATION, passing the fixed second argument 1
 * to NotificationEvent.
 */
package notifications.events;

import common.NotificationEvent;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

public final class CreateDestinationEvent extends NotificationEvent {
  public CreateDestinationEvent() {
    super(NSEventEnum.CREATE_DESTINATION, 1);
  }
}
