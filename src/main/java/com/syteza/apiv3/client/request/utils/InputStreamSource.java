package com.syteza.apiv3.client.request.utils;

import java.io.InputStream;

/**
 * Gives a fresh stream of some content each time it is asked, so a request can be sent again.
 */
public interface InputStreamSource {
    InputStream getInputStream();
}
