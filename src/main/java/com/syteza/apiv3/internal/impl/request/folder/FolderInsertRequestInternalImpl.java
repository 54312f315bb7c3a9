/*
 * Creates a folder by adding internal-only options to a public FolderInsertRequestImpl and returns
 * the internal Folder type. The prepare method first lets the wrapped request fill the builder,
 * then forces POST, switches to an account-scoped URL when an account id was given, and adds
 * fields, workflow and inheritSharing. The account id is fixed in the constructor, and the other
 * options come from chained setters called before prepare.
 */
package com.syteza.apiv3.internal.impl.request.folder;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;
import com.syteza.apiv3.client.impl.request.folder.FolderInsertRequestImpl;
import com.syteza.apiv3.internal.domain.Folder;
import com.syteza.apiv3.internal.domain.types.FolderFieldsInternal;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.folder.FolderInsertRequestInternal;

import java.util.Set;

public class FolderInsertRequestInternalImpl extends SytezaInternalRequestImpl<Folder> implements FolderInsertRequestInternal {

    private final FolderInsertRequestImpl impl;
    /**
     * May be null, in which case prepare keeps whatever URL the wrapped request set.
     */
    private final IdOfAccount accountId;

    private Set<FolderFieldsInternal> fields;
    private IdOfWorkflow workflowId;
    /**
     * Boxed so that it stays null until setInheritSharing runs; prepare passes it through
     * addParamIfNotNull.
     */
    private Boolean inheritSharing;

    public FolderInsertRequestInternalImpl(SytezaClient client, FolderInsertRequestImpl impl, IdOfAccount accountId) {
        super(client, Folder.class);
        this.impl = impl;
        this.accountId = accountId;
    }

    public FolderInsertRequestInternalImpl(SytezaClient client, FolderInsertRequestImpl impl) {
        // Form with no account, so prepare never calls setUrl and the wrapped request's URL stays
        // in place.
        this(client, impl, null);
    }

    @Override
    public FolderInsertRequestInternal withInternalFields(Set<FolderFieldsInternal> fields) {
        this.fields = fields;
        return this;
    }

    @Override
    public FolderInsertRequestInternal setWorkflow(IdOfWorkflow workflowId) {
        this.workflowId = workflowId;
        return this;
    }

    @Override
    public FolderInsertRequestInternal setInheritSharing(boolean inheritSharing) {
        this.inheritSharing = inheritSharing;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder httpRequestBuilder) throws SytezaException {
        // The wrapped request runs first, so the POST, URL and parameters below come after its own
        // settings on the same builder.
        impl.prepare(httpRequestBuilder);
        httpRequestBuilder.POST();
        if (accountId != null) {
            // Gives an account-scoped path such as accounts/{accountId}/folders.
            httpRequestBuilder.setUrl(Entity.accounts, accountId, Entity.folders);
        }
        httpRequestBuilder.appendParamIfNotEmpty("fields", fields)
                .addParamIfNotNull("workflow", workflowId)
                .addParamIfNotNull("inheritSharing", inheritSharing);
    }
}
