/*
 * Adds to the Timelog request two methods that take a legacy created-instant range and a legacy
 * tracked-date range; each returns this request type, so calls chain.
 */
package com.syteza.apiv3.internal.request.timelog;

import com.syteza.apiv3.client.domain.Timelog;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.types.InstantRangeLegacy;
import com.syteza.apiv3.internal.domain.types.LocalDateRangeLegacy;

public interface TimelogQueryRequestInternal extends SytezaRequest<Timelog> {
    TimelogQueryRequestInternal withCreatedDateLegacy(InstantRangeLegacy createdDate);

    TimelogQueryRequestInternal withTrackedDateLegacy(LocalDateRangeLegacy trackedDate);
}
