package com.syteza.apiv3.client.request.version;

import com.syteza.apiv3.client.domain.Version;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Reads the API version.
 */
public interface VersionQueryRequest extends SytezaRequest<Version> {
}
