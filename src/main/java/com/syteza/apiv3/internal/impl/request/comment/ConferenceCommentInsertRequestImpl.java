/*
 * Builds a POST that adds a comment with conference metadata to a task or a folder, on the
 * Conference base URL. The setters store values and return this. prepare adds the text and
 * metadata parameters, which are the same for both targets, then picks the path
 * tasks/{id}/comments or folders/{id}/comments from the target id that is set. If neither id is
 * set, prepare throws.
 */
package com.syteza.apiv3.internal.impl.request.comment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Comment;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.internal.domain.types.ConferenceMetadata;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.comment.ConferenceCommentInsertRequest;

public class ConferenceCommentInsertRequestImpl extends SytezaInternalRequestImpl<Comment> implements ConferenceCommentInsertRequest {

    /**
     * Sent with the comment length limit from truncateLimits.forComment().
     */
    private String text;

    private IdOfTask taskId;
    private IdOfFolder folderId;

    private ConferenceMetadata conferenceMetadata;

    public ConferenceCommentInsertRequestImpl(SytezaClient sytezaClient) {
        super(sytezaClient, Comment.class, BaseUrl.Conference);
    }

    @Override
    public ConferenceCommentInsertRequest inTask(IdOfTask taskId) {
        this.taskId = taskId;
        return this;
    }

    @Override
    public ConferenceCommentInsertRequest inFolder(IdOfFolder folderId) {
        this.folderId = folderId;
        return this;
    }

    @Override
    public ConferenceCommentInsertRequest setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public ConferenceCommentInsertRequest withConferenceMetadata(ConferenceMetadata conferenceMetadata) {
        this.conferenceMetadata = conferenceMetadata;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {

        builder.POST()
                .addParamIfNotNullWithLimit("text", text, truncateLimits.forComment())
                .addParamIfNotNull("conferenceMetadata", conferenceMetadata);

        // a task target wins over a folder target
        if(taskId != null) {
            builder.setUrl(Entity.tasks, taskId, Entity.comments);
        } else if(folderId !=  null) {
            builder.setUrl(Entity.folders, folderId, Entity.comments);
        } else {
            // Reached when neither inTask nor inFolder got a non-null id; the parameters are
            // already on the builder by then, but the SytezaException ends prepare before any URL
            // is set.
            throw new SytezaException("unknown prefix ID");
        }

    }
}
