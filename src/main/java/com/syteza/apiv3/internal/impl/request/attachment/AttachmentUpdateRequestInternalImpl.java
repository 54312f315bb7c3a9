/*
 * Updates an attachment through the internal API by handing all builder setup to the wrapped
 * public update request. This class adds no parameters or headers of its own and reads the
 * response as the internal Attachment class passed to the superclass.
 */
package com.syteza.apiv3.internal.impl.request.attachment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentUpdateRequestImpl;
import com.syteza.apiv3.internal.domain.Attachment;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.attachment.AttachmentUpdateRequestInternal;

public class AttachmentUpdateRequestInternalImpl extends SytezaInternalRequestImpl<Attachment> implements AttachmentUpdateRequestInternal {
    private final AttachmentUpdateRequestImpl impl;

    public AttachmentUpdateRequestInternalImpl(SytezaClient client, AttachmentUpdateRequestImpl impl) {
        super(client, Attachment.class);
        this.impl = impl;
    }

    @Override
    protected void prepare(SytezaRequestImpl.HttpRequestBuilder builder) {
        impl.prepare(builder);
    }

}
