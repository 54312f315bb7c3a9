/*
 * Links an email address to an account id and a folder id, with getters only and no logic.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;

public class MailSettings
{
    private String email;
    private IdOfAccount accountId;
    private IdOfFolder folderId;

    public IdOfAccount getAccountId()
    {
        return accountId;
    }

    public String getEmail()
    {
        return email;
    }

    public IdOfFolder getFolderId()
    {
        return folderId;
    }
}
