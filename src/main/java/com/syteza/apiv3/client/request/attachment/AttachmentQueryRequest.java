/*
 * Builds a read of Attachment results through chained calls that each return the request. The
 * calls take a folder, task, account or attachment id, a created-date InstantRange, or no
 * argument, and exec or execAsync then runs the read.
 */
package com.syteza.apiv3.client.request.attachment;

import com.syteza.apiv3.client.domain.Attachment;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.domain.types.InstantRange;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Lists the attachments of a folder, a task or an account, or reads one by id.
 */
public interface AttachmentQueryRequest extends SytezaRequest<Attachment> {

    AttachmentQueryRequest inFolder(IdOfFolder folderId);

    AttachmentQueryRequest inTask(IdOfTask taskId);

    AttachmentQueryRequest byId(IdOfAttachment id);

    AttachmentQueryRequest inAccount(IdOfAccount accountId);

    /**
     * Takes no argument, and the interface has no call that switches this option back off; the
     * same holds for withUrls.
     */
    AttachmentQueryRequest withVersions();

    AttachmentQueryRequest withCreatedDate(InstantRange range);

    AttachmentQueryRequest withUrls();
}
