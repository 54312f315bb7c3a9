/*
 * Describes the webhook create call, whose target depends on which constructor ran. The account
 * constructor or the folder constructor stores its id, and both pass the client and WebHook.class
 * to the base. prepare sets POST, then picks the path by testing accountId for null.
 */
package com.syteza.apiv3.client.impl.request.webhook;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.WebHook;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.webhook.WebHookInsertRequest;

/**
 * Sends POST to accounts/{id}/webhooks or folders/{id}/webhooks, whichever parent was given at
 * construction.
 */
public class WebHookInsertRequestImpl extends SytezaRequestImpl<WebHook> implements WebHookInsertRequest {

    /**
     * Each constructor sets exactly one of the two parents.
     */
    private IdOfAccount accountId;
    /**
     * Not final, since each constructor assigns only one of the two fields and leaves the other
     * null.
     */
    private IdOfFolder folderId;

    public WebHookInsertRequestImpl(SytezaClient sytezaClient, IdOfAccount accountId) {
        super(sytezaClient, WebHook.class);
        this.accountId = accountId;
    }

    public WebHookInsertRequestImpl(SytezaClient sytezaClient, IdOfFolder folderId) {
        super(sytezaClient, WebHook.class);
        this.folderId = folderId;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.POST();
        // The choice rests on accountId alone. When it is null, as after the folder constructor,
        // the folder path is used with whatever folderId holds.
        if (accountId != null) {
            builder.setUrl(Entity.accounts, accountId, Entity.webhooks);
        } else {
            builder.setUrl(Entity.folders, folderId, Entity.webhooks);
        }
    }
}
