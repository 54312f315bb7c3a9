/*
 * Declares the asynchronous contract the app uses to talk to the Syteza service. It covers several
 * login forms and logout, push-token registration, analytics upload, contacts, accounts and
 * workflows, chat channels and messages, call logs and creating a task for a call. Callers attach
 * continuations to the returned futures instead of blocking. Login and logout complete with Void,
 * so success is signalled only by the future completing normally. Two members hand back helper
 * objects, the task query client and a transport interceptor, without a future.
 */
package com.syteza.wtalk.syteza_api.client;

import com.google.common.util.concurrent.ListenableFuture;
import com.microsoft.aad.adal.AuthenticationResult;
import com.syteza.apiv3.internal.domain.ChatChannel;
import com.syteza.apiv3.internal.domain.types.ChatChannelType;
import com.syteza.wtalk.analytics.TrackEvent;
import com.syteza.wtalk.analytics.TrackProfile;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.transport.AccessTokenInterceptor;
import com.syteza.wtalk.transport.SytezaClientInterceptor;
import com.syteza.wtalk.syteza_api.struct.Content;
import com.syteza.wtalk.syteza_api.struct.SytezaAccount;
import com.syteza.wtalk.syteza_api.struct.SytezaChatMessage;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;
import com.syteza.wtalk.syteza_api.struct.SytezaWorkflow;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Asynchronous entry point to the Syteza API. Every operation returns a ListenableFuture except
 * getTaskApiClient and createSytezaClientInterceptor, which return their objects directly.
 */
public interface SytezaApiClient {

    /**
     * callPath is forwarded unchanged to the base client; the implementation shown neither reads
     * nor writes it.
     */
    ListenableFuture<Boolean> isLoggedIn(StringBuilder callPath);

    ListenableFuture<Void> logout();

    ListenableFuture<Void> login(String email, String password);

    ListenableFuture<Void> loginBySharedToken(String sharedToken);

    ListenableFuture<Void> loginWithGoogle(String token);

    ListenableFuture<Void> loginWithAzure(AuthenticationResult result);

    ListenableFuture<Void> unregisterGcmToken(Map<String, String> params);

    ListenableFuture<Void> sendStats(List<TrackEvent> trackEvents, TrackProfile trackProfile);

    /**
     * invitees and accountId are forwarded as given; the future completes with the String produced
     * by the meeting client.
     */
    ListenableFuture<String> createTaskForCall(String title, String description, List<String> invitees, String accountId);

    ListenableFuture<Void> registerGcmToken(Map<String, String> params);

    ListenableFuture<SytezaContact> getSelf();

    ListenableFuture<List<SytezaContact>> getContacts(Set<String> ids);

    /**
     * Takes two id sets, contact ids and task ids, both forwarded unchanged to the contact client.
     */
    ListenableFuture<List<SytezaContact>> getContactsForTasks(Set<String> ids, Set<String> tasks);

    ListenableFuture<List<SytezaAccount>> getMyAccounts();

    ListenableFuture<List<SytezaWorkflow>> getWorkflowsForAccount(String accountId);

    ListenableFuture<List<ChatChannel>> getChannels(String selfId);

    /**
     * memberIds is a Set, so the same member id cannot be passed twice in one call.
     */
    ListenableFuture<ChatChannel> createChannel(String accountId, String title, ChatChannelType type, Set<String> memberIds);

    /**
     * Membership changes are given as two sets, members to add and members to remove, not as a
     * full replacement list.
     */
    ListenableFuture<ChatChannel> updateChannel(String channelId, Set<String> membersToAdd, Set<String> membersToRemove);

    ListenableFuture<List<SytezaChatMessage>> getMessagesFromChannel(String channelId);

    ListenableFuture<SytezaChatMessage> createNewMessage(String channelId, List<Content> contentList);

    ListenableFuture<SytezaChatMessage> updateMessage(String messageId, List<Content> contentUpdates);

    ListenableFuture<SytezaChatMessage> deleteMessage(String messageId);

    ListenableFuture<List<WtalkCallLog>> getCallLogs();

    /**
     * Returns the one instance built with the client, so callers share it rather than getting a
     * new one per call.
     */
    TaskApiClient getTaskApiClient();

    SytezaClientInterceptor createSytezaClientInterceptor();

    /**
     * Produced asynchronously, unlike createSytezaClientInterceptor.
     */
    ListenableFuture<AccessTokenInterceptor> createAccessTokenInterceptor();
}
