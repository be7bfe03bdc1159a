/*
 * Payload-free notification event tagged REMOVE_TRACKING, passing the fixed second argument 1 to
 * NotificationEvent.
 */
package notifications.events;

import common.NotificationEvent;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

public final class RemoveTrackingEvent extends NotificationEvent {
  public RemoveTrackingEvent() {
    super(NSEventEnum.REMOVE_TRACKING, 1);
  }
}
