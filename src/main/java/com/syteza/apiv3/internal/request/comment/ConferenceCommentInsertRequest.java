/*
 * Declares a request that yields a client-side Comment. It is configured by chained calls that
 * each return the same request: a folder or task target, the text, and conference metadata.
 */
package com.syteza.apiv3.internal.request.comment;

import com.syteza.apiv3.client.domain.Comment;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.types.ConferenceMetadata;

public interface ConferenceCommentInsertRequest extends SytezaRequest<Comment> {
    ConferenceCommentInsertRequest inFolder(IdOfFolder folderId);

    ConferenceCommentInsertRequest inTask(IdOfTask taskId);

    ConferenceCommentInsertRequest setText(String text);

    ConferenceCommentInsertRequest withConferenceMetadata(ConferenceMetadata conferenceMetadata);
}
