/*
 * Payload-free notification event tagged SYNC_TRACKING, passing 1 as the second constructor
 * argument.
 */
package notifications.events;

import common.NotificationEvent;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

public final class SyncTrackingEvent extends NotificationEvent {
  public SyncTrackingEvent() {
    super(NSEventEnum.SYNC_TRACKING, 1);
  }
}
