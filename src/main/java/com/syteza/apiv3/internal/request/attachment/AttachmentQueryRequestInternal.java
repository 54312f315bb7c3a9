/*
 * Declares an attachment query that can ask for internal fields either one field at a time or as a
 * set, with each method returning the request so calls chain.
 */
package com.syteza.apiv3.internal.request.attachment;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Attachment;
import com.syteza.apiv3.internal.domain.types.AttachmentFieldsInternal;

import java.util.Set;

public interface AttachmentQueryRequestInternal extends SytezaRequest<Attachment> {

    AttachmentQueryRequestInternal withInternalField(AttachmentFieldsInternal field);

    AttachmentQueryRequestInternal withInternalFields(Set<AttachmentFieldsInternal> fields);
}
