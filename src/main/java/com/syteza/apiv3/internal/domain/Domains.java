/*
 * Pairs one contact id with a set of domain strings, so each domain appears at most once for that
 * user.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.ids.IdOfContact;

import java.util.Set;

public class Domains
{
    private IdOfContact userId;
    private Set<String> domains;

    public IdOfContact getUserId()
    {
        return userId;
    }

    public Set<String> getDomains()
    {
        return domains;
    }
}
