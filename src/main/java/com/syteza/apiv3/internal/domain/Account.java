/*
 * Extends the client Account with a map from right names to boolean flags, which is exposed only
 * through a getter.
 */
package com.syteza.apiv3.internal.domain;

import java.util.Map;

public class Account extends com.syteza.apiv3.client.domain.Account
{
    private Map<String, Boolean> rights;

    public Map<String, Boolean> getRights()
    {
        return rights;
    }
}
