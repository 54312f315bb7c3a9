package com.syteza.apiv3.client.domain.types;

/**
 * Kind of entity an API v2 id names, for converting it to an API v3 id.
 */
public enum ApiV2IdsType {
    ApiV2User,
    ApiV2Account,
    ApiV2Folder,
    ApiV2Task,
    ApiV2Comment,
    ApiV2Attachment,
    ApiV2Timelog
}
