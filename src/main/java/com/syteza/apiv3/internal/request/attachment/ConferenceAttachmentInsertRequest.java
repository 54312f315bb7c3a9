/*
 * Declares an insert request for the client Attachment type whose content comes either from a File
 * or from an InputStreamSource with a name, and which also takes a separate name and an asXHR
 * flag.
 */
package com.syteza.apiv3.internal.request.attachment;

import com.syteza.apiv3.client.domain.Attachment;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.client.request.utils.InputStreamSource;

import java.io.File;

public interface ConferenceAttachmentInsertRequest extends SytezaRequest<Attachment> {

    ConferenceAttachmentInsertRequest fromFile(File file);

    ConferenceAttachmentInsertRequest fromStream(InputStreamSource inputStreamSource, String name);

    ConferenceAttachmentInsertRequest withName(String name);

    ConferenceAttachmentInsertRequest asXHR(boolean asXHR);

}
