package com.syteza.apiv3.client.request.customfield;

import com.syteza.apiv3.client.domain.CustomField;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Updates one custom field; the reply is the updated CustomField.
 */
public interface CustomFieldUpdateRequest extends SytezaRequest<CustomField> {
}
