/*
 * Declares a request that yields Notification items. Each method returns the interface type, so a
 * lookup by IdOfNotification, a set of NotificationType values and the plain-text flag can be
 * chained in one expression.
 */
package com.syteza.apiv3.internal.request.notif;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Notification;
import com.syteza.apiv3.internal.domain.ids.IdOfNotification;
import com.syteza.apiv3.internal.domain.types.NotificationType;

import java.util.Set;

public interface NotificationQueryRequestInternal extends SytezaRequest<Notification>{

    public NotificationQueryRequestInternal byId(IdOfNotification idOfNotification);

    public NotificationQueryRequestInternal withNotificationTypes(Set<NotificationType> notificationTypes);

    public NotificationQueryRequestInternal asPlainText(boolean asPlainText);
}
