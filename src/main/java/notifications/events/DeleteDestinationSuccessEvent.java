/*
 * Notification event tagged DELETE_DESTINATION that carries one destination id and renders it in
 * toString.
 */
package notifications.events;

import common.NotificationEvent;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

public final class DeleteDestinationSuccessEvent extends NotificationEvent {
  public final String destinationId;

  public DeleteDestinationSuccessEvent(String destinationId) {
    super(NSEventEnum.DELETE_DESTINATION, 1);
    this.destinationId = destinationId;
  }

  @Override
  public final String toString() {
    // For id d1 this yields NSDeleteDestinationSuccessEvent{mDestinationId='d1', mType=…}, and a
    // null id prints as null.
    return "NSDeleteDestinationSuccessEvent{"
        + "mDestinationId='"
        + destinationId
        + '\''
        + ", mType="
        + type
        + '}';
  }
}
