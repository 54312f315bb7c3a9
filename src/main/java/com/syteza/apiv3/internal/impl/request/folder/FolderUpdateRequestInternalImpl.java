/*
 * Updates a folder by wrapping a public FolderUpdateRequestImpl and adding internal options,
 * namely requested fields, a workflow and the inheritSharing flag, and returns the internal Folder
 * type. Setters record these on this object, and prepare writes them after the wrapped request has
 * prepared the same builder.
 */
package com.syteza.apiv3.internal.impl.request.folder;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;
import com.syteza.apiv3.client.impl.request.folder.FolderUpdateRequestImpl;
import com.syteza.apiv3.internal.domain.Folder;
import com.syteza.apiv3.internal.domain.types.FolderFieldsInternal;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.folder.FolderUpdateRequestInternal;

import java.util.HashSet;
import java.util.Set;

public class FolderUpdateRequestInternalImpl extends SytezaInternalRequestImpl<Folder> implements FolderUpdateRequestInternal {

    private final FolderUpdateRequestImpl impl;
    /**
     * Filled one field at a time by withInternalField and created on first use, so it stays null
     * when no field is requested.
     */
    private Set<FolderFieldsInternal> fields;
    private IdOfWorkflow workflowId;
    /**
     * Boxed so that null means setInheritSharing was never called; once set, it holds true or
     * false.
     */
    private Boolean inheritSharing;

    public FolderUpdateRequestInternalImpl(SytezaClient sytezaClient, FolderUpdateRequestImpl impl) {
        super(sytezaClient, Folder.class);
        this.impl = impl;
    }

    @Override
    public FolderUpdateRequestInternal setWorkflow(IdOfWorkflow workflowId) {
        // Each call replaces the workflow, and passing null returns it to the unset state.
        this.workflowId = workflowId;
        return this;
    }

    @Override
    public FolderUpdateRequestInternal setInheritSharing(boolean inheritSharing) {
        this.inheritSharing = inheritSharing;
        return this;
    }

    @Override
    public FolderUpdateRequestInternal withInternalField(FolderFieldsInternal field) {
        if (fields == null) {
            fields = new HashSet<>();
        }
        fields.add(field);
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder httpRequestBuilder) throws SytezaException {
        // No method or URL is set here, so both are left to the wrapped request's preparation, and
        // only parameters are added after it.
        impl.prepare(httpRequestBuilder);
        httpRequestBuilder
                .addParamIfNotEmpty("fields", fields)
                .addParamIfNotNull("workflow", workflowId)
                .addParamIfNotNull("inheritSharing", inheritSharing);
    }
}
