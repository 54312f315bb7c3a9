package com.syteza.apiv3.client.request.customfield;

import com.syteza.apiv3.client.domain.CustomField;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Creates a custom field; the reply is the new CustomField.
 */
public interface CustomFieldInsertRequest extends SytezaRequest<CustomField> {
}
