/*
 * Checks ContactStorage over the app's Realm wrapper. A write whose primary key is already stored
 * replaces that row instead of adding one, a lookup matches an id in any case, and a delete by key
 * removes the row. A failed operation must not block later writes. Contacts come from a helper
 * that varies only the id and the first name.
 */
package com.syteza.wtalk.storage;

import com.google.common.collect.ImmutableList;
import com.syteza.apiv3.client.domain.types.ContactType;
import com.syteza.wtalk.app.AppTestBase;
import com.syteza.wtalk.syteza_api.struct.Profile;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.Collections;
import java.util.concurrent.ExecutionException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * Rows keyed by primary key: a write with a stored key updates that row; key lookups ignore case.
 */
public class StorageTest extends AppTestBase {

    /**
     * Every field except the id and the first name is fixed or null, with an empty profile list,
     * so two contacts with the same id differ only in first name.
     */
    private static SytezaContact contact(String id, String firstName) {
        return new SytezaContact(id, firstName, "Archer", ContactType.Person, null, null, null, null, null, null,
                false, false, null, null, Collections.<Profile>emptyList());
    }

    @Test
    public void writeWithAStoredKeyUpdatesThatRow() throws Exception {
        ContactStorage storage = new ContactStorage(app.getRealmWrapper());
        await(storage.addOrUpdate(ImmutableList.of(contact(ALICE_ID, "Alice"), contact(BOB_ID, "Bob"))));
        await(storage.addOrUpdate(ImmutableList.of(contact(ALICE_ID, "Alicia"))));

        // Three contacts were written in all, but two share ALICE_ID, so the count is 2 and the
        // later name, Alicia, is the one kept.
        assertEquals(2, await(storage.readAll()).size());
        assertEquals("Alicia", await(storage.find(ALICE_ID.toLowerCase())).get().getFirstName());

        await(storage.delete(ImmutableList.of(BOB_ID)));
        assertFalse(await(storage.find(BOB_ID)).isPresent());
        assertEquals(1, await(storage.readAll()).size());
    }

    @Test
    public void aFailedWriteLeavesStorageWritable() throws Exception {
        ContactStorage storage = new ContactStorage(app.getRealmWrapper());
        await(storage.addOrUpdate(ImmutableList.of(contact(ALICE_ID, "Alice"))));
        try {
            // A delete by a field that SytezaContact lacks makes the returned future fail; the
            // write that follows shows that storage still accepts writes afterwards.
            await(app.getRealmWrapper().delete(SytezaContact.class, "noSuchField", ImmutableList.of("x")));
            fail("a delete by an unknown field");
        } catch (ExecutionException expected) {
        }

        await(storage.addOrUpdate(ImmutableList.of(contact(BOB_ID, "Bob"))));
        assertEquals(2, await(storage.readAll()).size());
    }
}
