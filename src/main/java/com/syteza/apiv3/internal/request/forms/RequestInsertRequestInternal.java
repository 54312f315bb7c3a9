/*
 * Declares an insert request that submits a list of FormFieldSubmit values and yields a
 * FormSubmitResult, not the inserted object.
 */
package com.syteza.apiv3.internal.request.forms;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.FormFieldSubmit;
import com.syteza.apiv3.internal.domain.FormSubmitResult;

import java.util.List;

public interface RequestInsertRequestInternal extends SytezaRequest<FormSubmitResult> {
    RequestInsertRequestInternal withSubmitFields(List<FormFieldSubmit> from);
}
