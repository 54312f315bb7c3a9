package com.syteza.apiv3.client.request.contact;

import com.syteza.apiv3.client.domain.Contact;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Updates a contact; the reply holds the contact.
 */
public interface ContactUpdateRequest extends SytezaRequest<Contact> {
}
