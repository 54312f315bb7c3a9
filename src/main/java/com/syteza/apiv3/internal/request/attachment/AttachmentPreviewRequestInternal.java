/*
 * Declares an attachment preview request whose result is an InputStream and that adds no options.
 */
package com.syteza.apiv3.internal.request.attachment;

import com.syteza.apiv3.client.request.SytezaRequest;

import java.io.InputStream;

public interface AttachmentPreviewRequestInternal extends SytezaRequest<InputStream> {
}
