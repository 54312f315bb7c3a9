/*
 * Changes one contact. The id stored at construction is placed after the contacts entity in the
 * URL. prepare sets PUT and sets nothing beyond the verb and that URL.
 */
package com.syteza.apiv3.client.impl.request.contact;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Contact;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.contact.ContactUpdateRequest;

/**
 * Sends PUT contacts/{id}.
 */
public class ContactUpdateRequestImpl extends SytezaRequestImpl<Contact> implements ContactUpdateRequest {

    /**
     * Final, so the instance cannot be retargeted to another contact.
     */
    private final IdOfContact contactId;

    public ContactUpdateRequestImpl(SytezaClient sytezaClient, IdOfContact contactId) {
        super(sytezaClient, Contact.class);
        this.contactId = contactId;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.PUT().setUrl(Entity.contacts, contactId);
    }
}
