/*
 * Builds a POST request on the internal base URL that submits field values to one form, with the
 * response mapped to FormSubmitResult. The form id is fixed at construction and the field list is
 * set by withSubmitFields. prepare reads the list when it fills the builder, so the list has to be
 * set before then to be sent.
 */
package com.syteza.apiv3.internal.impl.request.forms;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.internal.domain.FormFieldSubmit;
import com.syteza.apiv3.internal.domain.FormSubmitResult;
import com.syteza.apiv3.internal.domain.ids.IdOfForm;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.forms.RequestInsertRequestInternal;

import java.util.List;

public class RequestInsertRequestInternalImpl extends SytezaInternalRequestImpl<FormSubmitResult> implements RequestInsertRequestInternal {

    private final IdOfForm formId;
    /**
     * Stays null unless withSubmitFields is called. The caller's list is stored as given, not
     * copied.
     */
    private List<FormFieldSubmit> fieldSubmitList;

    public RequestInsertRequestInternalImpl(SytezaClient sytezaClient, IdOfForm formId) {
        super(sytezaClient, FormSubmitResult.class, BaseUrl.Internal);
        this.formId = formId;
    }

    @Override
    public RequestInsertRequestInternal withSubmitFields(List<FormFieldSubmit> fieldSubmitList) {
        this.fieldSubmitList = fieldSubmitList;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // The path is forms, then the form id, then requests. formFields is left out of the
        // request while the list is null.
        builder.POST()
            .setUrl(InternalEntity.forms, formId, InternalEntity.requests)
            .addParamIfNotNull("formFields", fieldSubmitList);
    }
}
