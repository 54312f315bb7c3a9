package com.syteza.apiv3.client.request.customfield;

import com.syteza.apiv3.client.domain.CustomField;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Deletes one custom field; the reply is the deleted CustomField.
 */
public interface CustomFieldDeleteRequest extends SytezaRequest<CustomField> {
}
