/*
 * Source-retained int typedef of entity type codes, such as ACCOUNT and FOLDER, that are passed to
 * APIv3Id as type bytes. All eighteen values are distinct.
 */
package com.syteza.api.v3.typedef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface APIv3EntityType {
    int ACCOUNT = 65;
    int ATTACHMENT = 70;
    int COMMENT = 67;
    int CONTACT = 85;
    int CUSTOM_FIELD = 77;
    int CUSTOM_STATUS = 75;
    int DEPENDENCY = 68;
    int FOLDER = 71;
    int INVITATION = 73;
    int NOTIFICATION = 78;
    int POST = 80;
    int PREDECESSOR = 69;
    int REVISION = 82;
    int SUCCESSOR = 83;
    int TASK = 84;
    int TIMELOG = 76;
    int WEB_HOOK = 72;
    int WORKFLOW = 87;
}
