/*
 * Defines a one-value enum of account field names that holds only rights.
 */
package com.syteza.apiv3.internal.domain.types;

public enum AccountFieldsInternal {
    rights
}
