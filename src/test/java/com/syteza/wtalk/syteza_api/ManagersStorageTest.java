/*
 * Signs in as alice and drives the contacts, accounts, tasks and channel managers, which fetch
 * from the server into local storage. The tests then check what landed there by reading the
 * storage classes directly. Manager calls that deliver through callbacks are given the no-op
 * Ignore callback. Because the fetch finishes on other threads, eventually polls storage until it
 * has been written. The contacts test also round-trips a contact through a Parcel.
 */
package com.syteza.wtalk.syteza_api;

import android.os.Parcel;

import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.syteza.wtalk.app.AppTestBase;
import com.syteza.wtalk.storage.ChannelStorage;
import com.syteza.wtalk.storage.ContactStorage;
import com.syteza.wtalk.storage.MessagesStorage;
import com.syteza.wtalk.storage.TaskStorage;
import com.syteza.wtalk.syteza_api.struct.SytezaAccount;
import com.syteza.wtalk.syteza_api.struct.SytezaChat;
import com.syteza.wtalk.syteza_api.struct.SytezaChatChannel;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;
import com.syteza.wtalk.syteza_api.struct.SytezaTask;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The managers fetch from the server into local storage, and read back from there.
 */
public class ManagersStorageTest extends AppTestBase {
    /**
     * Account id used by the account and task checks; it is absent from storage until
     * getMyActiveAccounts has fetched it.
     */
    private static final String ACCOUNT_ID = "IEAAAAAB";

    @Test
    public void contactsAreFetchedIntoStorage() throws Exception {
        signInAsAlice();
        final SytezaContactsManager contacts = app.getSytezaContactsManager();
        assertEquals(ALICE_ID, await(contacts.getMySelf()).getId());
        // This overload reports through a callback on the given executor; the result is dropped
        // and storage is polled instead until it holds three contacts.
        contacts.getMyContacts(new Ignore<List<SytezaContact>>(), app.getExecutorService());
        eventually("the contacts stored", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return await(contacts.getMyContacts()).size() == 3;
            }
        });
        // findSelf reads from ContactStorage, not from the server, and must yield alice's contact
        // after the fetches above.
        assertEquals(ALICE_ID, await(new ContactStorage(app.getRealmWrapper()).findSelf()).get().getId());

        // a contact handed to another screen keeps its uid and profiles
        final SytezaContact bob = Iterables.find(await(contacts.getMyContacts()), c -> BOB_ID.equals(c.getId()));
        // The contact is written to a Parcel and read back through CREATOR, as when it travels in
        // an Intent. Resetting the data position to zero first is needed because otherwise reading
        // would start at the end of what was written.
        final Parcel parcel = Parcel.obtain();
        bob.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        final SytezaContact handedOn = SytezaContact.CREATOR.createFromParcel(parcel);
        assertEquals(bob.getUid(), handedOn.getUid());
        assertEquals(bob.getEmail(), handedOn.getEmail());
        assertEquals(bob.getAccountId(), handedOn.getAccountId());
    }

    @Test
    public void accountsAndTasksAreFetchedIntoStorage() throws Exception {
        signInAsAlice();
        final SytezaAccountManager accounts = app.getSytezaAccountManager();
        // Before the fetch, getAccountInfo finds nothing for the account, so it returns an absent
        // Optional.
        assertFalse(await(accounts.getAccountInfo(ACCOUNT_ID)).isPresent());
        accounts.getMyActiveAccounts(new Ignore<List<SytezaAccount>>());
        eventually("the account stored", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return await(accounts.getAccountInfo(ACCOUNT_ID)).isPresent();
            }
        });
        assertEquals("Example Team", await(accounts.getAccountInfo(ACCOUNT_ID)).get().getName());

        List<SytezaTask> myWork = await(app.getSytezaTaskManager().getMyWork(ACCOUNT_ID));
        assertFalse(myWork.isEmpty());
        SytezaTask task = myWork.get(0);
        // The first task of my work is checked twice, through TaskStorage and through getTask, so
        // its title must match in storage and in the manager.
        assertEquals(task.getTitle(), await(new TaskStorage(app.getRealmWrapper()).find(task.getId())).get().getTitle());
        assertEquals(task.getTitle(), await(app.getSytezaTaskManager().getTask(task.getId(), null)).getTitle());
    }

    @Test
    public void channelsAndMessagesAreFetchedIntoStorage() throws Exception {
        signInAsAlice();
        await(app.getSytezaContactsManager().getMySelf());
        final ChannelStorage channels = new ChannelStorage(app.getRealmWrapper());
        // getChannels returns nothing to wait on, so ChannelStorage is polled until it holds
        // exactly one channel.
        app.getSytezaChannelManager().getChannels();
        eventually("the channel stored", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return await(channels.readAll()).size() == 1;
            }
        });
        SytezaChatChannel general = await(channels.readAll()).get(0);
        assertTrue(await(app.getSytezaChannelManager().getChannelById(general.getId())).isPresent());

        // The message count is read from MessagesStorage after pullMessages completes, not from
        // the pull's own result.
        await(new SytezaChat(api(), general).pullMessages());
        final MessagesStorage messages = new MessagesStorage(app.getRealmWrapper());
        assertEquals(1, await(messages.getMessagesForChannel(general.getId())).size());
    }

    /**
     * The managers deliver through callbacks; the tests read storage instead.
     */
    private static class Ignore<T> implements FutureCallback<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onFailure(Throwable t) {
        }
    }
}
