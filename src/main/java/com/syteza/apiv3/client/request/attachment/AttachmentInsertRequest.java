package com.syteza.apiv3.client.request.attachment;

import com.syteza.apiv3.client.domain.Attachment;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.client.request.utils.InputStreamSource;

import java.io.File;

/**
 * Uploads an attachment into a folder or a task, from a URL, a file or a stream. By default the
 * content goes as a multipart part; asXHR(true) sends it as the raw body instead.
 */
public interface AttachmentInsertRequest extends SytezaRequest<Attachment> {

    AttachmentInsertRequest asXHR(boolean asXHR);

    AttachmentInsertRequest fromUrl(String url);

    AttachmentInsertRequest withName(String name);

    AttachmentInsertRequest inTask(IdOfTask taskId);

    AttachmentInsertRequest inFolder(IdOfFolder folderId);

    AttachmentInsertRequest fromFile(File file);

    AttachmentInsertRequest fromStream(InputStreamSource streamSource, String fileName);
}
