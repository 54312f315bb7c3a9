// Stand-in for the backend's database: the in-memory store of the stand-in server, seeded from stubs/server/data.json.
package com.syteza.stubserver;

import com.google.common.io.BaseEncoding;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Users, OAuth2 clients, issued tokens and one list of JSON records per API collection (accounts, contacts, tasks,
 * ...). Callers lock the store itself ({@code synchronized (store)}) around each request, so the lists need no
 * locking of their own.
 */
final class Store {

    private static final BaseEncoding BASE32 = BaseEncoding.base32().omitPadding();
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Type byte of the second id pair (after the account pair 'A') per collection; others use the first letter.
     */
    private static final Map<String, Character> ID_TYPES = new HashMap<>();

    static {
        ID_TYPES.put("tasks", 'T');
        ID_TYPES.put("folders", 'G');
        ID_TYPES.put("workflows", 'K');
        ID_TYPES.put("customstatuses", 'S');
        ID_TYPES.put("chatchannels", 'C');
        ID_TYPES.put("chatmessages", 'M');
        ID_TYPES.put("notifications", 'N');
    }

    final List<JsonObject> clients = new ArrayList<>();
    final List<JsonObject> users = new ArrayList<>();
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    /** access token or session cookie -> user e-mail */
    private final Map<String, String> accessTokens = new HashMap<>();
    /** refresh token -> user e-mail */
    private final Map<String, String> refreshTokens = new HashMap<>();
    private int nextNumber = 5000;

    static Store load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    private Store(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("clients")) {
            clients.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.add(e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> c : seed.getAsJsonObject("collections").entrySet()) {
            for (JsonElement e : c.getValue().getAsJsonArray()) {
                collection(c.getKey()).add(e.getAsJsonObject());
            }
        }
    }

    /** The live list of a collection, created empty on first use. */
    List<JsonObject> collection(String name) {
        List<JsonObject> list = collections.get(name);
        if (list == null) {
            list = new ArrayList<>();
            collections.put(name, list);
        }
        return list;
    }

    JsonObject find(String collection, String id) {
        for (JsonObject o : collection(collection)) {
            if (id.equals(str(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    JsonObject user(String field, String value) {
        for (JsonObject u : users) {
            if (value != null && value.equalsIgnoreCase(str(u, field))) {
                return u;
            }
        }
        return null;
    }

    boolean isClient(String clientId, String secret) {
        for (JsonObject c : clients) {
            if (str(c, "clientId").equals(clientId) && str(c, "clientSecret").equals(secret)) {
                return true;
            }
        }
        return false;
    }

    /** Issues a new access token for the user and returns it; the refresh token is issued by {@link #refreshFor}. */
    String issueAccessToken(JsonObject user) {
        String token = randomToken();
        accessTokens.put(token, str(user, "email"));
        return token;
    }

    String refreshFor(JsonObject user) {
        String token = randomToken();
        refreshTokens.put(token, str(user, "email"));
        return token;
    }

    /** The user an access token (or session cookie) was issued to, or null. */
    JsonObject userByAccessToken(String token) {
        return token == null ? null : user("email", accessTokens.get(token));
    }

    JsonObject userByRefreshToken(String token) {
        return token == null ? null : user("email", refreshTokens.get(token));
    }

    /**
     * A new API v3 style id: the account pair ('A', account number) then the collection's type byte with a fresh
     * number, in the base32 form the client's APIv3Id reads (tasks decode with deserialize2(id, 'A', 'T')).
     */
    String newId(String collection, String accountId) {
        int number = ++nextNumber;
        if ("accounts".equals(collection) || "contacts".equals(collection)) {
            return encode(collection.equals("accounts") ? 'A' : 'U', number);
        }
        Character type = ID_TYPES.get(collection);
        char t = type != null ? type : Character.toUpperCase(collection.charAt(0));
        return encode('A', accountNumber(accountId), t, number);
    }

    /** The number inside an account id ("IEAAAAAB" is 1); 1 for ids of another form. */
    static int accountNumber(String accountId) {
        int[] n = decode(accountId);
        return n.length == 1 ? n[0] : 1;
    }

    /** The numbers inside an API v3 id (type bytes dropped), or an empty array if it isn't one. */
    static int[] decode(String id) {
        try {
            ByteBuffer b = ByteBuffer.wrap(BASE32.decode(id));
            if (b.remaining() % 5 != 0) {
                return new int[0];
            }
            int[] result = new int[b.remaining() / 5];
            for (int i = 0; i < result.length; i++) {
                b.get();
                result[i] = b.getInt();
            }
            return result;
        } catch (RuntimeException e) {
            return new int[0];
        }
    }

    private static String encode(Object... typeAndNumber) {
        ByteBuffer b = ByteBuffer.allocate(typeAndNumber.length / 2 * 5);
        for (int i = 0; i < typeAndNumber.length; i += 2) {
            b.put((byte) ((Character) typeAndNumber[i]).charValue());
            b.putInt((Integer) typeAndNumber[i + 1]);
        }
        return BASE32.encode(b.array());
    }

    static String randomToken() {
        byte[] bytes = new byte[20];
        RANDOM.nextBytes(bytes);
        return BaseEncoding.base16().lowerCase().encode(bytes);
    }

    /** A field as text ("" when absent or null). */
    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The field's values as strings: the elements of an array field, or the single value. */
    static List<String> strings(JsonObject o, String field) {
        List<String> result = new ArrayList<>();
        JsonElement e = o.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                result.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
        } else if (e != null && !e.isJsonNull()) {
            result.add(str(o, field));
        }
        return result;
    }

    static JsonArray array(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(new JsonPrimitive(v));
        }
        return a;
    }
}
