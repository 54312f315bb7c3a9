/*
 * Lets a request render itself as an OkHttp request and name its result type.
 */
package com.syteza.wtalk.syteza_api.request.compat;

import okhttp3.Request;

public interface SytezaRequestCompat<T> {
    String USER_AGENT = "Syteza API Client";

    Request toRequest();

    Class<T> getResultClass();
}
