/*
 * Bare holder that pairs a token with a conference identifier in two public fields.
 */
package com.syteza.wtalk.syteza_api;

public class ConferenceLinkFields {

    public String token;

    public String conferenceID;
}
