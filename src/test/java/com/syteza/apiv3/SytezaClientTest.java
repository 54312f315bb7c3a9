/*
 * Starts the shared test server once, logs in with a password grant, and builds one public and one
 * internal client over the same HTTP service, auth service and recording logger. The tests make
 * real calls and check both the results and the requests that the logger captured in sent. Later
 * tests build their own clients through the same config helper to exercise token refresh, a fixed
 * token, and retry against a MockWebServer. The last test calls the serializer directly, without
 * any network.
 */
package com.syteza.apiv3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.ImmutableSet;
import com.google.common.io.ByteStreams;
import com.syteza.apiv3.client.Syteza;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.SytezaFactory;
import com.syteza.apiv3.client.SytezaLogger;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.apiv3.client.config.SytezaClientConfig;
import com.syteza.apiv3.client.config.SytezaHttpConfig;
import com.syteza.apiv3.client.domain.Attachment;
import com.syteza.apiv3.client.domain.Folder;
import com.syteza.apiv3.client.domain.Task;
import com.syteza.apiv3.client.domain.Version;
import com.syteza.apiv3.client.domain.Workflow;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.domain.types.ApiV2IdsType;
import com.syteza.apiv3.client.domain.types.InstantRange;
import com.syteza.apiv3.client.domain.types.TaskFields;
import com.syteza.apiv3.client.domain.types.TaskStatus;
import com.syteza.apiv3.client.impl.SytezaClientImpl;
import com.syteza.apiv3.client.impl.request.SytezaSerializerImpl;
import com.syteza.apiv3.client.impl.service.SytezaOAuth2AccessTokenCredentialsProviderImpl;
import com.syteza.apiv3.client.request.utils.InputStreamSource;
import com.syteza.apiv3.client.service.SytezaAuthService;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.apiv3.client.service.SytezaOAuth2CredentialsProvider;
import com.syteza.apiv3.internal.SytezaInternal;
import com.syteza.apiv3.internal.domain.Contact;
import com.syteza.apiv3.internal.domain.types.ContactFieldsInternal;
import com.syteza.apiv3.internal.domain.types.InstantRangeLegacy;
import com.syteza.apiv3.internal.domain.types.TaskFieldsInternal;
import com.syteza.apiv3.internal.impl.SytezaInternalImpl;
import com.syteza.apiv3.internal.impl.request.SytezaInternalSerializerImpl;
import com.syteza.apiv3.internal.impl.service.SytezaOAuth2AuthServiceInternalImpl;
import com.syteza.stubserver.StubServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.joda.time.Instant;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The library's jobs through a client made as SytezaFactory and the app make it (Ning HTTP service, OAuth2 password
 * grant) against the stand-in server, then the rules the jobs rest on: parameter encoding, the reply envelope, errors,
 * 401 refresh and 503 retry.
 */
public class SytezaClientTest {

    /** Seeded in stubs/server/data.json: alice's account, the "Meetings" folder and the task "Weekly sync" in it. */
    private static final IdOfAccount ACCOUNT = new IdOfAccount("IEAAAAAB");
    /**
     * These are the seeded ids that the assertions compare against; tests also find request URLs
     * by embedding these same strings.
     */
    private static final IdOfFolder FOLDER = new IdOfFolder("IEAAAAABI4AAAAAC");
    private static final IdOfTask TASK = new IdOfTask("IEAAAAABKQAAAA7J");
    private static final IdOfContact ALICE = new IdOfContact("KUAAAADF");
    private static final IdOfContact BOB = new IdOfContact("KUAAAADG");

    /** The requests the client sent, as its logger saw them (before credentials). */
    private static final List<SytezaHttpService.HttpRequest> sent = Collections.synchronizedList(new ArrayList<SytezaHttpService.HttpRequest>());

    /**
     * Set once in connect and shared by every test, so all tests use the same login and the same
     * logger.
     */
    private static SytezaHttpService http;
    private static SytezaOAuth2CredentialsProvider credentials;
    private static Syteza syteza;
    private static SytezaInternal sytezaInternal;

    @BeforeClass
    public static void connect() {
        // The server must be up before authorize runs, since the login request goes to it; a
        // failed login fails every test in the class.
        StubServer.startShared();
        http = SytezaFactory.createHttpServiceNing(SytezaHttpConfig.createDefaultConfig().setHost("localhost"));
        // Exchanges a user name, password, client id and secret for a token provider whose access
        // and refresh tokens later tests reuse.
        credentials = new SytezaOAuth2AuthServiceInternalImpl(http)
                .authorize("alice@example.com", "alice-pass", "wtalk-android", "wtalk-secret", null);
        SytezaClientConfig config = config(SytezaFactory.createAuthServiceOAuth2(credentials)).build();
        syteza = SytezaFactory.createInstance(config);
        // The internal client is built from the same config, so its requests also land in sent.
        sytezaInternal = new SytezaInternalImpl(new SytezaClientImpl(config));
    }

    /**
     * Returns an unbuilt builder so callers can put a different auth service over the same HTTP
     * service and logger; responses are not recorded.
     */
    private static SytezaClientConfig.Builder config(SytezaAuthService authService) {
        return new SytezaClientConfig.Builder()
                .setHttpService(http)
                .setAuthService(authService)
                .setLogger(new SytezaLogger() {
                    @Override
                    public void log(SytezaHttpService.HttpRequest request) {
                        // Every client made from this builder appends here, so sent only grows and
                        // also holds the requests of earlier tests.
                        sent.add(request);
                    }

                    @Override
                    public void log(SytezaHttpService.HttpResponse response) {
                    }
                });
    }

    private static SytezaHttpService.HttpRequest lastSent(String url) {
        // Iterating a synchronized list needs its lock held by hand. Scanning newest first makes a
        // repeated URL, such as the two attachment uploads, yield the latest request.
        synchronized (sent) {
            for (int i = sent.size() - 1; i >= 0; i--) {
                if (sent.get(i).getUrl().equals(url)) {
                    return sent.get(i);
                }
            }
        }
        // Reporting the list size shows whether nothing was logged at all or only requests to
        // other URLs.
        throw new AssertionError("no request to " + url + " in " + sent.size() + " sent");
    }

    @Test
    public void queriesTasksOfAnAccountAndOneById() {
        assertEquals("localhost", credentials.getHost());

        List<Task> active = syteza.taskQuery().inAccount(ACCOUNT)
                .withFields(ImmutableSet.of(TaskFields.responsibleIds)).withStatus(TaskStatus.Active).exec().entries();
        assertFalse(active.isEmpty());
        for (Task task : active) {
            assertEquals(TaskStatus.Active, task.getStatus());
            assertEquals(ACCOUNT, task.getAccountId());
        }
        // Logged URLs are relative, with no leading slash, and carry the account id in the path.
        SytezaHttpService.HttpRequest request = lastSent("api/v3/accounts/IEAAAAAB/tasks");
        assertEquals(SytezaHttpService.Method.GET, request.getMethod());
        // A field set goes out as a JSON array string, while the status enum goes out as its bare
        // name.
        assertEquals("[\"responsibleIds\"]", request.getParams().get("fields"));
        assertEquals("Active", request.getParams().get("status"));

        Task task = syteza.taskQuery().byId(TASK).exec().onlyEntry();
        assertEquals("Weekly sync", task.getTitle());
        // containsAll lets the task carry further responsible contacts beyond the two seeded ones.
        assertTrue(task.getResponsibleIds().containsAll(Arrays.asList(ALICE, BOB)));
        assertEquals(Instant.parse("2017-03-01T10:00:00.000Z"), task.getCreatedDate());
    }

    @Test
    public void insertsAFolderThatQueriesThenFind() {
        Folder created = syteza.folderCreate(FOLDER).withTitle("Retro notes").withDescription("What went well")
                .addShared(BOB).exec().onlyEntry();
        assertNotNull(created.getId());
        assertEquals("Retro notes", created.getTitle());
        // Creating a folder posts to the parent folder's folders URL, and the shared contact ids
        // are sent as a JSON array.
        SytezaHttpService.HttpRequest request = lastSent("api/v3/folders/IEAAAAABI4AAAAAC/folders");
        assertEquals(SytezaHttpService.Method.POST, request.getMethod());
        assertEquals("[\"KUAAAADG\"]", request.getParams().get("shareds"));

        // Reading the new folder back by id checks that the server stored the description and the
        // parent link.
        Folder found = syteza.folderQuery().byId(created.getId()).exec().onlyEntry();
        assertEquals("What went well", found.getDescription());
        assertTrue(found.getParentIds().contains(FOLDER));
    }

    @Test
    public void uploadsAttachmentsAsMultipartAndAsRawBodyAndDownloadsThem() throws IOException {
        final byte[] content = "minutes of the meeting".getBytes(StandardCharsets.UTF_8);
        // Each call opens a fresh stream over the same bytes, so both uploads can read the source.
        InputStreamSource source = new InputStreamSource() {
            @Override
            public InputStream getInputStream() {
                return new ByteArrayInputStream(content);
            }
        };
        Attachment multipart = syteza.attachmentCreate().inTask(TASK).fromStream(source, "minutes.txt").exec().onlyEntry();
        assertEquals("minutes.txt", multipart.getName());
        // asXHR(true) marks the upload with the X-Requested-With header; since both uploads hit
        // the same URL, lastSent returns this second one.
        Attachment raw = syteza.attachmentCreate().inTask(TASK).asXHR(true).fromStream(source, "raw.txt").exec().onlyEntry();
        assertEquals("raw.txt", raw.getName());
        assertEquals("XMLHttpRequest", lastSent("api/v3/tasks/IEAAAAABKQAAAA7J/attachments").getHeaders().get("X-Requested-With"));

        for (Attachment attachment : Arrays.asList(multipart, raw)) {
            // Both upload styles must round-trip to the exact bytes.
            InputStream download = syteza.attachmentDownload(attachment.getId()).exec().onlyEntry();
            assertArrayEquals(content, ByteStreams.toByteArray(download));
        }
        List<Attachment> listed = syteza.attachmentQuery().inTask(TASK).exec().entries();
        // The check is at least two rather than exactly two, because the task may hold other
        // attachments besides these uploads.
        assertTrue(listed.size() >= 2);
    }

    @Test
    public void readsAccountsWorkflowsAndConvertsLegacyIds() {
        assertEquals("Example Team", syteza.accountQuery().exec().onlyEntry().getName());

        // firstEntry is used because the account may have several workflows; only the first one's
        // statuses are checked.
        Workflow workflow = syteza.workflowQuery(ACCOUNT).exec().firstEntry();
        assertNotNull(workflow.getId());
        assertFalse(workflow.getCustomStatuses().isEmpty());
        assertNotNull(workflow.getCustomStatuses().get(0).getGroup());

        // The legacy id list and its type travel as a JSON array and an enum name; the converted
        // id must equal the task id's string form.
        assertEquals(TASK.toString(), syteza.legacyIdsQuery(Collections.singletonList("1001"), ApiV2IdsType.ApiV2Task)
                .exec().onlyEntry().getId());
        SytezaHttpService.HttpRequest request = lastSent("api/v3/ids");
        assertEquals("[\"1001\"]", request.getParams().get("ids"));
        assertEquals("ApiV2Task", request.getParams().get("type"));
    }

    /** The app's "self" and contacts calls: the public query wrapped by the internal one. */
    @Test
    public void queriesContactsThroughTheInternalWrapper() {
        // meOnly returns the logged-in contact, which must be flagged as the current user.
        assertTrue(syteza.contactQuery().meOnly().exec().onlyEntry().isMe());

        // The internal query wraps a public query built by the same internal client and adds the
        // uid field.
        List<Contact> contacts = sytezaInternal.contactQueryInternal(sytezaInternal.contactQuery().byIds(ImmutableSet.of(ALICE, BOB)))
                .withInternalFields(ImmutableSet.of(ContactFieldsInternal.uid)).exec().entries();
        assertEquals(2, contacts.size());
        for (Contact contact : contacts) {
            assertNotNull(contact.getUid());
            // Only the contact whose first profile email matches the login may be flagged as the
            // current user.
            assertEquals("alice@example.com".equals(contact.getProfiles().get(0).getEmail()), contact.isMe());
        }
        String url = sent.get(sent.size() - 1).getUrl();
        // The two ids are joined by a comma in the path, in an order the set does not fix, so both
        // orders pass.
        assertTrue(url, url.equals("api/v3/internal/contacts/KUAAAADF,KUAAAADG") || url.equals("api/v3/internal/contacts/KUAAAADG,KUAAAADF"));
    }

    /** The app's "my work": the internal fields are appended to the public ones in one JSON array. */
    @Test
    public void internalTaskQueryMergesItsFieldsWithThePublicOnes() {
        // The public query carries the public field set and the status; the wrapper adds the
        // internal field and the myWork flag on top.
        List<com.syteza.apiv3.internal.domain.Task> myWork = sytezaInternal.taskQueryInternal(sytezaInternal.taskQuery()
                .inAccount(ACCOUNT).withFields(ImmutableSet.of(TaskFields.authorIds)).withStatus(TaskStatus.Active))
                .withInternalField(TaskFieldsInternal.myWork).withMyWork().exec().entries();
        assertFalse(myWork.isEmpty());
        Map<String, String> params = lastSent("api/v3/accounts/IEAAAAAB/tasks").getParams();
        // Parsing the fields parameter back shows the public field first, with the internal one
        // appended in the same array.
        assertEquals(Arrays.asList("authorIds", "myWork"),
                SytezaSerializerImpl.INSTANCE.toList(params.get("fields"), String.class));
        assertEquals("true", params.get("myWork"));
    }

    @Test
    public void serverErrorBecomesSytezaExceptionWithTheParsedError() {
        try {
            // An unknown task id makes exec throw instead of returning an empty result.
            syteza.taskQuery().byId(new IdOfTask("NOSUCHTASK")).exec();
            fail();
        } catch (SytezaException e) {
            // The thrown exception wraps a cause that carries the HTTP status and the error object
            // parsed from the body.
            SytezaException cause = (SytezaException) e.getCause();
            assertEquals(404, cause.getStatusCode());
            assertEquals("resource_not_found", cause.getSytezaError().getError());
        }
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndWithoutRefreshTokenThe401Stays() {
        // This provider has an unusable access token but the login's real refresh token and client
        // credentials.
        SytezaOAuth2AccessTokenCredentialsProviderImpl expired = new SytezaOAuth2AccessTokenCredentialsProviderImpl(
                "expired", ((SytezaOAuth2AccessTokenCredentialsProviderImpl) credentials).getRefreshToken(),
                "localhost", "wtalk-android", "wtalk-secret");
        Syteza refreshing = SytezaFactory.createInstance(config(SytezaFactory.createAuthServiceOAuth2(expired)).build());
        // Success here means the rejected token was refreshed and the request resent; the provider
        // now holds a new access token.
        assertEquals("Example Team", refreshing.accountQuery().exec().onlyEntry().getName());
        assertNotEquals("expired", expired.getAccessToken());

        // This provider is built from a bare token with no refresh token, so the 401 cannot be
        // recovered and reaches the caller.
        Syteza fixed = SytezaFactory.createInstance(config(SytezaFactory.createAuthServiceOAuth2("expired", "localhost")).build());
        try {
            fixed.accountQuery().exec();
            fail();
        } catch (SytezaException e) {
            SytezaException cause = (SytezaException) e.getCause();
            assertEquals(401, cause.getStatusCode());
            assertNotNull(cause.getSytezaError().getErrorDescription());
        }
    }

    /** A 503 is sent again after the shaper delay; a body that is no error object gives the code alone. */
    @Test
    public void unavailableServerIsRetriedAndAnUnparsableErrorKeepsItsCode() throws Exception {
        MockWebServer server = new MockWebServer();
        // The server answers its queued replies in order: a 503, then a version envelope, then a
        // 502 with an HTML body.
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setBody("{\"kind\":\"version\",\"data\":[{\"major\":\"1\",\"minor\":\"0\"}]}"));
        server.enqueue(new MockResponse().setResponseCode(502).setBody("<html>Bad gateway</html>"));
        server.start();
        try {
            SytezaHttpService plain = SytezaFactory.createHttpServiceNing(SytezaHttpConfig.createDefaultConfig()
                    .setScheme("http").setHost("localhost:" + server.getPort()));
            Syteza local = SytezaFactory.createInstance(new SytezaClientConfig.Builder().setHttpService(plain)
                    .setAuthService(SytezaFactory.createAuthServiceOAuth2("token")).setShaperRetryCount(1).build());
            Version version = local.versionQuery().exec().onlyEntry();
            assertEquals("1", version.getMajor());
            assertEquals(2, server.getRequestCount());
            // takeRequest returns requests in arrival order; the server sees the path with a
            // leading slash and the fixed token as a Bearer header.
            assertEquals("/api/v3/version", server.takeRequest().getPath());
            assertEquals("Bearer token", server.takeRequest().getHeader("Authorization"));
            try {
                // This query gets the 502, whose HTML body is not an error object.
                local.versionQuery().exec();
                fail();
            } catch (SytezaException e) {
                SytezaException cause = (SytezaException) e.getCause();
                assertEquals(502, cause.getStatusCode());
                // With no parseable error, the message holds only the status code.
                assertNull(cause.getSytezaError());
                assertEquals("code: 502", cause.getMessage());
            }
            // The client is closed before the server shuts down, and the finally block stops the
            // server even when an assertion fails.
            local.close();
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void parametersAndRepliesAreEncodedAsTheServerReadsThem() throws Exception {
        SytezaSerializerImpl serializer = SytezaSerializerImpl.INSTANCE;
        Instant start = Instant.parse("2017-03-01T10:00:00.000Z");
        // Id lists become JSON arrays and enums become their names, and a range with no end
        // becomes a JSON object holding only start; the legacy range becomes start and end joined
        // by a comma, with the missing end left empty.
        assertEquals("[\"A\",\"B\"]", serializer.fromParameter(Arrays.asList(new IdOfTask("A"), new IdOfTask("B"))));
        assertEquals("Active", serializer.fromParameter(TaskStatus.Active));
        assertEquals("{\"start\":\"2017-03-01T10:00:00.000Z\"}", serializer.fromParameter(new InstantRange(start, null)));
        assertEquals("2017-03-01T10:00:00.000Z,", SytezaInternalSerializerImpl.INSTANCE.fromParameter(InstantRangeLegacy.from(start)));

        // The reply envelope carries the kind, a data array of entries and a page token; each data
        // object is mapped to the given class, ids included.
        SytezaResult<Task> page = serializer.toSytezaResult(
                "{\"kind\":\"tasks\",\"data\":[{\"id\":\"T1\",\"authorIds\":[\"C1\"]}],\"nextPageToken\":\"P2\"}", Task.class);
        assertEquals("P2", page.getNextPageToken());
        assertEquals(new IdOfTask("T1"), page.onlyEntry().getId());
        assertEquals(new IdOfContact("C1"), page.onlyEntry().getAuthorIds().iterator().next());
    }
}
