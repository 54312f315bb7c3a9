/*
 * Builds a PUT request on the internal base URL that changes the unread and archived flags of one
 * or more notifications, with the response mapped to Notification. byId or byIds chooses the
 * target ids, and setUnread and setArchived choose the new values. prepare puts the id set into
 * the path and the flags into the query.
 */
package com.syteza.apiv3.internal.impl.request.notif;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.Notification;
import com.syteza.apiv3.internal.domain.ids.IdOfNotification;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.notif.NotificationUpdateRequestInternal;

import java.util.HashSet;
import java.util.Set;

public class NotificationUpdateRequestInternalImpl extends SytezaInternalRequestImpl<Notification> implements NotificationUpdateRequestInternal {

    private Set<IdOfNotification> notificationIds;
    /**
     * Boxed, like archived, so a flag that was never set is left out of the request rather than
     * sent as false.
     */
    private Boolean unread;
    private Boolean archived;

    public NotificationUpdateRequestInternalImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Notification.class, BaseUrl.Internal);
    }

    @Override
    public NotificationUpdateRequestInternal setUnread(boolean unread) {
        this.unread = unread;
        return this;
    }

    @Override
    public NotificationUpdateRequestInternal setArchived(boolean archived) {
        this.archived = archived;
        return this;
    }

    @Override
    public NotificationUpdateRequestInternal byId(IdOfNotification notificationId) {
        // Replaces any earlier selection with a new one-element set, so calling byId after byIds
        // keeps only this id.
        this.notificationIds = new HashSet<>();
        this.notificationIds.add(notificationId);
        return this;
    }

    @Override
    public NotificationUpdateRequestInternal byIds(Set<IdOfNotification> notificationIds) {
        // Copies the given set, so later changes to the caller's set do not reach this request. A
        // null set throws NullPointerException from the HashSet constructor.
        this.notificationIds = new HashSet<>(notificationIds);
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // notificationIds is passed to setUrl as one element and is still null here if neither
        // byId nor byIds was called.
        builder.PUT().setUrl(InternalEntity.notifications, notificationIds)
            .addParamIfNotNull("unread", unread)
            .addParamIfNotNull("archived", archived);
    }
}
