/*
 * Defines a one-value enum that names the IosApp experiment application.
 */
package com.syteza.apiv3.internal.domain.types;

public enum ExperimentApplication {
    IosApp;
}
