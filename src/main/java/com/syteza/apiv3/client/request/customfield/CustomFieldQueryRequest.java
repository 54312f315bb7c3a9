package com.syteza.apiv3.client.request.customfield;

import com.syteza.apiv3.client.domain.CustomField;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists custom fields; the reply holds one CustomField per entry.
 */
public interface CustomFieldQueryRequest extends SytezaRequest<CustomField> {
}
