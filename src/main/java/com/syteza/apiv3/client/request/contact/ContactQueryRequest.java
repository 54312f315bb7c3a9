package com.syteza.apiv3.client.request.contact;

import com.syteza.apiv3.client.domain.Contact;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.request.SytezaRequest;

import java.util.Set;

/**
 * Reads contacts: all the user can see, the given ones, or only the user's own.
 */
public interface ContactQueryRequest extends SytezaRequest<Contact> {

    ContactQueryRequest byIds(Set<IdOfContact> contactIds);

    ContactQueryRequest meOnly();
}
