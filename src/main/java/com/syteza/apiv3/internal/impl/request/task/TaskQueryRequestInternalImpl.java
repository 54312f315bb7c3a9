/*
 * Extends a wrapped public task query with internal-only filters: extra field sets, text and URL
 * search, a message id, legacy date ranges, permalink ids, several true-only flags and an optional
 * widget scope. Every setter just records its value and returns this. In prepare the wrapped query
 * fills the builder first, and then each value that was set is added. When a widget id is present,
 * the URL is set to that widget's task list; otherwise the URL from the wrapped query stands.
 */
package com.syteza.apiv3.internal.impl.request.task;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.impl.request.task.TaskQueryRequestImpl;
import com.syteza.apiv3.internal.domain.Task;
import com.syteza.apiv3.internal.domain.ids.IdOfWidget;
import com.syteza.apiv3.internal.domain.types.InstantRangeLegacy;
import com.syteza.apiv3.internal.domain.types.LocalDateTimeRangeLegacy;
import com.syteza.apiv3.internal.domain.types.TaskFieldsInternal;
import com.syteza.apiv3.internal.domain.types.UrlSearchParams;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.task.TaskQueryRequestInternal;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaskQueryRequestInternalImpl extends SytezaInternalRequestImpl<Task> implements TaskQueryRequestInternal {
    private final TaskQueryRequestImpl impl;

    /**
     * Accumulates across withInternalField and withInternalFields; created lazily, so it is still
     * null when neither is called.
     */
    private Set<TaskFieldsInternal> fields;

    /**
     * Replaced wholesale by each withTextSearch call, unlike fields, which merge.
     */
    private Set<String> textSearch;

    private UrlSearchParams urlSearch;

    private String messageId;

    /**
     * Legacy range types: instant ranges for created, completed and updated dates, local date-time
     * ranges for start, scheduled and due dates.
     */
    private InstantRangeLegacy createdDate;

    private InstantRangeLegacy completedDate;

    private InstantRangeLegacy updatedDate;

    private LocalDateTimeRangeLegacy startDate;

    private LocalDateTimeRangeLegacy scheduledDate;

    private LocalDateTimeRangeLegacy dueDate;

    /**
     * The flags set by withMyWork, withLatestDescription, withTopLevelOnly and withInvitations can
     * only become true; null means never requested.
     */
    private Boolean myWork;

    /**
     * Holds the caller's list itself, not a copy, so edits to that list before prepare runs change
     * what is sent.
     */
    private List<Integer> permalinkIds;

    private Boolean latestDescription;

    private Boolean topLevelOnly;

    private Boolean withInvitations;

    private IdOfWidget widgetId;

    public TaskQueryRequestInternalImpl(SytezaClient sytezaClient, TaskQueryRequestImpl impl) {
        super(sytezaClient, Task.class);
        this.impl = impl;
    }

    /**
     * Example: withInternalField(a) then withInternalFields({a, b}) leaves {a, b}, since the
     * HashSet ignores the repeat.
     */
    @Override
    public TaskQueryRequestInternal withInternalField(TaskFieldsInternal field) {
        if (this.fields == null) {
            fields = new HashSet<>();
        }
        fields.add(field);
        return this;
    }

    /**
     * A null set makes addAll throw NullPointerException.
     */
    @Override
    public TaskQueryRequestInternal withInternalFields(Set<TaskFieldsInternal> fields) {
        if (this.fields == null) {
            this.fields = new HashSet<>();
        }
        this.fields.addAll(fields);
        return this;
    }

    @Override
    public TaskQueryRequestInternal withTextSearch(Set<String> text) {
        this.textSearch = text;
        return this;
    }

    @Override
    public TaskQueryRequestInternal withUrlSearch(UrlSearchParams url) {
        this.urlSearch = url;
        return this;
    }

    @Override
    public TaskQueryRequestInternal withMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    @Override
    public TaskQueryRequestInternal withCreatedDateLegacy(InstantRangeLegacy createdDate) {
        this.createdDate = createdDate;
        return this;
    }

    @Override
    public TaskQueryRequestInternal withCompletedDateLegacy(InstantRangeLegacy completedDate) {
        this.completedDate = completedDate;
        return this;
    }

    @Override
    public TaskQueryRequestInternal withUpdatedDateLegacy(InstantRangeLegacy updatedDate) {
        this.updatedDate = updatedDate;
        return this;
    }

    @Override
    public TaskQueryRequestInternal withStartDateLegacy(LocalDateTimeRangeLegacy startDate) {
        this.startDate = startDate;
        return this;
    }

    @Override
    public TaskQueryRequestInternal withScheduledDateLegacy(LocalDateTimeRangeLegacy scheduledDate) {
        this.scheduledDate = scheduledDate;
        return this;
    }

    @Override
    public TaskQueryRequestInternal withDueDateLegacy(LocalDateTimeRangeLegacy dueDate) {
        this.dueDate = dueDate;
        return this;
    }

    @Override
    public TaskQueryRequestInternal withMyWork() {
        this.myWork = true;
        return this;
    }

    @Override
    public TaskQueryRequestInternal withPermalinkIds(List<Integer> ids) {
        this.permalinkIds = ids;
        return this;
    }

    @Override
    public TaskQueryRequestInternal withLatestDescription() {
        this.latestDescription = true;
        return this;
    }

    @Override
    public TaskQueryRequestInternal withTopLevelOnly() {
        this.topLevelOnly = true;
        return this;
    }

    @Override
    public TaskQueryRequestInternal withInvitations() {
        this.withInvitations = true;
        return this;
    }

    @Override
    public TaskQueryRequestInternal inWidget(IdOfWidget widgetId) {
        this.widgetId = widgetId;
        return this;
    }

    @Override
    protected void prepare(SytezaRequestImpl.HttpRequestBuilder builder) {
        // The wrapped query fills the builder first; the internal parameters and any widget URL
        // are applied afterwards on the same builder.
        impl.prepare(builder);
        builder.appendParamIfNotEmpty("fields", fields)
                .appendParamIfNotEmpty("textSearch", textSearch)
                .appendParamIfNotEmpty("urlSearch", urlSearch)
                .appendParamIfNotEmpty("messageId", messageId)
                .addParamIfNotNull("createdDate", createdDate)
                .addParamIfNotNull("completedDate", completedDate)
                .addParamIfNotNull("updatedDate", updatedDate)
                .addParamIfNotNull("startDate", startDate)
                .addParamIfNotNull("scheduledDate", scheduledDate)
                .addParamIfNotNull("dueDate", dueDate)
                .addParamIfNotNull("permalinkIds", permalinkIds)
                .addParamIfNotNull("myWork", myWork)
                .addParamIfNotNull("latestDescription", latestDescription)
                .addParamIfNotNull("topLevelOnly", topLevelOnly)
                .addParamIfNotNull("withInvitations", withInvitations);

        // Only a widget id changes the URL here, to widgets/{widgetId}/tasks; without it the URL
        // comes from the wrapped query alone.
        if (widgetId != null) {
            builder.setUrl(SytezaInternalRequestImpl.InternalEntity.widgets, widgetId, SytezaRequestImpl.Entity.tasks);
        }
    }

}
