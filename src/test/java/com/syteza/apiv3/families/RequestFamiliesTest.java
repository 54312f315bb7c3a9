/*
 * Drives each request family of the API client through a real Ning HTTP service and an OAuth2
 * password-grant login against the shared stub server, checking both the request sent and the
 * parsed reply. The class setup builds one configuration whose logger appends "METHOD url" for
 * every outgoing request to the shared sent list. run executes a request and compares its expected
 * path with the newest entry of that list, so every check relies on requests running one at a
 * time. crud chains create, list, update, delete and a second list through run and only, and
 * returns the created record for further checks.
 */
package com.syteza.apiv3.families;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syteza.apiv3.client.Syteza;
import com.syteza.apiv3.client.SytezaFactory;
import com.syteza.apiv3.client.SytezaLogger;
import com.syteza.apiv3.client.config.SytezaClientConfig;
import com.syteza.apiv3.client.config.SytezaHttpConfig;
import com.syteza.apiv3.client.domain.Color;
import com.syteza.apiv3.client.domain.Comment;
import com.syteza.apiv3.client.domain.CustomField;
import com.syteza.apiv3.client.domain.Dependency;
import com.syteza.apiv3.client.domain.Group;
import com.syteza.apiv3.client.domain.Invitation;
import com.syteza.apiv3.client.domain.Review;
import com.syteza.apiv3.client.domain.Timelog;
import com.syteza.apiv3.client.domain.Topic;
import com.syteza.apiv3.client.domain.TopicComment;
import com.syteza.apiv3.client.domain.WebHook;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.domain.ids.IdOfUser;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.client.service.SytezaHttpService;
import com.syteza.apiv3.client.service.SytezaOAuth2CredentialsProvider;
import com.syteza.apiv3.internal.SytezaFactoryInternal;
import com.syteza.apiv3.internal.SytezaInternal;
import com.syteza.apiv3.internal.domain.TaskSearchResult;
import com.syteza.apiv3.internal.domain.TextSearchResult;
import com.syteza.apiv3.internal.impl.service.SytezaOAuth2AuthServiceInternalImpl;
import com.syteza.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Runs the request families of Syteza that the app itself does not use through a real client (Ning HTTP service,
 * OAuth2 password grant) against the stand-in server: each request must go out with its method and path, and its
 * reply must be parsed into the family's domain class.
 */
public class RequestFamiliesTest {

    /** Seeded in stubs/server/data.json: alice's account, the "Meetings" folder and a task in it. */
    private static final IdOfAccount ACCOUNT = new IdOfAccount("IEAAAAAB");
    private static final IdOfFolder FOLDER = new IdOfFolder("IEAAAAABI4AAAAAC");
    private static final IdOfTask TASK = new IdOfTask("IEAAAAABKQAAAA7J");

    /** "METHOD url" of every request the client sent, as its logger saw it. */
    private static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Public client used by most tests and closed once after the whole class.
     */
    private static Syteza syteza;
    /**
     * Internal client built from the same configuration, so it shares the login and its requests
     * also land in sent; only the text search test uses it.
     */
    private static SytezaInternal internal;

    @BeforeClass
    public static void connect() {
        // Starts or reuses the shared server before anything sends a request.
        StubServer.startShared();
        // Only the host is changed from the default configuration, pointing the client at the
        // local server.
        SytezaHttpService http = SytezaFactory.createHttpServiceNing(
                SytezaHttpConfig.createDefaultConfig().setHost("localhost"));
        // Password grant for the seeded user; the last argument is passed as null.
        SytezaOAuth2CredentialsProvider credentials = new SytezaOAuth2AuthServiceInternalImpl(http)
                .authorize("alice@example.com", "alice-pass", "wtalk-android", "wtalk-secret", null);
        SytezaClientConfig config = new SytezaClientConfig.Builder()
                .setHttpService(http)
                .setAuthService(SytezaFactory.createAuthServiceOAuth2(credentials))
                .setLogger(new SytezaLogger() {
                    @Override
                    public void log(SytezaHttpService.HttpRequest request) {
                        sent.add(request.getMethod() + " " + request.getUrl());
                    }

                    @Override
                    public void log(SytezaHttpService.HttpResponse response) {
                    }
                })
                .build();
        syteza = SytezaFactory.createInstance(config);
        internal = SytezaFactoryInternal.createInstance(config);
    }

    @AfterClass
    public static void close() throws Exception {
        // Closes the public client after all tests in the class.
        syteza.close();
    }

    @Test
    public void accountFamiliesCreateListUpdateAndDelete() {
        // Account families are created under the account path, while their list, update and delete
        // use top-level paths such as groups and groups/ followed by the id.
        crud(syteza.groupCreate(ACCOUNT), "accounts/IEAAAAAB/groups", Group::getId,
                syteza::groupQuery, "groups", syteza::groupUpdate, syteza::groupDelete, "groups/");
        crud(syteza.customFieldCreate(ACCOUNT), "accounts/IEAAAAAB/customfields", CustomField::getId,
                syteza::customFieldQuery, "customfields", syteza::customFieldUpdate, syteza::customFieldDelete,
                "customfields/");
        crud(syteza.webHookCreate(ACCOUNT), "accounts/IEAAAAAB/webhooks", WebHook::getId,
                syteza::webHookQuery, "webhooks", syteza::webHookUpdate, syteza::webHookDelete, "webhooks/");
        // Webhooks can also be created under a folder; only the POST path and a non-null id are
        // checked for that form.
        assertNotNull(only(run(syteza.webHookCreate(FOLDER), "POST folders/IEAAAAABI4AAAAAC/webhooks")).getId());

        // Invitations are listed under the account, so the list supplier is a lambda that captures
        // ACCOUNT rather than a no-argument method reference.
        Invitation invitation = crud(syteza.invitationCreate(ACCOUNT, "dave@example.com"),
                "accounts/IEAAAAAB/invitations", Invitation::getId, () -> syteza.invitationQuery(ACCOUNT),
                "accounts/IEAAAAAB/invitations", syteza::invitationUpdate, syteza::invitationDelete, "invitations/");
        assertEquals("dave@example.com", invitation.getEmail());

        // Changes are only listed; their parsed entries are not checked.
        run(syteza.changeQuery(ACCOUNT), "GET accounts/IEAAAAAB/changes");
    }

    @Test
    public void taskFamiliesCreateListUpdateAndDelete() {
        crud(syteza.commentCreate(TASK), "tasks/IEAAAAABKQAAAA7J/comments", Comment::getId,
                syteza::commentQuery, "comments", syteza::commentUpdate, syteza::commentDelete, "comments/");
        // A comment can also be created on a folder, and the parsed record must carry that
        // folder's id.
        assertEquals(FOLDER, only(run(syteza.commentCreate(FOLDER), "POST folders/IEAAAAABI4AAAAAC/comments"))
                .getFolderId());
        crud(syteza.timelogCreate(TASK), "tasks/IEAAAAABKQAAAA7J/timelogs", Timelog::getId,
                syteza::timelogQuery, "timelogs", syteza::timelogUpdate, syteza::timelogDelete, "timelogs/");
        crud(syteza.dependencyCreate(TASK), "tasks/IEAAAAABKQAAAA7J/dependencies", Dependency::getId,
                syteza::dependencyQuery, "dependencies", syteza::dependencyUpdate, syteza::dependencyDelete,
                "dependencies/");
    }

    @Test
    public void topicFamiliesCreateListUpdateAndDelete() {
        crud(syteza.topicCreate(), "topics", Topic::getId,
                syteza::topicQuery, "topics", syteza::topicUpdate, syteza::topicDelete, "topics/");
        // Topic comments get no update or delete here: one is created and must then show up in the
        // list.
        TopicComment comment = only(run(syteza.topicCommentCreate(), "POST topic_comments"));
        assertTrue(ids(run(syteza.topicCommentQuery(), "GET topic_comments"), TopicComment::getId)
                .contains(comment.getId()));
    }

    @Test
    public void colorsAndReviewsAreListed() {
        // Relies on the seeded data listing Blue first among the colors.
        Color blue = run(syteza.colorsQuery(), "GET colors").get(0);
        assertEquals("Blue", blue.getName());
        assertEquals("#3F88E1", blue.getHex());
        Review review = run(syteza.reviewQuery(), "GET reviews").get(0);
        // The PUT path is built at runtime from the id read from the list, and the update must
        // answer with the same review.
        assertEquals(review.getId(), only(run(syteza.reviewUpdate(review.getId()), "PUT reviews/" + review.getId())).getId());
        // Seeded user id; reading and updating it must both return a record with that id.
        IdOfUser alice = new IdOfUser("KUAAAADF");
        assertEquals(alice, only(run(syteza.userQuery(alice), "GET users/KUAAAADF")).getId());
        assertEquals(alice, only(run(syteza.userUpdate(alice), "PUT users/KUAAAADF")).getId());
    }

    @Test
    public void textSearchFindsTheTask() {
        // Internal text search with the single term "sync"; the reply is one result object whose
        // task list must include the seeded task's title.
        TextSearchResult found = only(run(internal.textSearchQuery().withTextSearch(Collections.singletonList("sync")),
                "GET internal/text_search"));
        assertTrue(ids(found.getTasks(), TaskSearchResult::getTitle).contains("Weekly sync"));
    }

    /**
     * Creates a record, finds it in the list, updates and deletes it by its parsed id, and checks the list no longer
     * holds it. Returns the created record.
     */
    private static <T, I> T crud(SytezaRequest<T> insert, String insertPath, Function<T, I> id,
                                 Supplier<? extends SytezaRequest<T>> query, String queryPath,
                                 Function<I, ? extends SytezaRequest<T>> update,
                                 Function<I, ? extends SytezaRequest<T>> delete, String itemPath) {
        // Create must return exactly one record, and its id drives every later request in the
        // chain.
        T created = only(run(insert, "POST " + insertPath));
        I createdId = id.apply(created);
        assertNotNull(createdId);
        // The first list must contain the new id, which shows the create reached the server's
        // data.
        assertTrue(ids(run(query.get(), "GET " + queryPath), id).contains(createdId));
        // Update and delete both answer with the record they touched; the expected path is
        // itemPath followed by the id's string form, for example groups/ and then the created id.
        assertEquals(createdId, id.apply(only(run(update.apply(createdId), "PUT " + itemPath + createdId))));
        assertEquals(createdId, id.apply(only(run(delete.apply(createdId), "DELETE " + itemPath + createdId))));
        // A second list after the delete must no longer hold the id.
        assertFalse(ids(run(query.get(), "GET " + queryPath), id).contains(createdId));
        return created;
    }

    /** Runs the request, checks the last request sent was "METHOD api/v3/path", and returns the parsed entries. */
    private static <T> List<T> run(SytezaRequest<T> request, String methodAndPath) {
        // The check below expects the logger to have recorded this request before exec returned,
        // which makes it the last entry of sent.
        List<T> entries = request.exec().entries();
        // Only the first space is replaced, so "GET colors" becomes "GET api/v3/colors"; the
        // logged url must therefore be the bare path, without a host.
        assertEquals(methodAndPath.replaceFirst(" ", " api/v3/"), sent.get(sent.size() - 1));
        return entries;
    }

    private static <T> T only(List<T> entries) {
        // Fails on an empty reply and on a reply with more than one entry.
        assertEquals(1, entries.size());
        return entries.get(0);
    }

    /**
     * Maps entries in order and keeps duplicates; callers use it for contains checks, and with
     * getTitle it collects titles rather than ids.
     */
    private static <T, I> List<I> ids(List<T> entries, Function<T, I> id) {
        List<I> ids = new ArrayList<>();
        for (T entry : entries) {
            ids.add(id.apply(entry));
        }
        return ids;
    }
}
