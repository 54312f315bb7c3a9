/*
 * Loads tasks from the task API, attaches assignee and shared-with contacts, and caches the
 * results in TaskStorage. Single-task lookups read storage first and refresh from the server in
 * the background, while work and search lists always come from the server and are saved on
 * arrival. Numeric ids are treated as the older id form and are translated by the task API before
 * use. The static helpers apply the same rule to ids taken from conference links, after checking
 * that the link's authority matches the current server config. TO_SYTEZA_TASK is the shared step
 * that turns a raw Task into a SytezaTask.
 */
package com.syteza.wtalk.syteza_api;

import android.net.Uri;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.apiv3.client.domain.Task;
import com.syteza.transport.utils.Reaction;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.storage.TaskStorage;
import com.syteza.wtalk.syteza_api.client.SytezaApiClient;
import com.syteza.wtalk.syteza_api.struct.SytezaChatChannel;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;
import com.syteza.wtalk.syteza_api.struct.SytezaTask;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Builder;
import lombok.Value;

public class SytezaTaskManager {

    private static final Logger log = LoggerFactory.getLogger(SytezaTaskManager.class);

    private final SytezaApiClient sytezaApiCLient;
    private final TaskStorage taskStorage;

    /**
     * These are query parameter names in conference links; the link parsing methods below use the
     * same literals.
     */
    public static final String LINK_KEY_TOKEN = "token";
    public static final String LINK_KEY_CONFERENCE_ID = "id";

    /**
     * Storage uses the application-wide Realm wrapper, so the application context must exist
     * before construction.
     */
    public SytezaTaskManager(SytezaApiClient sytezaApiClient) {
        this.sytezaApiCLient = sytezaApiClient;
        taskStorage = new TaskStorage(WTalkApplication.getWTalkContext().getRealmWrapper());
    }

    public ListenableFuture<Void> clear() {
        return taskStorage.deleteAll();
    }

    /**
     * Converts each returned task with TO_SYTEZA_TASK, which makes two contact requests per task,
     * so a list of ten tasks issues twenty. If any conversion fails, the combined future fails and
     * nothing is stored.
     */
    public ListenableFuture<List<SytezaTask>> getMyWork(final String accountId) {
        return Futures.transformAsync(sytezaApiCLient.getTaskApiClient().getMyWork(accountId), new AsyncFunction<List<? extends Task>,
                List<SytezaTask>>() {
            @Override
            public ListenableFuture<List<SytezaTask>> apply(List<? extends Task> input) {
                return Futures.transform(Futures.allAsList(Iterables.transform(input, TO_SYTEZA_TASK)),
                        new Function<List<SytezaTask>, List<SytezaTask>>() {
                            @Override
                            public List<SytezaTask> apply(List<SytezaTask> input) {
                                log.info("got {} tasks for myWork", input.size());
                                taskStorage.addOrUpdate(input);
                                return input;
                            }
                        });
            }
        });
    }

    /**
     * Follows the same flow as getMyWork; the query is only passed to the server and to the log.
     */
    public ListenableFuture<List<SytezaTask>> searchTasks(final String accountId, final String searchQuery) {
        return Futures.transformAsync(sytezaApiCLient.getTaskApiClient().searchTasks(accountId, searchQuery), new
                AsyncFunction<List<Task>, List<SytezaTask>>() {
                    @Override
                    public ListenableFuture<List<SytezaTask>> apply(List<Task> input) {
                        return Futures.transform(Futures.allAsList(Iterables.transform(input, TO_SYTEZA_TASK)),
                                new Function<List<SytezaTask>, List<SytezaTask>>() {
                                    @Override
                                    public List<SytezaTask> apply(List<SytezaTask> input) {
                                        log.info("got {} tasks for query {}", input.size(), searchQuery);
                                        taskStorage.addOrUpdate(input);
                                        return input;
                                    }
                                });
                    }
                });
    }

    /**
     * For example, "123456" parses as a long, so it is first translated through the task API and
     * the translated id is then looked up. A non-numeric id is looked up directly.
     */
    public ListenableFuture<SytezaTask> getTask(String taskId, final String token) {
        return looksLikeAPIv2(taskId)
                ? Futures.transformAsync(sytezaApiCLient.getTaskApiClient().transformId(taskId),
                (AsyncFunction<String, SytezaTask>) apiV3Id -> getTaskByAPIv3Id(apiV3Id, token))
                : getTaskByAPIv3Id(taskId, token);
    }

    /**
     * Returns a stored task at once when one exists. Otherwise it waits for pullTask, whose result
     * is saved before it is returned.
     */
    private ListenableFuture<SytezaTask> getTaskByAPIv3Id(final String taskId, final String token) {
        return Futures.transformAsync(taskStorage.find(ImmutableList.of(taskId)),
                new AsyncFunction<List<SytezaTask>, SytezaTask>() {
            @Override
            public ListenableFuture<SytezaTask> apply(List<SytezaTask> input) {
                if (input == null || input.isEmpty()) {
                    return pullTask(taskId, token);
                } else {
                    // refresh the stored task in the background
                    pullTask(taskId, token);
                    // The refresh started just above is discarded, so its failure does not affect
                    // the returned stored task.
                    return Futures.immediateFuture(input.get(0));
                }
            }
        });
    }

    /**
     * Fetches the task with the token, converts it, and stores the converted task so later lookups
     * find it locally.
     */
    private ListenableFuture<SytezaTask> pullTask(final String taskId, String token) {
        return Futures.transformAsync(
                sytezaApiCLient.getTaskApiClient().getTask(taskId, token),
                new AsyncFunction<Task, SytezaTask>() {
                    @Override
                    public ListenableFuture<SytezaTask> apply(Task input) {
                        return Futures.transform(TO_SYTEZA_TASK.apply(input), new Function<SytezaTask, SytezaTask>() {
                            @Override
                            public SytezaTask apply(SytezaTask input) {
                                taskStorage.addOrUpdate(ImmutableList.of(input));
                                log.info("task {} was saved", taskId);
                                return input;
                            }
                        });
                    }
                });
    }

    /**
     * This method is static, so it reaches the API client through the application context instead
     * of the instance field.
     */
    public static ListenableFuture<String> transformId(String id) {
        final ListenableFuture<String> result;
        if (looksLikeAPIv2(id)) {
            SytezaApiClient apiClient = WTalkApplication.getWTalkContext().getSytezaApiClient();
            result = apiClient.getTaskApiClient().transformId(id);
        } else {
            result = Futures.immediateFuture(id);
        }
        return result;
    }

    /**
     * Any string that Long.parseLong accepts counts as the older id form, so "42" and "-7"
     * qualify. "", null, "4a2" and a number past the long range such as "99999999999999999999" do
     * not, because each throws NumberFormatException.
     */
    private static boolean looksLikeAPIv2(String id) {
        boolean result;
        try {
            Long.parseLong(id);
            result = true;
        } catch (NumberFormatException ignore) {
            result = false;
        }
        return result;
    }

    /**
     * Fails with "link from incorrect server" when the authority differs from the current config,
     * and with "malformed uri" when the id parameter is missing. Otherwise it resolves the id
     * through transformId.
     */
    public static ListenableFuture<String> extractId(Uri uri) {
        ListenableFuture<String> result;
        if (StringUtils.equals(uri.getAuthority(), ServerConfigs.getCurrentConfig().getAuthority())) {
            if (uri.getQueryParameterNames().contains("id")) {
                String conferenceId = uri.getQueryParameter("id");
                result = transformId(conferenceId);
            } else {
                result = Futures.immediateFailedFuture(Reaction.stubException("malformed uri"));
            }
        } else {
            result = Futures.immediateFailedFuture(Reaction.stubException("link from incorrect server"));
        }
        return result;
    }

    /**
     * Applies the same checks as extractId. The token is copied only when present, and the id
     * check comes first, so a link with a token but no id is rejected.
     */
    public static ListenableFuture<ConferenceLinkFields> extractConferenceLinkFields(Uri uri) {
        ConferenceLinkFields res = new ConferenceLinkFields();
        ListenableFuture<ConferenceLinkFields> result;
        if (StringUtils.equals(uri.getAuthority(), ServerConfigs.getCurrentConfig().getAuthority())) {
            if (uri.getQueryParameterNames().contains("id")) {
                String conferenceId = uri.getQueryParameter("id");
                res.conferenceID = conferenceId;
                if (uri.getQueryParameterNames().contains("token")) {
                    res.token = uri.getQueryParameter("token");
                }
                result = transformConferenceFields(res);
            } else {
                result = Futures.immediateFailedFuture(Reaction.stubException("malformed uri"));
            }
        } else {
            result = Futures.immediateFailedFuture(Reaction.stubException("link from incorrect server"));
        }
        return result;
    }

    /**
     * Numeric conference ids are sent to the task API for translation; any other id is returned
     * unchanged in the same object.
     */
    private static ListenableFuture<ConferenceLinkFields> transformConferenceFields(ConferenceLinkFields res) {
        ListenableFuture<ConferenceLinkFields> result;
        if (looksLikeAPIv2(res.conferenceID)) {
            SytezaApiClient apiClient = WTalkApplication.getWTalkContext().getSytezaApiClient();
            result = apiClient.getTaskApiClient().transformConferenceLinkFields(res);
        } else {
            result = Futures.immediateFuture(res);
        }
        return result;
    }

    /**
     * Each id list is mapped through SytezaChatChannel.TRANSFORM_FROM_CONTACT_ID and copied into a
     * set, so repeated ids collapse to one entry.
     */
    private InvolvedPeople getInvolvedPeople(Task task) {
        return InvolvedPeople.builder()
                .authors(ImmutableSet.copyOf(Iterables.transform(task.getAuthorIds(), SytezaChatChannel.TRANSFORM_FROM_CONTACT_ID)))
                .assignees(ImmutableSet.copyOf(Iterables.transform(task.getResponsibleIds(), SytezaChatChannel.TRANSFORM_FROM_CONTACT_ID)))
                .sharedWith(ImmutableSet.copyOf(Iterables.transform(task.getSharedIds(), SytezaChatChannel.TRANSFORM_FROM_CONTACT_ID))).build();
    }

    /**
     * This is an instance field rather than static because its function calls this manager's API
     * client.
     */
    public final Function<Task, ListenableFuture<SytezaTask>> TO_SYTEZA_TASK = new Function<Task, ListenableFuture<SytezaTask>>() {
        @Override
        public ListenableFuture<SytezaTask> apply(final Task task) {
            InvolvedPeople contacts = getInvolvedPeople(task);
            // allAsList keeps argument order, so index 0 holds the assignees and index 1 the
            // shared-with contacts, and they are passed to SytezaTask.of in that order. Either
            // request failing fails the conversion.
            return Futures.transform(
                    Futures.allAsList(
                            sytezaApiCLient.getContacts(contacts.getAssignees()),
                            sytezaApiCLient.getContactsForTasks(contacts.getSharedWith(), ImmutableSet.of(task.getId().toString()))),
                    new Function<List<List<SytezaContact>>, SytezaTask>() {
                        @Override
                        public SytezaTask apply(List<List<SytezaContact>> input) {
                            return SytezaTask.of(task, input.get(0), input.get(1));
                        }
                    }
            );
        }
    };

    /**
     * Lombok generates the getters and the builder used by getInvolvedPeople.
     */
    @Value
    @Builder
    private static final class InvolvedPeople {
        private final Set<String> authors;
        private final Set<String> assignees;
        private final Set<String> sharedWith;
    }
}
