/*
 * Two kinds of contact: a single person, or a group of users.
 */
package com.syteza.apiv3.client.domain.types;

public enum ContactType {
    Person,
    Group
}
