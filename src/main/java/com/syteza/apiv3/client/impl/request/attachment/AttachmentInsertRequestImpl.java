/*
 * Builds the POST that adds an attachment to a folder or task from a remote URL, a file or a
 * stream source. Setters store choices and return this, so they chain in any order, and prepare
 * reads them together. A URL wins over everything, then the XHR flag sends a raw octet-stream body
 * with headers, and otherwise the content goes as a multipart part. For the target path, a folder
 * id wins over a task id.
 */
package com.syteza.apiv3.client.impl.request.attachment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Attachment;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.attachment.AttachmentInsertRequest;
import com.syteza.apiv3.client.request.utils.FileInputStreamSource;
import com.syteza.apiv3.client.request.utils.InputStreamSource;

import java.io.File;

public class AttachmentInsertRequestImpl extends SytezaRequestImpl<Attachment> implements AttachmentInsertRequest {

    private IdOfFolder folderId;
    private IdOfTask taskId;

    private String url;
    private File file;
    private InputStreamSource inputStreamSource;

    /**
     * When true and no URL is set, the content is sent as a raw body instead of as a multipart
     * part.
     */
    private boolean asXHR = false;
    /**
     * Set by fromFile from the file's own name, by fromStream or by withName, and the last call
     * wins. With a URL it is sent as the name parameter only when non-null.
     */
    private String fileName;

    public AttachmentInsertRequestImpl(SytezaClient client) {
        super(client, Attachment.class);
    }

    @Override
    public void prepare(HttpRequestBuilder builder) throws SytezaException {
        builder.POST();
        if (url != null) {
            builder.addParam("url", url);
            builder.addParamIfNotNull("name", fileName);
        } else if (asXHR) {
            InputStreamSource streamSource;
            if (inputStreamSource != null) {
                streamSource = inputStreamSource;
            } else if (file != null) {
                streamSource = new FileInputStreamSource(file);
            } else {
                // Reached only with XHR on, no URL and neither a stream source nor a file. When
                // both a stream source and a file are set, the stream source is used.
                throw new SytezaException("stream and file can not both be empty", null);
            }

            builder.addHeader("X-File-Name", fileName)
                   .addHeader("X-Requested-With", "XMLHttpRequest")
                   .addHeader("content-type", "application/octet-stream")
                   .setInputStreamSource(streamSource);
        } else if (file != null) {
            // Without XHR the file takes priority over a stream source, and fileName becomes the
            // part name.
            builder.addPart(fileName, file);
        } else if (inputStreamSource != null) {
            builder.addPart(fileName, inputStreamSource);
        }

        if (folderId != null) {
            builder.setUrl(Entity.folders, folderId, Entity.attachments);
        } else if (taskId != null) {
            builder.setUrl(Entity.tasks, taskId, Entity.attachments);
        }
    }

    @Override
    public AttachmentInsertRequest asXHR(boolean asXHR) {
        this.asXHR = asXHR;
        return this;
    }

    @Override
    public AttachmentInsertRequest fromUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public AttachmentInsertRequest withName(String name) {
        this.fileName = name;
        return this;
    }

    @Override
    public AttachmentInsertRequest inTask(IdOfTask taskId) {
        this.taskId = taskId;
        return this;
    }

    @Override
    public AttachmentInsertRequest inFolder(IdOfFolder folderId) {
        this.folderId = folderId;
        return this;
    }

    /**
     * The file must be non-null, since its name is read at once. That name overwrites any earlier
     * withName value.
     */
    @Override
    public AttachmentInsertRequest fromFile(File file) {
        this.file = file;
        this.fileName = file.getName();
        return this;
    }

    public AttachmentInsertRequest fromStream(InputStreamSource streamSource, String fileName) {
        this.inputStreamSource = streamSource;
        this.fileName = fileName;
        return this;
    }

}
