/*
 * Declares an attachment insert request returning an Attachment, which inAccount can direct at an
 * account given by its id.
 */
package com.syteza.apiv3.internal.request.attachment;

import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Attachment;

public interface AttachmentInsertRequestInternal extends SytezaRequest<Attachment> {

    AttachmentInsertRequestInternal inAccount(IdOfAccount idOfAccount);

}
