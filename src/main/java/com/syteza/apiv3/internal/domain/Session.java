/*
 * Wraps a single session string, which getSession returns, or null if it was never set.
 */
package com.syteza.apiv3.internal.domain;

public class Session
{
    private String session;

    public String getSession()
    {
        return session;
    }
}
