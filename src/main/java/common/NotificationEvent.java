/*
 * Immutable pair of a notification-service event type and an integer status, both set once.
 */
package common;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

/**
 * An event of the notification service, told apart by its type.
 */
public class NotificationEvent {
  public final NSEventEnum type;
  public final int status;

  public NotificationEvent(NSEventEnum type, int status) {
    this.type = type;
    this.status = status;
  }
}
