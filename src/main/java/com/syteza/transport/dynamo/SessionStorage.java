/*
 * Keeps one Session as a JSON string under a single key in the app's default SharedPreferences.
 * getSession reads and parses on a two-thread pool and returns a future holding absent when
 * nothing is stored or the text cannot be parsed. setSession serializes on the caller's thread and
 * clearSession removes the key. Both write with apply, so the in-memory preferences change at once
 * while the disk write happens later.
 */
package com.syteza.transport.dynamo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.syteza.transport.utils.JsonProcessor;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionStorage {

    private static final String SESSION_KEY = "session_preference";
    private static final Logger log = LoggerFactory.getLogger(SessionStorage.class);
    private final ListeningExecutorService mExecutor =
            MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(2));
    private final Context mContext;

    public SessionStorage(Context context) {
        mContext = context;
    }

    public ListenableFuture<Optional<Session>> getSession() {
        return mExecutor.submit(new Callable<Optional<Session>>() {
            @Override
            public Optional<Session> call() {
                return readSession();
            }
        });
    }

    private Optional<Session> readSession() {
        // A null default tells a missing key apart from any stored text.
        final String sessionString = PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString(SESSION_KEY, null);
        final Optional<Session> session;
        if (sessionString == null) {
            session = Optional.absent();
        } else {
            try {
                session = Optional.of(JsonProcessor.parse(sessionString, Session.class));
            } catch (IOException e) {
                log.error("failed to parse stored session: " + sessionString);
                // A corrupt entry reads as no session; it stays stored until setSession overwrites
                // it or clearSession removes it.
                return Optional.absent();
            }
        }
        return session;
    }

    public boolean setSession(final Session session) {
        return writeSession(session);
    }

    private boolean writeSession(final Session session) {
        // False only when serialization fails; true does not mean the value has reached disk yet.
        boolean written = false;
        try {
            final String sessionString = JsonProcessor.serialize(session);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            sharedPreferences.edit()
                    .putString(SESSION_KEY, sessionString)
                    .apply();
            written = true;
        } catch (JsonProcessingException e) {
            log.error("failed to serialize session: " + e.getMessage());
        }
        return written;
    }

    public void clearSession() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        sharedPreferences.edit()
                .remove(SESSION_KEY)
                .apply();
    }
}
