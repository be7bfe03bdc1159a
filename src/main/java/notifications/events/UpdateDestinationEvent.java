/*
 * Payload-free notification event tagged UPDATE_DESTINATION, passing the fixed second argument 1
 * to NotificationEvent.
 */
package notifications.events;

import common.NotificationEvent;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

public final class UpdateDestinationEvent extends NotificationEvent {
  public UpdateDestinationEvent() {
    super(NSEventEnum.UPDATE_DESTINATION, 1);
  }
}
