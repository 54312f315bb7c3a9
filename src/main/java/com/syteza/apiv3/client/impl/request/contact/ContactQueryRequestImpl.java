package com.syteza.apiv3.client.impl.request.contact;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Contact;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.contact.ContactQueryRequest;

import java.util.HashSet;
import java.util.Set;

/**
 * Sends GET contacts, or contacts/{id,id,...} after byIds. meOnly adds me=true, so only the current
 * user's contact comes back.
 */
public class ContactQueryRequestImpl extends SytezaRequestImpl<Contact> implements ContactQueryRequest {

    private Set<IdOfContact> contactIds;
    private Boolean me;

    public ContactQueryRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Contact.class);
    }

    @Override
    public ContactQueryRequest byIds(Set<IdOfContact> contactIds) {
        this.contactIds = new HashSet<IdOfContact>(contactIds);
        return this;
    }

    @Override
    public ContactQueryRequest meOnly() {
        this.me = true;
        return this;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.GET().addParamIfNotNull("me", me);
        if (contactIds != null) {
            builder.setUrl(Entity.contacts, contactIds);
        } else {
            builder.setUrl(Entity.contacts);
        }
    }

    /**
     * byIds with an empty set asks for nothing, so no call is made.
     */
    @Override
    protected boolean isEmpty() {
        return contactIds != null && contactIds.isEmpty();
    }
}
