/*
 * Declares a request that yields Notification. It selects notifications through byId for one
 * IdOfNotification or byIds for a set, and carries unread and archived flags; each setter returns
 * the interface type for chaining.
 */
package com.syteza.apiv3.internal.request.notif;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Notification;
import com.syteza.apiv3.internal.domain.ids.IdOfNotification;

import java.util.Set;

public interface NotificationUpdateRequestInternal extends SytezaRequest<Notification> {

    public NotificationUpdateRequestInternal byId(IdOfNotification idOfNotification);

    public NotificationUpdateRequestInternal byIds(Set<IdOfNotification> idOfNotifications);

    public NotificationUpdateRequestInternal setUnread(boolean unread);

    public NotificationUpdateRequestInternal setArchived(boolean archived);
}
