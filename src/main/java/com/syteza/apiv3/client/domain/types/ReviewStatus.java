/*
 * Four review states; as a parameter each goes by its constant name, e.g. Approved.
 */
package com.syteza.apiv3.client.domain.types;

public enum ReviewStatus {
    Open,
    Approved,
    Rejected,
    Cancelled
}
