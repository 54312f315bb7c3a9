/*
 * Decodes a folder id string into an int array holding the account id first and the folder id
 * second.
 */
package com.syteza.api.v3;

import com.syteza.api.v3.typedef.APIv3EntityType;

public final class APIv3IdDeserializer {
    private APIv3IdDeserializer() {}

    public static int[] deserializeFolderId(String folderId) {
        return APIv3Id.deserialize2(folderId, APIv3EntityType.ACCOUNT, APIv3EntityType.FOLDER);
    }
}
