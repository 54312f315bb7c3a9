/*
 * Uploads a file or stream as an attachment of a task against the conference base URL, in one of
 * two body formats. The builder methods only record the source and name. Prepare posts to the
 * task's attachments path and then either sends the raw bytes with XHR-style headers or adds a
 * multipart part named after the file.
 */
package com.syteza.apiv3.internal.impl.request.attachment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Attachment;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.utils.FileInputStreamSource;
import com.syteza.apiv3.client.request.utils.InputStreamSource;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.attachment.ConferenceAttachmentInsertRequest;

import java.io.File;

public class ConferenceAttachmentInsertRequestImpl extends SytezaInternalRequestImpl<Attachment> implements ConferenceAttachmentInsertRequest {
    private final IdOfTask taskId;
    private InputStreamSource inputStreamSource;
    private File file;
    private String fileName;
    /**
     * False by default, so prepare builds a multipart body unless asXHR(true) was called.
     */
    private boolean asXHR = false;

    public ConferenceAttachmentInsertRequestImpl(SytezaClient client, IdOfTask id) {
        super(client, Attachment.class, BaseUrl.Conference);
        this.taskId = id;
    }

    @Override
    public ConferenceAttachmentInsertRequest asXHR(boolean isAsXHR) {
        this.asXHR = isAsXHR;
        return this;
    }

    @Override
    public ConferenceAttachmentInsertRequest withName(String name) {
        this.fileName = name;
        return this;
    }

    @Override
    public ConferenceAttachmentInsertRequest fromFile(File file) {
        this.file = file;
        // This overwrites any name from an earlier withName call, so withName must come after
        // fromFile to change the name.
        this.fileName = file.getName();
        return this;
    }

    @Override
    public ConferenceAttachmentInsertRequest fromStream(InputStreamSource inputStreamSource, String name) {
        this.inputStreamSource = inputStreamSource;
        this.fileName = name;
        return this;
    }

    @Override
    public void prepare(SytezaRequestImpl.HttpRequestBuilder builder) throws SytezaException {
        builder.POST().setUrl(SytezaRequestImpl.Entity.tasks, taskId, SytezaRequestImpl.Entity.attachments);
        if (asXHR) {
            InputStreamSource localSource;
            // A stream wins over a file when both were given; with neither, the request fails here
            // instead of sending an empty body.
            if (inputStreamSource != null) {
                localSource = this.inputStreamSource;
            } else if (file != null) {
                localSource = new FileInputStreamSource(this.file);
            } else {
                throw new SytezaException("stream and file can not both be empty", null);
            }
            builder.addHeader("X-File-Name", fileName)
                    .addHeader("X-Requested-With", "XMLHttpRequest")
                    .addHeader("content-type", "application/octet-stream")
                    .setInputStreamSource(localSource);
        } else {
            // Here the order is reversed: a file wins over a stream, and if neither was set, no
            // part is added and no error is raised.
            if (file != null) {
                builder.addPart(fileName, file);
            } else if (inputStreamSource != null) {
                builder.addPart(fileName, inputStreamSource);
            }
        }
    }
}
