/*
 * A task for a call conference is created by wrapping title, description, invitees and account id
 * in a MeetingTaskCreationPayload. That payload goes into a MeetingTaskCreationRequest aimed at
 * BaseApiClient.getFreeSwitchApiUri(), which executeRequestCompat sends. The resulting okhttp
 * Response is turned into the new task id. Only status 200 counts as success, and its body is
 * parsed as JSON into MeetingTaskCreationRequest.Response. A read or parse failure and any other
 * status both resolve through Reaction.stub instead of a task id.
 */
package com.syteza.wtalk.syteza_api.client;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.transport.utils.Reaction;
import com.syteza.transport.utils.JsonProcessor;
import com.syteza.wtalk.bundles.timber.LogCL;
import com.syteza.wtalk.utils.TimberWTF;
import com.syteza.wtalk.syteza_api.MeetingTaskCreationPayload;
import com.syteza.wtalk.syteza_api.request.MeetingTaskCreationRequest;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * Unlike the other clients, this one uses BaseApiClientCompat and works with the raw okhttp
 * Response instead of a SytezaResult.
 */
public class MeetingApiClient {
    private static final Logger log = LoggerFactory.getLogger(MeetingApiClient.class);
    /**
     * Declared as BaseApiClientCompat because executeRequestCompat, which yields the raw Response,
     * is needed here.
     */
    private final BaseApiClientCompat baseApiClient;

    public MeetingApiClient(BaseApiClientCompat baseApiClient) {
        this.baseApiClient = baseApiClient;
    }

    private ListenableFuture<MeetingTaskCreationRequest> getMeetingTaskCreationRequest(final MeetingTaskCreationPayload payload) {
        return Futures.transform(baseApiClient.getSytezaClient(), new Function<SytezaClient, MeetingTaskCreationRequest>() {
                    @Override
                    public MeetingTaskCreationRequest apply(final SytezaClient sytezaClient) {
                        // The target URI comes from a static call on BaseApiClient, not from the
                        // compat instance held by this client.
                        return new MeetingTaskCreationRequest(sytezaClient, BaseApiClient.getFreeSwitchApiUri(), payload);
                    }
                }
        );
    }

    public ListenableFuture<String> createTaskForCall(String title, String description, List<String> invitees,
                                                      String accountId) {
        LogCL.d("requesting new task in account:" + accountId);
        final ListenableFuture<MeetingTaskCreationRequest> request = getMeetingTaskCreationRequest(
                new MeetingTaskCreationPayload(title, description, invitees, accountId)
        );
        return Futures.transform(baseApiClient.executeRequestCompat(request), new Function<Response, String>() {
            @Override
            public String apply(Response response) {
                String taskId;
                log.info("got meeting creation response {}", response);
                // Checks for exactly 200, so other success codes such as 201 or 204 take the error
                // branch.
                if (response.code() == 200) {
                    try {
                        // okhttp's string() reads the whole body and closes it, so the body cannot
                        // be read again after this.
                        String responseString = response.body().string();
                        log.info("server response: {}", responseString);
                        // An IOException from reading the body or from JsonProcessor.parse lands
                        // in the catch below.
                        MeetingTaskCreationRequest.Response parsedResponse =
                                JsonProcessor.parse(responseString, MeetingTaskCreationRequest.Response.class);
                        LogCL.d("response new task with id:" + parsedResponse.getTaskId());
                        taskId = parsedResponse.getTaskId();
                    } catch (IOException e) {
                        Timber.wtf(e, "failed to parse response {}");
                        // Every branch assigns taskId, so the single return below always has a
                        // value to return.
                        taskId = Reaction.stub(e);
                    }
                } else {
                    new TimberWTF("bad response when creating task for conference: " + response.code()
                            + " - " + response.message());
                    // Closes the body here because this branch never reads it, which releases the
                    // connection.
                    response.close();
                    // A non-200 response resolves through Reaction.stub with the status code and
                    // message.
                    taskId = Reaction.stub("Server response: " + response.code() + " - " + response.message());
                }
                return taskId;
            }
        });
    }
}
