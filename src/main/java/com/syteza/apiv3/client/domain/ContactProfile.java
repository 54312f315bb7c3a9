/*
 * Read-only record of one account membership: account id, email, role and whether the contact is
 * external.
 */
package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.types.UserRole;

/**
 * A contact's membership in one account.
 */
public class ContactProfile {
    private IdOfAccount accountId;
    private String email;
    private UserRole role;
    /**
     * Boxed Boolean, so null means not set, unlike the primitive flags of Contact; unboxing a null
     * here throws NullPointerException.
     */
    private Boolean external;

    public IdOfAccount getAccountId() {
        return accountId;
    }

    public String getEmail() {
        return email;
    }

    public UserRole getRole() {
        return role;
    }

    public Boolean isExternal() {
        return external;
    }
}
