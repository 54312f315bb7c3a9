/*
 * Queries a folder tree by wrapping a public FolderTreeQueryRequestImpl and adding an internal
 * fields selection, and returns the internal FolderTree type. The prepare method runs the wrapped
 * request's preparation first and then appends the fields parameter.
 */
package com.syteza.apiv3.internal.impl.request.folder;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.impl.request.folder.FolderTreeQueryRequestImpl;
import com.syteza.apiv3.internal.domain.FolderTree;
import com.syteza.apiv3.internal.domain.types.FolderFieldsInternal;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.folder.FolderTreeQueryRequestInternal;

import java.util.HashSet;
import java.util.Set;

public class FolderTreeQueryRequestInternalImpl extends SytezaInternalRequestImpl<FolderTree> implements FolderTreeQueryRequestInternal {

    private final FolderTreeQueryRequestImpl impl;
    private Set<FolderFieldsInternal> fields;

    public FolderTreeQueryRequestInternalImpl(SytezaClient sytezaClient, FolderTreeQueryRequestImpl impl) {
        super(sytezaClient, FolderTree.class);
        this.impl = impl;
    }

    @Override
    public FolderTreeQueryRequestInternal withFields(Set<FolderFieldsInternal> fields) {
        if (this.fields == null) {
            this.fields = new HashSet<>();
        }
        // Repeated calls merge into one set created on first use instead of replacing it, so
        // withFields({A}) and then withFields({B}) sends {A, B}; a null argument makes addAll
        // throw NullPointerException.
        this.fields.addAll(fields);
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder httpRequestBuilder) {
        impl.prepare(httpRequestBuilder);
        httpRequestBuilder.appendParamIfNotEmpty("fields", fields);
    }
}
