// Stand-in for Play services' GoogleCloudMessaging (push): tells the kind of a received push
// intent from its extras.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
    /**
     * A push message sent by the app's server.
     */
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static final String EXTRA_MESSAGE_TYPE = "message_type";

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /**
     * The intent's "message_type" extra; an intent without one carries a plain message.
     */
    public String getMessageType(Intent intent) {
        String messageType = intent == null ? null : intent.getStringExtra(EXTRA_MESSAGE_TYPE);
        return messageType == null ? MESSAGE_TYPE_MESSAGE : messageType;
    }
}
