/*
 * Builds and runs task queries over a shared BaseApiClient: one task by id or by share token,
 * active tasks in the user's work for an account, title search, and conversion of legacy task ids.
 * Each public method follows a two-stage path. A private helper turns the client future into a
 * request future, the base client executes that request future, and a Function reduces the
 * SytezaResult to what the caller needs. Only search goes through the throttling executor. The id
 * conversion methods fall back to the input they were given when the result is empty, rather than
 * failing.
 */
package com.syteza.wtalk.syteza_api.client;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.apiv3.client.domain.IdV3;
import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.domain.types.ApiV2IdsType;
import com.syteza.apiv3.client.domain.types.TaskFields;
import com.syteza.apiv3.client.domain.types.TaskStatus;
import com.syteza.apiv3.client.impl.request.task.TaskQueryRequestImpl;
import com.syteza.apiv3.client.request.idsConvertor.LegacyIdsQueryRequest;
import com.syteza.apiv3.client.request.task.TaskQueryRequest;
import com.syteza.apiv3.internal.impl.request.task.ConferenceTaskUpdateRequest;
import com.syteza.apiv3.internal.request.task.ConferenceTaskUpdateRequestImpl;
import com.syteza.apiv3.internal.request.task.TaskQueryRequestInternal;
import com.syteza.transport.utils.Reaction;
import com.syteza.wtalk.syteza_api.ConferenceLinkFields;
import com.syteza.wtalk.syteza_api.request.compat.LegacyIdsQueryRequestCompat;
import com.syteza.wtalk.syteza_api.request.compat.TaskQueryInternalRequestCompat;
import com.syteza.wtalk.syteza_api.request.compat.TaskQueryRequestCompat;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Task queries against the Syteza API. Each request is built only after the shared SytezaClient
 * future resolves, so if getting the client fails, the future returned by every public call fails
 * too.
 */
public class TaskApiClient {

    private final static Logger log = LoggerFactory.getLogger(TaskApiClient.class);
    private final BaseApiClient baseApiClient;

    /**
     * Holds only this reference; the client itself is fetched anew from it for each request built.
     */
    public TaskApiClient(BaseApiClient baseApiClient) {
        this.baseApiClient = baseApiClient;
    }

    /**
     * taskId is final so the anonymous Function can capture it; the IdOfTask is created inside
     * apply, only once the client future has resolved.
     */
    private ListenableFuture<TaskQueryRequest> getTaskQueryRequest(final String taskId) {
        return Futures.transform(baseApiClient.getSytezaClient(), new Function<SytezaClient, TaskQueryRequest>() {
            @Override
            public TaskQueryRequest apply(SytezaClient wrikeclient) {
                return new TaskQueryRequestCompat(wrikeclient).byId(new IdOfTask(taskId));
            }
        });
    }

    /**
     * Builds a ConferenceTaskUpdateRequest for the task id and applies shareByToken with the
     * token; getTask executes it and reads a SytezaResult<Task> from it.
     */
    private ListenableFuture<ConferenceTaskUpdateRequest> getTaskQueryRequestByToken(
            final String taskId, final String token) {
        return Futures.transform(baseApiClient.getSytezaClient(),
                new Function<SytezaClient, ConferenceTaskUpdateRequest>() {
                    @Override
                    public ConferenceTaskUpdateRequest apply(SytezaClient wrikeclient) {
                        ConferenceTaskUpdateRequest request =
                                new ConferenceTaskUpdateRequestImpl(wrikeclient, new IdOfTask(taskId))
                                        .shareByToken(token);

                        return request;
                    }
                });
    }

    /**
     * Restricts to the account, requests the author, responsible and shared id fields, and filters
     * by title; searchQuery reaches withTitle as given, including empty or null.
     */
    private ListenableFuture<TaskQueryRequest> getTaskSearchRequest(final String accountId, final String searchQuery) {
        return Futures.transform(baseApiClient.getSytezaClient(), new Function<SytezaClient, TaskQueryRequest>() {
            @Override
            public TaskQueryRequest apply(SytezaClient sytezaClient) {
                return new TaskQueryRequestCompat(sytezaClient)
                        .inAccount(new IdOfAccount(accountId))
                        .withFields(ImmutableSet.of(TaskFields.authorIds,
                                TaskFields.responsibleIds, TaskFields.sharedIds))
                        .withTitle(searchQuery);
            }
        });
    }

    private ListenableFuture<TaskQueryRequestInternal> getMyWorkRequest(final String accountId) {
        return Futures.transform(baseApiClient.getSytezaClient(), new Function<SytezaClient, TaskQueryRequestInternal>() {
            @Override
            public TaskQueryRequestInternal apply(SytezaClient sytezaClient) {
                // The builder chain is cast to TaskQueryRequestImpl before wrapping; if the chain
                // returned another type, the ClassCastException thrown inside apply would fail the
                // returned future.
                TaskQueryRequestImpl taskQueryRequest = (TaskQueryRequestImpl) new TaskQueryRequestCompat(sytezaClient)
                        .inAccount(new IdOfAccount(accountId))
                        .withFields(ImmutableSet.of(TaskFields.authorIds,
                                TaskFields.responsibleIds, TaskFields.sharedIds))
                        .withStatus(TaskStatus.Active);
                // Wraps the active-status query with the same client and adds withMyWork, so both
                // the account filter and the status filter carry over.
                return new TaskQueryInternalRequestCompat(sytezaClient, taskQueryRequest).withMyWork();
            }
        });
    }

    private ListenableFuture<LegacyIdsQueryRequest> getIdTransformationRequest(final String apiv2TaskId) {
        return Futures.transform(baseApiClient.getSytezaClient(), new Function<SytezaClient, LegacyIdsQueryRequest>() {
            @Override
            public LegacyIdsQueryRequest apply(SytezaClient sytezaInternal) {
                // Converts exactly one id, a single-element list tagged ApiV2Task, matching the
                // callers that read the result with onlyEntry.
                return new LegacyIdsQueryRequestCompat(sytezaInternal, ImmutableList.of(apiv2TaskId), ApiV2IdsType.ApiV2Task);
            }
        });
    }

    /**
     * A null token selects the plain by-id query. Any non-null token, even an empty one, goes
     * through the share-token request. Both branches send an empty result to Reaction.stub and
     * otherwise take the first entry.
     */
    public ListenableFuture<Task> getTask(String taskId, String token) {

        // With a null token the share-token path is never built, so no token reaches the request.
        if (token == null) {
            ListenableFuture<TaskQueryRequest> request = getTaskQueryRequest(taskId);
            return Futures.transform(baseApiClient.executeRequest(request), new Function<SytezaResult<Task>, Task>() {
                @Override
                public Task apply(SytezaResult<Task> input) {
                    return input.isEmpty() ? Reaction.stub("no task info provided") : input.firstEntry();
                }
            });
        } else {
            ListenableFuture<ConferenceTaskUpdateRequest> request = getTaskQueryRequestByToken(taskId, token);
            return Futures.transform(baseApiClient.executeRequest(request), new Function<SytezaResult<Task>, Task>() {
                @Override
                public Task apply(SytezaResult<Task> input) {
                    return input.isEmpty() ? Reaction.stub("no task info provided") : input.firstEntry();
                }
            });
        }
    }

    /**
     * Returns the result's entries as they come, without filtering or sorting; an empty result
     * gives an empty list rather than a failure.
     */
    public ListenableFuture<List<? extends Task>> getMyWork(String accountId) {
        ListenableFuture<TaskQueryRequestInternal> request = getMyWorkRequest(accountId);
        return Futures.transform(baseApiClient.executeRequest(request),
                new Function<SytezaResult<? extends Task>, List<? extends Task>>() {
                    @Override
                    public List<? extends Task> apply(SytezaResult<? extends Task> taskSytezaResult) {
                        return taskSytezaResult.entries();
                    }
                });
    }

    public ListenableFuture<List<Task>> searchTasks(String accountId, String searchQuery) {
        ListenableFuture<TaskQueryRequest> request = getTaskSearchRequest(accountId, searchQuery);
        // The only method here that uses executeThrottlingRequest; every other public method uses
        // executeRequest.
        return Futures.transform(baseApiClient.executeThrottlingRequest(request),
                new Function<SytezaResult<Task>, List<Task>>() {
                    @Override
                    public List<Task> apply(SytezaResult<Task> taskSytezaResult) {
                        return taskSytezaResult.entries();
                    }
                });
    }

    /**
     * apiv2TaskId is final because both the request builder and the fallback inside apply capture
     * it.
     */
    public ListenableFuture<String> transformId(final String apiv2TaskId) {
        ListenableFuture<LegacyIdsQueryRequest> request = getIdTransformationRequest(apiv2TaskId);
        return Futures.transform(baseApiClient.executeRequest(request),
                new Function<SytezaResult<IdV3>, String>() {
                    @Override
                    public String apply(SytezaResult<IdV3> input) {
                        // Example: an id the server cannot map gives an empty result, so a warning
                        // is logged and the future completes with that same id unchanged.
                        if (input.isEmpty()) {
                            log.warn("failed to convert id {} to APIv3", apiv2TaskId);
                            return apiv2TaskId; //trying to use old id in any other case
                        } else {
                            return input.onlyEntry().getId();
                        }
                    }
                });
    }

    public ListenableFuture<ConferenceLinkFields> transformConferenceLinkFields(final ConferenceLinkFields fields) {
        // fields is dereferenced here, before any request starts, so a null argument throws in the
        // caller's thread rather than failing the future.
        ListenableFuture<LegacyIdsQueryRequest> request = getIdTransformationRequest(fields.conferenceID);
        return Futures.transform(baseApiClient.executeRequest(request),
                new Function<SytezaResult<IdV3>, ConferenceLinkFields>() {
                    @Override
                    public ConferenceLinkFields apply(SytezaResult<IdV3> input) {
                        if (input.isEmpty()) {
                            log.warn("failed to convert id {} to APIv3", fields.conferenceID);
                            return fields; //trying to use old id in any other case
                        } else {
                            // Mutates the caller's own object: on success conferenceID is
                            // overwritten in place, and the same instance is returned on both
                            // branches, so callers holding it see the new id.
                            fields.conferenceID = input.onlyEntry().getId();
                            return fields;
                        }

                    }
                });
    }

}
