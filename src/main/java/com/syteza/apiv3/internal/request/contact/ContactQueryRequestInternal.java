/*
 * Declares a query request that yields internal Contact objects. Each method returns the same
 * request, so folder and task filters, internal fields and extra options can be chained on one
 * object.
 */
package com.syteza.apiv3.internal.request.contact;

import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Contact;
import com.syteza.apiv3.internal.domain.types.ContactFieldsInternal;

import java.util.Set;

public interface ContactQueryRequestInternal extends SytezaRequest<Contact> {
    ContactQueryRequestInternal inFolders(Set<IdOfFolder> folderIds);

    ContactQueryRequestInternal inTasks(Set<IdOfTask> taskIds);

    ContactQueryRequestInternal withInternalFields(Set<ContactFieldsInternal> fields);

    /**
     * Takes no argument, unlike the filters above, so it acts only as a flag on the request.
     */
    ContactQueryRequestInternal withInvitations();

    /**
     * Requests, for each received user, the people whom User can invite to WTalk.
     * @return Builder SytezaRequest
     */
    ContactQueryRequestInternal withSuggestedWtalkInvitees();
}
