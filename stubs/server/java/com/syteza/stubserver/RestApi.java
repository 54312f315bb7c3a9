// Stand-in for the backend's REST API v3 (api/v3, api/v3/internal, api/v3/conference) and the app's own endpoints, served from the store.
package com.syteza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import okhttp3.mockwebserver.MockResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.syteza.stubserver.StubServer.error;
import static com.syteza.stubserver.StubServer.json;
import static com.syteza.stubserver.Store.str;
import static com.syteza.stubserver.Store.strings;

/**
 * Answers the REST paths with one generic set of operations on the store's collections, the collection named by
 * the path: {@code GET coll} (list, filtered by the query parameters), {@code GET|PUT|DELETE coll/id1,id2},
 * {@code GET|POST parentColl/parentId/coll} (list or insert under a parent), {@code POST coll}. Replies are the API
 * envelope {@code {"kind": coll, "data": [...]}}; errors {@code {"error", "errorDescription"}} with 400/403/404.
 * Records are JSON objects whose keys are the client's field names; a few computed views (a contact's {@code me},
 * a workflow's {@code customStatuses}) and per-collection defaults on insert make them what the client reads.
 */
final class RestApi {

    private static final Logger log = LoggerFactory.getLogger(RestApi.class);

    /** Parameters that shape the reply (fields, paging, text format) rather than select records. */
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList("fields", "descendants", "subTasks",
            "limit", "pageSize", "nextPageToken", "plainText", "withInvitations", "latestDescription", "metadata",
            "sortField", "sortOrder", "idsOnly", "withUrls", "versions", "suggestedWtalkInvitees", "eventsLimit",
            "filter", "folderOnly", "topLevelOnly", "project", "customField", "customFields", "customColumns",
            "urlSearch", "messageId", "permalinkIds", "sameEntityLimit", "application", "size", "url",
            "authorizationRequired", "entityIds", "myWorkSection", "myWorkBefore", "myWorkAfter", "inheritSharing",
            "sharingToken", "conferenceMetadata", "suggestedParents", "deleted"));

    /** Parameters of inserts and updates that shape the reply or authorize, rather than carry a value to keep. */
    private static final Set<String> NOT_STORED = new HashSet<>(Arrays.asList("fields", "plainText", "entityIds",
            "idsOnly", "latestDescription", "withInvitations", "sharingToken"));

    /** Parameter name -> record field, for parameters named after the thing rather than the id field. */
    private static final Map<String, String> FIELD_OF_PARAM = new HashMap<>();

    static {
        FIELD_OF_PARAM.put("members", "memberIds");
        FIELD_OF_PARAM.put("shareds", "sharedIds");
        FIELD_OF_PARAM.put("parents", "parentIds");
        FIELD_OF_PARAM.put("responsibles", "responsibleIds");
        FIELD_OF_PARAM.put("followers", "followerIds");
        FIELD_OF_PARAM.put("folder", "folderId");
        FIELD_OF_PARAM.put("workflow", "workflowId");
        FIELD_OF_PARAM.put("widget", "widgetIds");
        FIELD_OF_PARAM.put("types", "type");
        FIELD_OF_PARAM.put("notificationTypes", "type");
    }

    private final Store store;
    /** push messages waiting per device (cloudId), fetched by the push stand-in from /gcm/receive */
    private final Map<String, List<JsonObject>> pushes = new HashMap<>();
    /** told of each task an update changed (the socket service, for meeting agendas) */
    private Consumer<JsonObject> taskUpdated = task -> { };

    RestApi(Store store) {
        this.store = store;
    }

    void onTaskUpdated(Consumer<JsonObject> listener) {
        taskUpdated = listener;
    }

    MockResponse handle(StubServer.Exchange x) {
        List<String> s = x.segments;
        String first = s.isEmpty() ? "" : s.get(0);
        if (first.equals("create_conference") && x.method.equals("POST")) {
            return createConference(x);
        }
        if (x.path.equals("/ui/ucms_register") || x.path.equals("/ui/ucms_unregister")) {
            return device(x, x.path.endsWith("/ucms_register"));
        }
        if (x.path.equals("/stat/wtalk-android")) {
            return stats(x);
        }
        if (x.path.equals("/gcm/receive")) {
            List<JsonObject> waiting = pushes.remove(x.param("cloudId"));
            JsonObject reply = new JsonObject();
            reply.add("messages", toArray(waiting == null ? Collections.<JsonObject>emptyList() : waiting));
            return json(200, reply);
        }
        if (first.equals("api") && s.size() > 2 && s.get(1).equals("v3")) {
            List<String> p = new ArrayList<>(s.subList(2, s.size()));
            if (p.get(0).equals("internal") || p.get(0).equals("conference")) {
                p.remove(0);
            }
            if (!p.isEmpty()) {
                return api(x, p);
            }
        }
        return error(404, "resource_not_found", "No such path: " + x.path);
    }

    private MockResponse api(StubServer.Exchange x, List<String> p) {
        if (p.size() == 1 && x.params.containsKey("entityIds")) {
            p.add(String.join(",", values(x.param("entityIds"))));
        }
        if (p.get(0).equals("users")) {
            p.set(0, "contacts"); // a user is its contact
        }
        String coll = p.get(0);
        switch (coll) {
            case "preview":
                return preview(x);
            case "ids":
                return legacyIds(x);
            case "session":
                JsonObject session = new JsonObject();
                session.addProperty("session", store.issueAccessToken(x.user));
                return envelope(x, "session", Collections.singletonList(session));
            case "domains":
                JsonObject domains = new JsonObject();
                domains.addProperty("userId", me(x));
                String email = str(x.user, "email");
                domains.add("domains", Store.array(Collections.singleton(email.substring(email.indexOf('@') + 1))));
                return envelope(x, "domains", Collections.singletonList(domains));
            case "text_search":
                return textSearch(x);
            case "copy_folder":
                return p.size() == 2 ? copyFolder(x, p.get(1)) : error(400, "invalid_request", "folder id required");
            default:
                break;
        }
        if (p.size() >= 3 && p.get(2).equals("text_search")) {
            return textSearch(x);
        }
        if (coll.equals("attachments") && p.size() >= 3) {
            return attachmentContent(x, p.get(1), p.get(2));
        }
        if (p.size() == 1) {
            if (x.method.equals("POST")) {
                return envelope(x, coll, Collections.singletonList(insert(x, coll, null, null)));
            }
            return list(x, coll, null, null);
        }
        if (p.size() == 2) {
            return byIds(x, coll, Arrays.asList(p.get(1).split(",")));
        }
        String parentColl = coll;
        String parentId = p.get(1);
        coll = p.get(2);
        JsonObject parent = store.find(parentColl, parentId);
        if (parent == null) {
            return error(404, "resource_not_found", parentColl + " " + parentId + " not found");
        }
        if (x.method.equals("POST")) {
            return envelope(x, coll, Collections.singletonList(insert(x, coll, parentColl, parent)));
        }
        return list(x, coll, parentColl, parentId);
    }

    // ---- generic operations ----

    private MockResponse list(StubServer.Exchange x, String coll, String parentColl, String parentId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : store.collection(coll)) {
            if (visible(x, coll, o) && (parentColl == null || linked(o, parentColl, coll, parentId))
                    && matches(x, coll, o)) {
                result.add(o);
            }
        }
        if (Boolean.parseBoolean(x.param("idsOnly"))) {
            List<String> ids = new ArrayList<>();
            for (JsonObject o : result) {
                ids.add(str(o, "id"));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("kind", coll);
            reply.add("data", Store.array(ids));
            return json(200, reply);
        }
        return envelope(x, coll, result);
    }

    private MockResponse byIds(StubServer.Exchange x, String coll, List<String> ids) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids) {
            JsonObject o = store.find(coll, id);
            if (o != null && visible(x, coll, o)) {
                found.add(o);
            }
        }
        if (found.isEmpty()) {
            return error(404, "resource_not_found", coll + " " + ids + " not found");
        }
        switch (x.method) {
            case "PUT":
                for (JsonObject o : found) {
                    MockResponse refused = update(x, coll, o);
                    if (refused != null) {
                        return refused;
                    }
                    if (coll.equals("tasks")) {
                        taskUpdated.accept(o);
                    }
                }
                break;
            case "DELETE":
                for (JsonObject o : found) {
                    store.collection(coll).remove(o);
                    for (String parent : strings(o, "parentIds")) {
                        JsonObject folder = store.find("folders", parent);
                        if (folder != null && folder.has("childIds")) {
                            folder.add("childIds", Store.array(without(strings(folder, "childIds"), o)));
                        }
                    }
                }
                break;
            default:
                break;
        }
        return envelope(x, coll, found);
    }

    private static List<String> without(List<String> ids, JsonObject o) {
        ids.remove(str(o, "id"));
        return ids;
    }

    /**
     * A new record from the request's parameters, linked to its parent, with the collection's defaults (ids,
     * dates, author, membership).
     */
    private JsonObject insert(StubServer.Exchange x, String coll, String parentColl, JsonObject parent) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> param : x.params.entrySet()) {
            if (!NOT_STORED.contains(param.getKey())) {
                String field = FIELD_OF_PARAM.containsKey(param.getKey()) ? FIELD_OF_PARAM.get(param.getKey()) : param.getKey();
                o.add(field, value(param.getValue()));
            }
        }
        String accountId = parentColl == null ? firstAccount(x)
                : parentColl.equals("accounts") ? str(parent, "id")
                : parent.has("accountId") ? str(parent, "accountId") : firstAccount(x);
        if (parentColl != null) {
            String link = linkField(parentColl, coll);
            o.add(link, link.endsWith("Ids") ? Store.array(Collections.singleton(str(parent, "id")))
                    : new JsonPrimitive(str(parent, "id")));
        }
        String id = store.newId(coll, accountId);
        o.addProperty("id", id);
        if (!coll.equals("chatmessages") && !coll.equals("customstatuses") && !o.has("accountId")) {
            o.addProperty("accountId", accountId);
        }
        String now = now();
        setIfAbsent(o, "createdDate", now);
        String me = me(x);
        switch (coll) {
            case "tasks":
                setIfAbsent(o, "status", "Active");
                o.addProperty("updatedDate", now);
                o.addProperty("briefDescription", str(o, "description"));
                o.addProperty("permalink", "https://localhost/open.htm?id=" + Store.decode(id)[1]);
                o.add("authorIds", Store.array(Collections.singleton(me)));
                o.add("sharedIds", Store.array(union(strings(o, "sharedIds"), me)));
                setIfAbsent(o, "responsibleIds", new JsonArray());
                setIfAbsent(o, "parentIds", new JsonArray());
                break;
            case "folders":
                o.addProperty("updatedDate", now);
                o.add("childIds", new JsonArray());
                o.add("sharedIds", Store.array(union(strings(o, "sharedIds"), me)));
                if (parent != null && parentColl.equals("folders")) {
                    parent.add("childIds", Store.array(union(strings(parent, "childIds"), id)));
                }
                break;
            case "chatchannels":
                o.add("memberIds", Store.array(union(strings(o, "memberIds"), me)));
                setIfAbsent(o, "archived", false);
                break;
            case "chatmessages":
                o.addProperty("authorId", me);
                o.addProperty("type", "UserMessage");
                o.addProperty("lastUpdatedDate", now);
                break;
            case "attachments":
                for (Map.Entry<String, byte[]> file : x.files.entrySet()) {
                    setIfAbsent(o, "name", file.getKey());
                    o.addProperty("size", file.getValue().length);
                    o.addProperty("content", Base64.getEncoder().encodeToString(file.getValue()));
                }
                o.addProperty("authorId", me);
                break;
            case "timelogs":
                o.addProperty("userId", me);
                break;
            default:
                setIfAbsent(o, "authorId", me);
                break;
        }
        store.collection(coll).add(o);
        log.debug("inserted {} {}", coll, id);
        return o;
    }

    /**
     * Applies the parameters to a record: {@code addX}/{@code removeX} edit the list field X names, others set the
     * field. A conference {@code sharingToken} that matches the task's shares the task with the caller. Returns an
     * error reply if refused, else null.
     */
    private MockResponse update(StubServer.Exchange x, String coll, JsonObject o) {
        String token = x.params.get("sharingToken");
        if (token != null) {
            if (!token.equals(str(o, "sharingToken"))) {
                return error(403, "access_denied", "Wrong sharing token");
            }
            o.add("sharedIds", Store.array(union(strings(o, "sharedIds"), me(x))));
        }
        for (Map.Entry<String, String> param : x.params.entrySet()) {
            String k = param.getKey();
            if (NOT_STORED.contains(k)) {
                continue;
            }
            boolean add = k.startsWith("add") && k.length() > 3 && Character.isUpperCase(k.charAt(3));
            boolean remove = k.startsWith("remove") && k.length() > 6 && Character.isUpperCase(k.charAt(6));
            if (add || remove) {
                String field = listField(o, Character.toLowerCase(k.charAt(add ? 3 : 6)) + k.substring(add ? 4 : 7));
                Set<String> current = new LinkedHashSet<>(strings(o, field));
                if (add) {
                    current.addAll(values(param.getValue()));
                } else {
                    current.removeAll(values(param.getValue()));
                }
                o.add(field, Store.array(current));
            } else if (k.equals("restore")) {
                o.addProperty("deleted", false);
            } else {
                o.add(FIELD_OF_PARAM.containsKey(k) ? FIELD_OF_PARAM.get(k) : k, value(param.getValue()));
            }
        }
        if (o.has("updatedDate")) {
            o.addProperty("updatedDate", now());
        }
        if (o.has("lastUpdatedDate")) {
            o.addProperty("lastUpdatedDate", now());
        }
        if (o.has("description") && o.has("briefDescription")) {
            o.addProperty("briefDescription", str(o, "description"));
        }
        return null;
    }

    /** The list field a name like "members", "shareds" or "excludedStatuses" stands for. */
    private static String listField(JsonObject o, String name) {
        if (FIELD_OF_PARAM.containsKey(name)) {
            return FIELD_OF_PARAM.get(name);
        }
        String singular = name.endsWith("s") ? name.substring(0, name.length() - 1) : name;
        for (String candidate : new String[] {name, singular + "Ids", name + "Ids"}) {
            if (o.has(candidate)) {
                return candidate;
            }
        }
        return name.endsWith("Ids") ? name : singular + "Ids";
    }

    /**
     * True if the record passes every selecting parameter: equal to (or, for lists, sharing a value with) a record
     * field of the parameter's name (or its {@code ...Ids} form); special meanings for me, myWork, title,
     * textSearch, tasks (contacts in those tasks) and createdDateBefore. Date ranges and reply-shaping parameters
     * select nothing.
     */
    private boolean matches(StubServer.Exchange x, String coll, JsonObject o) {
        for (Map.Entry<String, String> param : x.params.entrySet()) {
            String k = param.getKey();
            String v = param.getValue();
            if (NOT_FILTERS.contains(k) || k.endsWith("Date") || x.method.equals("POST")) {
                continue;
            }
            List<String> wanted = values(v);
            switch (k) {
                case "me":
                    if (Boolean.parseBoolean(v) && !str(o, "id").equals(me(x))) {
                        return false;
                    }
                    continue;
                case "myWork":
                    if (Boolean.parseBoolean(v) && !strings(o, "responsibleIds").contains(me(x))) {
                        return false;
                    }
                    continue;
                case "title":
                case "textSearch":
                    String text = str(o, "title") + " " + (k.equals("title") ? "" : str(o, "description"));
                    if (!containsAny(text, k.equals("title") ? Collections.singletonList(v) : wanted)) {
                        return false;
                    }
                    continue;
                case "createdDateBefore":
                    if (str(o, "createdDate").compareTo(v) >= 0) {
                        return false;
                    }
                    continue;
                case "tasks":
                case "folders":
                    if (coll.equals("contacts")) {
                        if (!sharedIn(k, str(o, "id"), wanted)) {
                            return false;
                        }
                        continue;
                    }
                    break;
                default:
                    break;
            }
            String field = FIELD_OF_PARAM.containsKey(k) ? FIELD_OF_PARAM.get(k) : listField(o, k);
            if (!o.has(field)) {
                if (wanted.contains("true")) {
                    return false;
                }
                continue;
            }
            if (Collections.disjoint(strings(o, field), wanted)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the contact is an author, assignee or sharer of one of the tasks (or folders). */
    private boolean sharedIn(String coll, String contactId, List<String> ids) {
        for (String id : ids) {
            JsonObject task = store.find(coll, id);
            if (task != null && (strings(task, "authorIds").contains(contactId)
                    || strings(task, "responsibleIds").contains(contactId)
                    || strings(task, "sharedIds").contains(contactId))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the caller may see the record: accounts it belongs to, its notifications, channels it is in. */
    private boolean visible(StubServer.Exchange x, String coll, JsonObject o) {
        String me = me(x);
        switch (coll) {
            case "accounts":
                return !o.has("memberIds") || strings(o, "memberIds").contains(me);
            case "notifications":
                return !o.has("recipientIds") || strings(o, "recipientIds").contains(me);
            case "chatchannels":
                return str(o, "type").equals("Public") || strings(o, "memberIds").contains(me);
            default:
                return true;
        }
    }

    /** The field of a record in coll that holds the id of its parent in parentColl. */
    private static String linkField(String parentColl, String coll) {
        switch (parentColl) {
            case "folders":
                return coll.equals("tasks") || coll.equals("folders") ? "parentIds" : "folderId";
            case "chatchannels":
                return "channelId";
            case "widgets":
                return "widgetId";
            default:
                return parentColl.substring(0, parentColl.length() - 1) + "Id";
        }
    }

    private static boolean linked(JsonObject o, String parentColl, String coll, String parentId) {
        return strings(o, linkField(parentColl, coll)).contains(parentId);
    }

    // ---- particular paths ----

    /** GET ids?ids=[..]&type=ApiV2Task: the API v3 id of each old numeric id (the number inside the v3 id). */
    private MockResponse legacyIds(StubServer.Exchange x) {
        String type = x.param("type");
        String coll = type.contains("Folder") ? "folders" : type.contains("Account") ? "accounts"
                : type.contains("User") || type.contains("Contact") ? "contacts" : type.contains("Comment") ? "comments"
                : type.contains("Attachment") ? "attachments" : "tasks";
        List<JsonObject> result = new ArrayList<>();
        for (String old : values(x.param("ids"))) {
            for (JsonObject o : store.collection(coll)) {
                int[] numbers = Store.decode(str(o, "id"));
                if (numbers.length > 0 && String.valueOf(numbers[numbers.length - 1]).equals(old)) {
                    JsonObject id = new JsonObject();
                    id.addProperty("id", str(o, "id"));
                    id.addProperty("apiV2Id", old);
                    result.add(id);
                }
            }
        }
        return envelope(x, "ids", result);
    }

    private MockResponse textSearch(StubServer.Exchange x) {
        List<String> terms = values(x.param("textSearch"));
        JsonObject r = new JsonObject();
        for (String coll : new String[] {"tasks", "folders"}) {
            JsonArray found = new JsonArray();
            for (JsonObject o : store.collection(coll)) {
                if (containsAny(str(o, "title"), terms)) {
                    JsonObject hit = new JsonObject();
                    for (String f : new String[] {"id", "title", "parentIds", "customStatusId", "responsibleIds", "color"}) {
                        if (o.has(f)) {
                            hit.add(f, o.get(f));
                        }
                    }
                    found.add(hit);
                }
            }
            r.add(coll, found);
        }
        return envelope(x, "text_search", Collections.singletonList(r));
    }

    /** POST copy_folder/{id}: a copy titled {@code title} under {@code parent}. */
    private MockResponse copyFolder(StubServer.Exchange x, String id) {
        JsonObject source = store.find("folders", id);
        JsonObject parent = store.find("folders", x.param("parent"));
        if (source == null || parent == null) {
            return error(404, "resource_not_found", "folder not found");
        }
        JsonObject copy = source.deepCopy();
        String copyId = store.newId("folders", str(source, "accountId"));
        copy.addProperty("id", copyId);
        copy.addProperty("title", x.param("title"));
        copy.add("parentIds", Store.array(Collections.singleton(str(parent, "id"))));
        copy.add("childIds", new JsonArray());
        copy.addProperty("createdDate", now());
        parent.add("childIds", Store.array(union(strings(parent, "childIds"), copyId)));
        store.collection("folders").add(copy);
        return envelope(x, "folders", Collections.singletonList(copy));
    }

    /** GET preview?url=..: the bytes of the attachment stored under that url. */
    private MockResponse preview(StubServer.Exchange x) {
        for (JsonObject a : store.collection("attachments")) {
            if (str(a, "url").equals(x.param("url"))) {
                return attachmentContent(x, str(a, "id"), "preview");
            }
        }
        return error(404, "resource_not_found", "no attachment at " + x.param("url"));
    }

    /** attachments/{id}/download|preview[/name] (raw bytes) and attachments/{id}/url. */
    private MockResponse attachmentContent(StubServer.Exchange x, String id, String what) {
        JsonObject a = store.find("attachments", id);
        if (a == null) {
            return error(404, "resource_not_found", "attachment " + id + " not found");
        }
        if (what.equals("url")) {
            JsonObject url = new JsonObject();
            url.addProperty("url", "https://localhost/api/v3/attachments/" + id + "/download/" + str(a, "name"));
            return envelope(x, "attachments", Collections.singletonList(url));
        }
        byte[] bytes = a.has("content") ? Base64.getDecoder().decode(str(a, "content"))
                : str(a, "url").getBytes(StandardCharsets.UTF_8);
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/octet-stream")
                .setBody(new okio.Buffer().write(bytes));
    }

    /**
     * POST create_conference, JSON {title, description, invitees, account_id}: a meeting task in the account's
     * meetings folder, shared with the invitees (who are rung when its conference starts). Answers
     * {@code {"task_id", "type"}} without the API envelope.
     */
    private MockResponse createConference(StubServer.Exchange x) {
        JsonObject b = x.jsonBody == null ? new JsonObject() : x.jsonBody;
        String accountId = b.has("account_id") && !b.get("account_id").isJsonNull() ? str(b, "account_id") : firstAccount(x);
        if (store.find("accounts", accountId) == null) {
            return error(404, "resource_not_found", "account " + accountId + " not found");
        }
        String folderId = "";
        for (JsonObject f : store.collection("folders")) {
            if (str(f, "accountId").equals(accountId) && (folderId.isEmpty() || str(f, "title").equals("Meetings"))) {
                folderId = str(f, "id");
            }
        }
        String me = me(x);
        String id = store.newId("tasks", accountId);
        String now = now();
        List<String> invitees = strings(b, "invitees");
        JsonObject task = new JsonObject();
        task.addProperty("id", id);
        task.addProperty("accountId", accountId);
        task.addProperty("title", str(b, "title"));
        task.addProperty("description", str(b, "description"));
        task.addProperty("briefDescription", str(b, "description"));
        task.addProperty("status", "Active");
        // a new task takes the standard Active status of its account's standard workflow, as every task has one
        for (JsonObject workflow : store.collection("workflows")) {
            for (JsonObject status : store.collection("customstatuses")) {
                if (accountId.equals(str(workflow, "accountId")) && workflow.get("standard").getAsBoolean()
                        && str(workflow, "id").equals(str(status, "workflowId")) && status.get("standard").getAsBoolean()
                        && "Active".equals(str(status, "group"))) {
                    task.addProperty("customStatusId", str(status, "id"));
                }
            }
        }
        task.addProperty("permalink", "https://localhost/open.htm?id=" + Store.decode(id)[1]);
        task.add("parentIds", Store.array(folderId.isEmpty() ? Collections.<String>emptyList() : Collections.singleton(folderId)));
        task.add("authorIds", Store.array(Collections.singleton(me)));
        task.add("responsibleIds", Store.array(Collections.singleton(me)));
        task.add("sharedIds", Store.array(union(invitees, me)));
        task.add("inviteeIds", Store.array(invitees));
        task.addProperty("createdDate", now);
        task.addProperty("updatedDate", now);
        store.collection("tasks").add(task);
        JsonObject reply = new JsonObject();
        reply.addProperty("task_id", id);
        reply.addProperty("type", "task");
        return json(200, reply);
    }

    /** ui/ucms_register (cloudId, appVersion, device_id) and ui/ucms_unregister (cloudId): the push devices. */
    private MockResponse device(StubServer.Exchange x, boolean register) {
        String cloudId = x.param("cloudId");
        if (cloudId.isEmpty()) {
            return error(400, "invalid_parameter", "cloudId is required");
        }
        for (Iterator<JsonObject> it = store.collection("devices").iterator(); it.hasNext(); ) {
            if (str(it.next(), "cloudId").equals(cloudId)) {
                it.remove();
            }
        }
        if (register) {
            JsonObject device = new JsonObject();
            device.addProperty("cloudId", cloudId);
            device.addProperty("appVersion", x.param("appVersion"));
            device.addProperty("deviceId", x.param("device_id"));
            device.addProperty("contactId", me(x));
            store.collection("devices").add(device);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("kind", "ucms");
        reply.add("data", Store.array(Collections.singleton(cloudId)));
        return json(200, reply);
    }

    /** stat/wtalk-android (events, profile as JSON text): kept in the "stats" collection. */
    private MockResponse stats(StubServer.Exchange x) {
        JsonElement events = value(x.param("events"));
        if (events.isJsonArray()) {
            for (JsonElement e : events.getAsJsonArray()) {
                JsonObject stat = new JsonObject();
                stat.addProperty("contactId", me(x));
                stat.add("event", e);
                stat.add("profile", value(x.param("profile")));
                store.collection("stats").add(stat);
            }
        }
        return envelope(x, "stats", Collections.<JsonObject>emptyList());
    }

    /**
     * Queues a push message (the extras the app's push service reads) for every device the contact registered.
     */
    void push(String contactId, JsonObject extras) {
        for (JsonObject device : store.collection("devices")) {
            if (str(device, "contactId").equals(contactId)) {
                List<JsonObject> waiting = pushes.get(str(device, "cloudId"));
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    pushes.put(str(device, "cloudId"), waiting);
                }
                waiting.add(extras);
            }
        }
    }

    // ---- helpers ----

    /** The reply envelope, with each record as the caller sees it (a contact's {@code me}, a workflow's statuses). */
    private MockResponse envelope(StubServer.Exchange x, String kind, List<JsonObject> records) {
        JsonObject reply = new JsonObject();
        reply.addProperty("kind", kind);
        JsonArray data = new JsonArray();
        for (JsonObject o : records) {
            data.add(view(x, kind, o));
        }
        reply.add("data", data);
        return json(200, reply);
    }

    private JsonObject view(StubServer.Exchange x, String coll, JsonObject o) {
        JsonObject v = o.deepCopy();
        switch (coll) {
            case "contacts":
                v.addProperty("me", str(o, "id").equals(me(x)));
                break;
            case "workflows":
                JsonArray statuses = new JsonArray();
                for (JsonObject s : store.collection("customstatuses")) {
                    if (str(s, "workflowId").equals(str(o, "id"))) {
                        statuses.add(s.deepCopy());
                    }
                }
                v.add("customStatuses", statuses);
                break;
            case "attachments":
                v.remove("content");
                break;
            default:
                break;
        }
        return v;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    static String me(StubServer.Exchange x) {
        return str(x.user, "contactId");
    }

    private String firstAccount(StubServer.Exchange x) {
        for (JsonObject a : store.collection("accounts")) {
            if (strings(a, "memberIds").contains(me(x))) {
                return str(a, "id");
            }
        }
        return "";
    }

    private static Set<String> union(List<String> values, String extra) {
        Set<String> s = new LinkedHashSet<>(values);
        s.add(extra);
        return s;
    }

    private static void setIfAbsent(JsonObject o, String field, Object value) {
        if (!o.has(field)) {
            o.add(field, value instanceof JsonElement ? (JsonElement) value
                    : value instanceof Boolean ? new JsonPrimitive((Boolean) value) : new JsonPrimitive(value.toString()));
        }
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    /**
     * A parameter's values: the elements of a JSON array ({@code ["a","b"]}, also {@code [a,b]}) or a comma list.
     */
    static List<String> values(String v) {
        List<String> result = new ArrayList<>();
        String t = v.trim();
        if (t.startsWith("[")) {
            try {
                for (JsonElement e : new JsonParser().parse(t).getAsJsonArray()) {
                    result.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
                }
                return result;
            } catch (RuntimeException e) {
                t = t.substring(1, t.endsWith("]") ? t.length() - 1 : t.length());
            }
        }
        for (String s : t.split(",")) {
            if (!s.trim().isEmpty()) {
                result.add(s.trim().replaceAll("^\"|\"$", ""));
            }
        }
        return result;
    }

    /** Whether the text holds one of the terms, ignoring case. */
    private static boolean containsAny(String text, List<String> terms) {
        for (String term : terms) {
            if (text.toLowerCase().contains(term.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /** A parameter as a JSON value: JSON arrays and objects parsed, true/false as booleans, else text. */
    static JsonElement value(String v) {
        String t = v.trim();
        if (t.startsWith("[") || t.startsWith("{")) {
            try {
                return new JsonParser().parse(t);
            } catch (RuntimeException ignored) {
                // plain text that happens to start with a bracket
            }
        }
        if (t.equals("true") || t.equals("false")) {
            return new JsonPrimitive(Boolean.parseBoolean(t));
        }
        return new JsonPrimitive(v);
    }
}
