package com.syteza.apiv3.client.domain;

/**
 * One entry of an account's change list. No field is mapped: nothing in the library reads one.
 */
public class Change {
}
