/*
 * Declares a query request that yields Form objects, with no extra options.
 */
package com.syteza.apiv3.internal.request.forms;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Form;

public interface FormsQueryRequestInternal extends SytezaRequest<Form> {
}
