/*
 * Declares a request that yields the internal Task type, configured through chained setters that
 * each return the interface type. Filters cover a widget, legacy date ranges, URL search
 * parameters, permalink IDs, a message ID and text search strings. Internal fields can be given as
 * a set or one at a time, and four methods without arguments add further options.
 */
package com.syteza.apiv3.internal.request.task;

import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Task;
import com.syteza.apiv3.internal.domain.ids.IdOfWidget;
import com.syteza.apiv3.internal.domain.types.InstantRangeLegacy;
import com.syteza.apiv3.internal.domain.types.LocalDateTimeRangeLegacy;
import com.syteza.apiv3.internal.domain.types.TaskFieldsInternal;
import com.syteza.apiv3.internal.domain.types.UrlSearchParams;

import java.util.List;
import java.util.Set;

public interface TaskQueryRequestInternal extends SytezaRequest<Task> {

    public TaskQueryRequestInternal inWidget(IdOfWidget widgetId);

    /**
     * Created, completed and updated dates take InstantRangeLegacy, while due, start and scheduled
     * dates take LocalDateTimeRangeLegacy.
     */
    public TaskQueryRequestInternal withCompletedDateLegacy(InstantRangeLegacy completedDate);

    public TaskQueryRequestInternal withCreatedDateLegacy(InstantRangeLegacy createdDate);

    public TaskQueryRequestInternal withDueDateLegacy(LocalDateTimeRangeLegacy dueDate);

    public TaskQueryRequestInternal withStartDateLegacy(LocalDateTimeRangeLegacy dueDate);

    public TaskQueryRequestInternal withScheduledDateLegacy(LocalDateTimeRangeLegacy dueDate);

    public TaskQueryRequestInternal withUpdatedDateLegacy(InstantRangeLegacy updatedDate);

    public TaskQueryRequestInternal withUrlSearch(UrlSearchParams urlSearch);

    public TaskQueryRequestInternal withPermalinkIds(List<Integer> ids);

    public TaskQueryRequestInternal withMessageId(String messageId);

    public TaskQueryRequestInternal withInternalFields(Set<TaskFieldsInternal> fields);

    public TaskQueryRequestInternal withInternalField(TaskFieldsInternal field);

    public TaskQueryRequestInternal withLatestDescription();

    public TaskQueryRequestInternal withInvitations();

    public TaskQueryRequestInternal withTopLevelOnly();

    public TaskQueryRequestInternal withMyWork();

    /**
     * Text search takes a Set of strings here, whereas TextSearchQueryRequestInternal takes a
     * List.
     */
    public TaskQueryRequestInternal withTextSearch(Set<String> textSearch);
}
