/*
 * Implements SytezaApiClient as a facade over one BaseApiClientCompat. The constructor builds that
 * base client from the OAuth object and hands the same instance to nine feature clients, so every
 * feature request goes through one base client. Most methods forward their arguments to the
 * matching feature client and return its future untouched. Login methods chain the base client's
 * Credential future through a shared Function that maps it to Utils.VOID, and logout maps its
 * Boolean the same way, so callers see only completion or failure. Interceptor creation is
 * delegated straight to the base client.
 */
package com.syteza.wtalk.syteza_api.client;

import com.google.api.client.auth.oauth2.Credential;
import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.microsoft.aad.adal.AuthenticationResult;
import com.syteza.apiv3.internal.domain.ChatChannel;
import com.syteza.apiv3.internal.domain.types.ChatChannelType;
import com.syteza.callengine.utils.Utils;
import com.syteza.wtalk.analytics.TrackEvent;
import com.syteza.wtalk.analytics.TrackProfile;
import com.syteza.wtalk.bundles.calllog.CallLogApiClient;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.oauth.OAuth;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SytezaApiClientImpl implements SytezaApiClient {
    private static final Logger log = LoggerFactory.getLogger(SytezaApiClientImpl.class);
    /**
     * One instance serves all four login methods; it holds no state, so sharing it is harmless,
     * and it ignores the Credential it is given.
     */
    private final Function<Credential, Void> validateLoginCredential = new ValidateLoginCredential();
    /**
     * Built first in the constructor because every feature client takes it as its argument; it
     * also backs isLoggedIn, login, logout and both interceptor factories.
     */
    private final BaseApiClientCompat baseApiClient;
    private final ContactApiClient contactApiClient;
    private final CallLogApiClient callLogApiClient;
    private final ChannelApiClient channelApiClient;
    private final MessageApiClient messageApiClient;
    /**
     * Also handed out by getTaskApiClient, the only feature client exposed directly instead of
     * through forwarding methods.
     */
    private final TaskApiClient taskApiClient;
    private final GcmClient gcmClient;
    private final StatsClient statsClient;
    private final AccountApiClient accountApiClient;
    private final MeetingApiClient meetingApiClient;

    @Override
    public TaskApiClient getTaskApiClient() {
        return taskApiClient;
    }

    /**
     * baseApiClient must be assigned before the feature clients are created, since each one
     * receives that reference; reordering the first line would pass them null.
     */
    public SytezaApiClientImpl(OAuth oauth) {
        baseApiClient = new BaseApiClientCompat(oauth);
        contactApiClient = new ContactApiClient(baseApiClient);
        callLogApiClient = new CallLogApiClient(baseApiClient);
        channelApiClient = new ChannelApiClient(baseApiClient);
        messageApiClient = new MessageApiClient(baseApiClient);
        taskApiClient = new TaskApiClient(baseApiClient);
        gcmClient = new GcmClient(baseApiClient);
        statsClient = new StatsClient(baseApiClient);
        accountApiClient = new AccountApiClient(baseApiClient);
        meetingApiClient = new MeetingApiClient(baseApiClient);

        log.debug("client created");
    }

    // BaseApiClient funcs

    @Override
    public ListenableFuture<Boolean> isLoggedIn(StringBuilder callPath) {
        return baseApiClient.isLoggedIn(callPath);
    }

    /**
     * Static and read on each call, so it returns the address from whichever server config is
     * current at that moment, not one captured when the client was built.
     */
    public static String getSytezaUri() {
        return ServerConfigs.getCurrentConfig().getSytezaServerAddress();
    }

    // ContactApiClient funcs

    @Override
    public ListenableFuture<SytezaContact> getSelf() {
        return contactApiClient.getSelf();
    }

    @Override
    public ListenableFuture<List<SytezaContact>> getContacts(Set<String> ids) {
        return contactApiClient.getContacts(ids);
    }

    @Override
    public ListenableFuture<List<WtalkCallLog>> getCallLogs() {
        // The interface's getCallLogs maps onto getCallLogEntries of the call log client.
        return callLogApiClient.getCallLogEntries();
    }

    @Override
    public ListenableFuture<List<SytezaContact>> getContactsForTasks(Set<String> ids, Set<String> tasks) {
        return contactApiClient.getContactsForTasks(ids, tasks);
    }

    // AccountApiClient funcs

    @Override
    public ListenableFuture<List<SytezaAccount>> getMyAccounts() {
        return accountApiClient.getMyAccounts();
    }

    @Override
    public ListenableFuture<List<SytezaWorkflow>> getWorkflowsForAccount(String accountId) {
        return accountApiClient.getWorkflowsForAccount(accountId);
    }

    // ChannelApiClient funcs

    @Override
    public ListenableFuture<List<ChatChannel>> getChannels(String selfId) {
        return channelApiClient.getChannels(selfId);
    }

    @Override
    public ListenableFuture<ChatChannel> createChannel(String accountId, String title,
                                                       ChatChannelType type, Set<String> memberIds) {
        return channelApiClient.createChannel(accountId, title, type, memberIds);
    }

    @Override
    public ListenableFuture<ChatChannel> updateChannel(String channelId, Set<String> membersToAdd,
                                                       Set<String> membersToRemove) {
        return channelApiClient.updateChannel(channelId, membersToAdd, membersToRemove);
    }

    // MessageApiClient funcs

    @Override
    public ListenableFuture<List<SytezaChatMessage>> getMessagesFromChannel(String channelId) {
        return messageApiClient.getMessagesFromChannel(channelId);
    }

    @Override
    public ListenableFuture<SytezaChatMessage> createNewMessage(String channelId, List<Content> contentList) {
        return messageApiClient.createNewMessage(channelId, contentList);
    }

    @Override
    public ListenableFuture<SytezaChatMessage> updateMessage(String messageId, List<Content> contentUpdates) {
        return messageApiClient.updateMessage(messageId, contentUpdates);
    }

    @Override
    public ListenableFuture<SytezaChatMessage> deleteMessage(String messageId) {
        return messageApiClient.deleteMessage(messageId);
    }

    // GcmClient funcs

    @Override
    public ListenableFuture<Void> registerGcmToken(Map<String, String> params) {
        return gcmClient.registerGcmToken(params);
    }

    @Override
    public ListenableFuture<Void> unregisterGcmToken(Map<String, String> params) {
        return gcmClient.unregisterGcmToken(params);
    }

    // StatsClient funcs

    @Override
    public ListenableFuture<Void> sendStats(List<TrackEvent> trackEvents, TrackProfile trackProfile) {
        return statsClient.sendStats(trackEvents, trackProfile);
    }

    // MeetingApiClient funcs

    @Override
    public ListenableFuture<String> createTaskForCall(String title, String description,
                                                      List<String> invitees, String accountId) {
        return meetingApiClient.createTaskForCall(title, description, invitees, accountId);
    }

    // login funcs

    @Override
    public ListenableFuture<Void> loginBySharedToken(String sharedToken) {
        // Futures.transform completes the result when the base login future completes; if that
        // future fails, the returned future fails with the same cause and the Function is never
        // applied.
        return Futures.transform(baseApiClient.loginWithSharedTokenInit(sharedToken), validateLoginCredential);
    }

    @Override
    public ListenableFuture<Void> login(String email, String password) {
        // Email and password go to the base client as given, with no null or empty check here; the
        // result is mapped exactly as in loginBySharedToken.
        return Futures.transform(baseApiClient.login(email, password), validateLoginCredential);
    }

    @Override
    public ListenableFuture<Void> loginWithGoogle(String token) {
        // Same Credential-to-Void mapping as the other login methods; only the base call differs.
        return Futures.transform(baseApiClient.loginWithGoogle(token), validateLoginCredential);
    }

    @Override
    public ListenableFuture<Void> loginWithAzure(AuthenticationResult result) {
        // The ADAL AuthenticationResult is passed whole to the base client, which turns it into
        // the Credential future mapped here.
        return Futures.transform(baseApiClient.loginWithAzure(result), validateLoginCredential);
    }

    // other

    @Override
    public ListenableFuture<Void> logout() {
        // The Boolean from the base logout is discarded: true and false both complete as
        // Utils.VOID, so a caller cannot tell them apart from this future, only success from
        // failure.
        return Futures.transform(baseApiClient.logout(), new Function<Boolean, Void>() {
            @Override
            public Void apply(Boolean input) {
                return Utils.VOID;
            }
        });
    }

    /**
     * Maps any Credential, including null, to Utils.VOID without inspecting it; a login that fails
     * does so in the input future, never inside this function.
     */
    private static class ValidateLoginCredential implements Function<Credential, Void> {
        @Override
        public Void apply(Credential input) {
            return Utils.VOID;
        }
    }

    // syteza api client compat funcs

    @Override
    public ListenableFuture<AccessTokenInterceptor> createAccessTokenInterceptor() {
        // Passed through without transformation, so a failure creating the interceptor reaches the
        // caller as the same failed future.
        return baseApiClient.createAccessTokenInterceptor();
    }

    @Override
    public SytezaClientInterceptor createSytezaClientInterceptor() {
        // Returned synchronously from the base client; no future wraps it, unlike
        // createAccessTokenInterceptor.
        return baseApiClient.createSytezaClientInterceptor();
    }

}
