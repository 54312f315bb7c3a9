/*
 * Turns numeric account and folder id strings into typed Base32 ids. Integer.parseInt throws
 * NumberFormatException for null or non-numeric input before any encoding happens.
 */
package com.syteza.api.v3;

import com.syteza.api.v3.typedef.APIv3EntityType;

public final class APIv3IdSerializer {
    private APIv3IdSerializer() {}

    public static String serializeAccountId(String accountId) {
        int accountIdInt = Integer.parseInt(accountId);
        return APIv3Id.serialize1(APIv3EntityType.ACCOUNT, accountIdInt);
    }

    public static String serializeFolderId(String accountId, String folderId) {
        int accountIdInt = Integer.parseInt(accountId);
        int folderIdInt = Integer.parseInt(folderId);
        // The account pair goes first, which is the order deserializeFolderId expects.
        return APIv3Id.serialize2(APIv3EntityType.ACCOUNT, accountIdInt,
            APIv3EntityType.FOLDER, folderIdInt);
    }

}
