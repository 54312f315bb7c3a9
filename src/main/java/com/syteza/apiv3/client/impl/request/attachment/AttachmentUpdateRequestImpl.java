/*
 * Builds the PUT that replaces the content of the attachment fixed at construction, from a remote
 * URL, a file or a stream source. Setters store choices and return this. prepare then picks the
 * source by priority: a URL first, then the XHR flag, which sends a raw octet-stream body with
 * headers, and otherwise a multipart part. The path is always the attachments segment plus the
 * attachment id, and no name accompanies a URL.
 */
package com.syteza.apiv3.client.impl.request.attachment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Attachment;
import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.attachment.AttachmentUpdateRequest;
import com.syteza.apiv3.client.request.utils.FileInputStreamSource;
import com.syteza.apiv3.client.request.utils.InputStreamSource;

import java.io.File;

public class AttachmentUpdateRequestImpl extends SytezaRequestImpl<Attachment> implements AttachmentUpdateRequest {

    private final IdOfAttachment attachmentId;
    private String url;
    private File file;
    private InputStreamSource inputStreamSource;
    private boolean asXHR = false;
    private String fileName;

    public AttachmentUpdateRequestImpl(SytezaClient client, IdOfAttachment attachmentId) {
        super(client, Attachment.class);
        this.attachmentId = attachmentId;
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.PUT();

        if (url != null) {
            builder.addParam("url", url);
        } else if (asXHR) {
            // With XHR on, a stream source from fromStream is used before a file. A file is
            // wrapped in a FileInputStreamSource.
            InputStreamSource streamSource;
            if (inputStreamSource != null) {
                streamSource = inputStreamSource;
            } else if (file != null) {
                streamSource = new FileInputStreamSource(file);
            } else {
                throw new SytezaException("inputStream and file can not both be empty", null);
            }

            builder.addHeader("X-File-Name", fileName)
                   .addHeader("X-Requested-With", "XMLHttpRequest")
                   .addHeader("content-type","application/octet-stream")
                   .setInputStreamSource(streamSource);
        } else {
            // Without XHR the file wins when both are set. Otherwise the stored stream source is
            // sent as the part named by fileName.
            if (file != null) {
                builder.addPart(fileName, file);
            } else {
                builder.addPart(fileName, inputStreamSource);
            }
        }

        builder.setUrl(Entity.attachments, attachmentId);
    }

    @Override
    public AttachmentUpdateRequest asXHR(boolean asXHR) {
        this.asXHR = asXHR;
        return this;
    }

    @Override
    public AttachmentUpdateRequest fromUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Reads the name from the file straight away, so file must be non-null. That name becomes the
     * part name or the X-File-Name header.
     */
    @Override
    public AttachmentUpdateRequest fromFile(File file) {
        this.file = file;
        this.fileName = file.getName();
        return this;
    }
    public AttachmentUpdateRequest fromStream(InputStreamSource inputStream, String fileName) {
        this.inputStreamSource = inputStream;
        this.fileName = fileName;
        return this;
    }
}
