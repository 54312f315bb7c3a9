package com.syteza.apiv3.internal.impl.request.attachment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentQueryRequestImpl;
import com.syteza.apiv3.internal.domain.Attachment;
import com.syteza.apiv3.internal.domain.types.AttachmentFieldsInternal;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.attachment.AttachmentQueryRequestInternal;

import java.util.HashSet;
import java.util.Set;

/**
 * Wraps the public attachment query and adds the internal field selection. The result is read as
 * the internal Attachment type.
 */
public class AttachmentQueryRequestInternalImpl extends SytezaInternalRequestImpl<Attachment> implements AttachmentQueryRequestInternal {
    private final AttachmentQueryRequestImpl impl;
    private Set<AttachmentFieldsInternal> fields;

    public AttachmentQueryRequestInternalImpl(SytezaClient client, AttachmentQueryRequestImpl impl) {
        super(client, Attachment.class);
        this.impl = impl;
    }

    @Override
    public AttachmentQueryRequestInternal withInternalField(AttachmentFieldsInternal field) {
        // Created lazily, so no fields parameter is sent until a field is asked for.
        if (fields == null) {
            fields = new HashSet<>();
        }
        fields.add(field);
        return this;
    }

    @Override
    public AttachmentQueryRequestInternal withInternalFields(Set<AttachmentFieldsInternal> fields) {
        if (this.fields == null) {
            this.fields = new HashSet<>();
        }
        this.fields.addAll(fields);
        return this;
    }

    @Override
    protected void prepare(SytezaRequestImpl.HttpRequestBuilder builder) {
        // The wrapped query sets method, URL and its own parameters first.
        impl.prepare(builder);
        builder.appendParamIfNotEmpty("fields", fields);
    }
}
