package com.syteza.wtalk.bundles;

import com.syteza.wtalk.app.AppTestBase;
import com.syteza.wtalk.bundles.calllog.CallLogManager;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Call logs: the server's conference notifications kept in storage, typed from the user's side.
 */
public class CallLogManagerTest extends AppTestBase {

    @Test
    public void serverCallsAreStoredAsTheUsersCallLog() throws Exception {
        signInAsAlice();
        CallLogManager logs = app.getCallLogsManager();
        await(logs.pullAllCalls(Collections.<WtalkCallLog>emptyList()));

        List<WtalkCallLog> stored = await(logs.getLocalCalls());
        assertEquals(2, stored.size());
        for (WtalkCallLog log : stored) {
            // Alice missed the release planning call and joined the weekly sync
            assertEquals(log.getTaskTitle(), "Weekly sync".equals(log.getTaskTitle()) ? WtalkCallLog.TYPE_INCOMING : WtalkCallLog.TYPE_MISSED, log.getType());
        }
    }
}
