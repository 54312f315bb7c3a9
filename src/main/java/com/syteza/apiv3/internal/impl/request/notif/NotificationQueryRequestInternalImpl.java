/*
 * Builds a GET request on the internal base URL for notifications, with the response mapped to
 * Notification. byId, asPlainText and withNotificationTypes record optional filters, and prepare
 * turns them into the path and query parameters. Each of those methods returns this, so they can
 * be chained in any order before the request is prepared.
 */
package com.syteza.apiv3.internal.impl.request.notif;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.Notification;
import com.syteza.apiv3.internal.domain.ids.IdOfNotification;
import com.syteza.apiv3.internal.domain.types.NotificationType;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.notif.NotificationQueryRequestInternal;

import java.util.Set;

public class NotificationQueryRequestInternalImpl extends SytezaInternalRequestImpl<Notification> implements NotificationQueryRequestInternal {

    private IdOfNotification notificationId;
    /**
     * Boxed so that an unset value stays null and is left out of the query, while an explicit
     * false is still sent.
     */
    private Boolean plainText;
    private Set<NotificationType> notificationTypes;

    public NotificationQueryRequestInternalImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Notification.class, BaseUrl.Internal);
    }

    @Override
    public NotificationQueryRequestInternal byId(IdOfNotification notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    @Override
    public NotificationQueryRequestInternal asPlainText(boolean plainText) {
        this.plainText = plainText;
        return this;
    }

    @Override
    public NotificationQueryRequestInternal withNotificationTypes(Set<NotificationType> notificationTypes) {
        this.notificationTypes = notificationTypes;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET();
        // With an id, the path has the id as an extra segment after notifications. Without one,
        // the request targets the whole notifications collection.
        if (notificationId != null) {
            builder.setUrl(InternalEntity.notifications, notificationId);
        } else {
            builder.setUrl(InternalEntity.notifications);
        }

        // Each parameter is added only when it was set, whether or not an id was given.
        builder.addParamIfNotNull("plainText", plainText)
            .addParamIfNotNull("notificationTypes", notificationTypes);
    }
}
