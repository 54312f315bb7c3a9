/*
 * Packs typed integer ids into compact Base32 strings and unpacks them with checks. Each
 * serializeK writes K pairs, each a type byte followed by a four-byte big-endian int, into an
 * exactly sized ByteBuffer and encodes the whole array. The matching deserializeK reads the pairs
 * back in the same order, checks each type byte and rejects leftover bytes. serializeN and
 * deserializeN handle bare ints with no type bytes, and every decoding failure surfaces as an
 * IllegalArgumentException carrying the underlying error as its cause.
 */
package com.syteza.api.v3;

import com.google.common.io.BaseEncoding;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Implementation of API v3 ID serialization algorithm.
 */
public final class APIv3Id {

    /**
     * Base32 without padding characters: a 5-byte buffer encodes to exactly 8 characters, a
     * 10-byte one to 16 and a 15-byte one to 24.
     */
    private static final BaseEncoding ENCODER = BaseEncoding.base32().omitPadding();

    private APIv3Id() {}

    public static String serialize1(
            final int type1,
            final int id1) {
        // One pair is 1 type byte plus 4 id bytes, and the pairs fill the buffer exactly, so
        // array() holds no unused bytes.
        final ByteBuffer buffer = ByteBuffer.allocate(1 * 4 + 1);
        append(buffer, type1, id1);
        return ENCODER.encode(buffer.array());
    }

    public static String serialize2(
            final int type1,
            final int id1,
            final int type2,
            final int id2) {
        final ByteBuffer buffer = ByteBuffer.allocate(2 * 4 + 2);
        // Order matters here, because the first pair written is the first one deserialize2 checks.
        append(buffer, type1, id1);
        append(buffer, type2, id2);
        return ENCODER.encode(buffer.array());
    }

    public static String serialize3(
            final int type1,
            final int id1,
            final int type2,
            final int id2,
            final int type3,
            final int id3) {
        final ByteBuffer buffer = ByteBuffer.allocate(3 * 4 + 3);
        append(buffer, type1, id1);
        append(buffer, type2, id2);
        append(buffer, type3, id3);
        return ENCODER.encode(buffer.array());
    }

    public static String serializeN(final int[] ids) {
        // Only 4 bytes per id and no type bytes: 3 ids make 12 bytes, which encode to 20
        // characters.
        ByteBuffer buffer = ByteBuffer.allocate(ids.length * 4);
        for (int id : ids) {
            buffer.putInt(id);
        }
        return ENCODER.encode(buffer.array());
    }

    public static int deserialize1(final String id, final int typeOfId) {
        try {
            if (id == null) {
                throw new IllegalArgumentException("Id is null");
            }
            // Malformed Base32 makes decode throw IllegalArgumentException, which the catch below
            // rewraps like the other failures.
            ByteBuffer buffer = ByteBuffer.wrap(ENCODER.decode(id));
            int result = parse(buffer, typeOfId);
            // Extra bytes after the expected pair make the id invalid, so a two-pair id fails here
            // with a wrong-length error.
            throwIfBufferNotEmpty(buffer);
            return result;
        } catch (final BufferUnderflowException | IllegalArgumentException e) {
            // initCause returns Throwable, hence the cast, and the original exception stays
            // reachable as the cause.
            throw (IllegalArgumentException) new IllegalArgumentException("Invalid Id").initCause(e);
        }
    }

    public static int[] deserialize2(final String compositeId, final int type1, final int type2) {
        try {
            if (compositeId == null) {
                throw new IllegalArgumentException("Id is null");
            }
            ByteBuffer buffer = ByteBuffer.wrap(ENCODER.decode(compositeId));
            // Array initializers evaluate left to right, so type1 is matched against the first
            // pair and swapped types fail with a type mismatch.
            int[] result = {
                parse(buffer, type1),
                parse(buffer, type2)
            };
            throwIfBufferNotEmpty(buffer);
            return result;
        } catch (final BufferUnderflowException | IllegalArgumentException e) {
            throw (IllegalArgumentException) new IllegalArgumentException("Invalid Id").initCause(e);
        }
    }

    public static int[] deserialize3(
            final String compositeId,
            final int type1,
            final int type2,
            final int type3) {
        try {
            if (compositeId == null) {
                throw new IllegalArgumentException("Id is null");
            }
            ByteBuffer buffer = ByteBuffer.wrap(ENCODER.decode(compositeId));
            int[] result = {
                parse(buffer, type1),
                parse(buffer, type2),
                parse(buffer, type3)
            };
            throwIfBufferNotEmpty(buffer);
            return result;
        } catch (final BufferUnderflowException | IllegalArgumentException e) {
            throw (IllegalArgumentException) new IllegalArgumentException("Invalid Id").initCause(e);
        }
    }

    public static int[] deserializeN(final String compositeId, final int numOfIds) {
        try {
            // Reads numOfIds bare ints, so the decoded length must be exactly numOfIds times 4,
            // for example 12 bytes for 3 ids.
            ByteBuffer buffer = ByteBuffer.wrap(ENCODER.decode(compositeId));
            int[] result = new int[numOfIds];
            for (int i = 0; i < numOfIds; i++) {
                result[i] = buffer.getInt();
            }
            throwIfBufferNotEmpty(buffer);
            return result;
        } catch (final BufferUnderflowException | IllegalArgumentException e) {
            throw (IllegalArgumentException) new IllegalArgumentException("Invalid data").initCause(e);
        }
    }

    private static void throwIfBufferNotEmpty(final ByteBuffer buffer) {
        if (buffer.remaining() != 0) {
            throw new IllegalArgumentException("Invalid Id: wrong length");
        }
    }

    private static void append(final ByteBuffer buffer, final int type, final int id) {
        // The cast keeps only the low 8 bits of type.
        buffer.put((byte) type);
        buffer.putInt(id);
    }

    private static int parse(final ByteBuffer buffer, final int type1) {
        // get() yields a signed byte widened to int, which is compared directly with the expected
        // type.
        int parsedType = buffer.get();
        if (parsedType != type1) {
            throw new IllegalArgumentException("Invalid ID: type mismatch");
        }
        return buffer.getInt();
    }
}
