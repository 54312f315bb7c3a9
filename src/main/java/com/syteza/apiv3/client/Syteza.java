/*
 * Declares the client's entry points: each method returns a request object whose type names one
 * entity and one operation. Most operations are create, delete, query and update, plus folderCopy
 * and the attachment download, preview and url requests. Methods acting on an existing entity take
 * that entity's typed id, while most create methods take an account, folder or task id instead and
 * most query methods take no argument. Typed ids such as IdOfFolder and IdOfTask tie each argument
 * to its entity kind and let overloads differ by id type alone. Extending Closeable lets callers
 * release an instance with close() or try-with-resources.
 */
package com.syteza.apiv3.client;

import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.domain.ids.IdOfComment;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfCustomField;
import com.syteza.apiv3.client.domain.ids.IdOfDependency;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfGroup;
import com.syteza.apiv3.client.domain.ids.IdOfInvitation;
import com.syteza.apiv3.client.domain.ids.IdOfReview;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.domain.ids.IdOfTimelog;
import com.syteza.apiv3.client.domain.ids.IdOfTopic;
import com.syteza.apiv3.client.domain.ids.IdOfUser;
import com.syteza.apiv3.client.domain.ids.IdOfWebHook;
import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;
import com.syteza.apiv3.client.domain.types.ApiV2IdsType;
import com.syteza.apiv3.client.request.Invitation.InvitationDeleteRequest;
import com.syteza.apiv3.client.request.Invitation.InvitationInsertRequest;
import com.syteza.apiv3.client.request.Invitation.InvitationQueryRequest;
import com.syteza.apiv3.client.request.Invitation.InvitationUpdateRequest;
import com.syteza.apiv3.client.request.account.AccountQueryRequest;
import com.syteza.apiv3.client.request.account.AccountUpdateRequest;
import com.syteza.apiv3.client.request.attachment.AttachmentDeleteRequest;
import com.syteza.apiv3.client.request.attachment.AttachmentDownloadRequest;
import com.syteza.apiv3.client.request.attachment.AttachmentInsertRequest;
import com.syteza.apiv3.client.request.attachment.AttachmentPreviewRequest;
import com.syteza.apiv3.client.request.attachment.AttachmentQueryRequest;
import com.syteza.apiv3.client.request.attachment.AttachmentUpdateRequest;
import com.syteza.apiv3.client.request.attachment.AttachmentUrlRequest;
import com.syteza.apiv3.client.request.change.ChangeQueryRequest;
import com.syteza.apiv3.client.request.colors.ColorsQueryRequest;
import com.syteza.apiv3.client.request.comment.CommentDeleteRequest;
import com.syteza.apiv3.client.request.comment.CommentInsertRequest;
import com.syteza.apiv3.client.request.comment.CommentQueryRequest;
import com.syteza.apiv3.client.request.comment.CommentUpdateRequest;
import com.syteza.apiv3.client.request.contact.ContactQueryRequest;
import com.syteza.apiv3.client.request.contact.ContactUpdateRequest;
import com.syteza.apiv3.client.request.customfield.CustomFieldDeleteRequest;
import com.syteza.apiv3.client.request.customfield.CustomFieldInsertRequest;
import com.syteza.apiv3.client.request.customfield.CustomFieldQueryRequest;
import com.syteza.apiv3.client.request.customfield.CustomFieldUpdateRequest;
import com.syteza.apiv3.client.request.dependency.DependencyDeleteRequest;
import com.syteza.apiv3.client.request.dependency.DependencyInsertRequest;
import com.syteza.apiv3.client.request.dependency.DependencyQueryRequest;
import com.syteza.apiv3.client.request.dependency.DependencyUpdateRequest;
import com.syteza.apiv3.client.request.folder.FolderCopyRequest;
import com.syteza.apiv3.client.request.folder.FolderDeleteRequest;
import com.syteza.apiv3.client.request.folder.FolderInsertRequest;
import com.syteza.apiv3.client.request.folder.FolderQueryRequest;
import com.syteza.apiv3.client.request.folder.FolderTreeQueryRequest;
import com.syteza.apiv3.client.request.folder.FolderUpdateRequest;
import com.syteza.apiv3.client.request.group.GroupDeleteRequest;
import com.syteza.apiv3.client.request.group.GroupInsertRequest;
import com.syteza.apiv3.client.request.group.GroupQueryRequest;
import com.syteza.apiv3.client.request.group.GroupUpdateRequest;
import com.syteza.apiv3.client.request.idsConvertor.LegacyIdsQueryRequest;
import com.syteza.apiv3.client.request.reviews.ReviewQueryRequest;
import com.syteza.apiv3.client.request.reviews.ReviewUpdateRequest;
import com.syteza.apiv3.client.request.task.TaskDeleteRequest;
import com.syteza.apiv3.client.request.task.TaskInsertRequest;
import com.syteza.apiv3.client.request.task.TaskQueryRequest;
import com.syteza.apiv3.client.request.task.TaskUpdateRequest;
import com.syteza.apiv3.client.request.timelog.TimelogDeleteRequest;
import com.syteza.apiv3.client.request.timelog.TimelogInsertRequest;
import com.syteza.apiv3.client.request.timelog.TimelogQueryRequest;
import com.syteza.apiv3.client.request.timelog.TimelogUpdateRequest;
import com.syteza.apiv3.client.request.topic.TopicDeleteRequest;
import com.syteza.apiv3.client.request.topic.TopicInsertRequest;
import com.syteza.apiv3.client.request.topic.TopicQueryRequest;
import com.syteza.apiv3.client.request.topic.TopicUpdateRequest;
import com.syteza.apiv3.client.request.topic_comment.TopicCommentInsertRequest;
import com.syteza.apiv3.client.request.topic_comment.TopicCommentQueryRequest;
import com.syteza.apiv3.client.request.user.UserQueryRequest;
import com.syteza.apiv3.client.request.user.UserUpdateRequest;
import com.syteza.apiv3.client.request.version.VersionQueryRequest;
import com.syteza.apiv3.client.request.webhook.WebHookDeleteRequest;
import com.syteza.apiv3.client.request.webhook.WebHookInsertRequest;
import com.syteza.apiv3.client.request.webhook.WebHookQueryRequest;
import com.syteza.apiv3.client.request.webhook.WebHookUpdateRequest;
import com.syteza.apiv3.client.request.workflow.WorkflowInsertRequest;
import com.syteza.apiv3.client.request.workflow.WorkflowQueryRequest;
import com.syteza.apiv3.client.request.workflow.WorkflowUpdateRequest;

import java.io.Closeable;
import java.util.List;

/**
 * Methods for interacting with the Syteza API.
 */
public interface Syteza extends Closeable {
    AccountQueryRequest accountQuery();

    AccountUpdateRequest accountUpdate(final IdOfAccount accountId);

    /**
     * The parameterless form is the only attachmentCreate not marked deprecated.
     */
    AttachmentInsertRequest attachmentCreate();

    /**
     * Deprecated, like the IdOfTask overload below, and the static type of the argument decides
     * which overload is called.
     */
    @Deprecated
    AttachmentInsertRequest attachmentCreate(final IdOfFolder folderId);

    @Deprecated
    AttachmentInsertRequest attachmentCreate(final IdOfTask taskId);

    /**
     * Delete, download, preview, update and url requests all key on one IdOfAttachment, while
     * attachmentQuery takes none.
     */
    AttachmentDeleteRequest attachmentDelete(final IdOfAttachment attachmentId);

    AttachmentDownloadRequest attachmentDownload(final IdOfAttachment attachmentId);

    AttachmentPreviewRequest attachmentPreview(final IdOfAttachment attachmentId);

    AttachmentQueryRequest attachmentQuery();

    AttachmentUpdateRequest attachmentUpdate(final IdOfAttachment attachmentId);

    AttachmentUrlRequest attachmentUrl(final IdOfAttachment attachmentId);

    /**
     * Unlike most queries here, changes are requested for one account, so an IdOfAccount is
     * required.
     */
    ChangeQueryRequest changeQuery(final IdOfAccount accountId);

    /**
     * List of available color options.
     */
    ColorsQueryRequest colorsQuery();

    /**
     * Overloaded on the id type, so a folder id and a task id select different overloads at
     * compile time.
     */
    CommentInsertRequest commentCreate(final IdOfFolder folderId);

    /**
     * Returns the same request type as the folder overload, and only the id type decides which one
     * is called.
     */
    CommentInsertRequest commentCreate(final IdOfTask taskId);

    /**
     * Deletes and updates take the comment's own id, not a folder or task id.
     */
    CommentDeleteRequest commentDelete(final IdOfComment commentId);

    CommentQueryRequest commentQuery();

    CommentUpdateRequest commentUpdate(final IdOfComment commentId);

    ContactQueryRequest contactQuery();

    /**
     * Contacts, like accounts and users, have only query and update requests here.
     */
    ContactUpdateRequest contactUpdate(final IdOfContact contactId);

    /**
     * customFieldCreate, like groupCreate and workflowCreate, takes only an account id.
     */
    CustomFieldInsertRequest customFieldCreate(final IdOfAccount accountId);

    CustomFieldDeleteRequest customFieldDelete(final IdOfCustomField customFieldId);

    CustomFieldQueryRequest customFieldQuery();

    CustomFieldUpdateRequest customFieldUpdate(final IdOfCustomField customFieldId);

    /**
     * Dependencies are created from a task id, while dependencyUpdate and dependencyDelete take
     * the dependency's own id.
     */
    DependencyInsertRequest dependencyCreate(final IdOfTask taskId);

    DependencyDeleteRequest dependencyDelete(final IdOfDependency dependencyId);

    DependencyQueryRequest dependencyQuery();

    DependencyUpdateRequest dependencyUpdate(final IdOfDependency dependencyId);

    /**
     * folderCopy is the only copy operation in the interface, and it is keyed by an IdOfFolder.
     */
    FolderCopyRequest folderCopy(final IdOfFolder folderId);

    /**
     * Create folder inside account
     */
    @Deprecated
    FolderInsertRequest folderCreate(final IdOfAccount accountId);

    /**
     * Create subfolder inside folder
     */
    FolderInsertRequest folderCreate(final IdOfFolder folderId);

    FolderDeleteRequest folderDelete(final IdOfFolder folderId);

    FolderQueryRequest folderQuery();

    /**
     * folderTreeQuery returns a separate request type from folderQuery, and neither takes an
     * argument.
     */
    FolderTreeQueryRequest folderTreeQuery();

    FolderUpdateRequest folderUpdate(final IdOfFolder folderId);

    GroupInsertRequest groupCreate(final IdOfAccount accountId);

    /**
     * Groups have a full create, delete, query and update set, with creation taken from an account
     * id.
     */
    GroupDeleteRequest groupDelete(final IdOfGroup groupId);

    GroupQueryRequest groupQuery();

    GroupUpdateRequest groupUpdate(final IdOfGroup groupId);

    /**
     * The only create method that needs more than an id, because the invitation also takes an
     * email string.
     */
    InvitationInsertRequest invitationCreate(
        final IdOfAccount accountId,
        final String email);

    InvitationDeleteRequest invitationDelete(final IdOfInvitation invitationId);

    /**
     * Invitations are queried per account, unlike groups or tasks.
     */
    InvitationQueryRequest invitationQuery(final IdOfAccount accountId);

    InvitationUpdateRequest invitationUpdate(final IdOfInvitation invitationId);

    /**
     * Takes a list of id strings together with an ApiV2IdsType, and no typed id class.
     */
    LegacyIdsQueryRequest legacyIdsQuery(
        final List<String> apiV2Ids,
        final ApiV2IdsType apiV2IdsType);

    /**
     * Reviews have only query and update requests, and nothing here creates or deletes one.
     */
    ReviewQueryRequest reviewQuery();

    ReviewUpdateRequest reviewUpdate(final IdOfReview reviewId);

    /**
     * Tasks are created only from a folder id, and no account or task overload exists.
     */
    TaskInsertRequest taskCreate(final IdOfFolder folderId);

    TaskDeleteRequest taskDelete(final IdOfTask taskId);

    TaskQueryRequest taskQuery();

    TaskUpdateRequest taskUpdate(final IdOfTask taskId);

    /**
     * Timelogs are created from a task id and are then addressed by IdOfTimelog.
     */
    TimelogInsertRequest timelogCreate(final IdOfTask taskId);

    TimelogDeleteRequest timelogDelete(final IdOfTimelog timelogId);

    TimelogQueryRequest timelogQuery();

    TimelogUpdateRequest timelogUpdate(final IdOfTimelog timelogId);

    /**
     * Topic comments have only create and query requests, and both take no arguments.
     */
    TopicCommentInsertRequest topicCommentCreate();

    TopicCommentQueryRequest topicCommentQuery();

    /**
     * topicCreate takes no argument, like attachmentCreate() and topicCommentCreate().
     */
    TopicInsertRequest topicCreate();

    TopicDeleteRequest topicDelete(final IdOfTopic topicId);

    TopicQueryRequest topicQuery();

    TopicUpdateRequest topicUpdate(final IdOfTopic topicId);

    /**
     * userQuery needs a user id, unlike most query methods here.
     */
    UserQueryRequest userQuery(final IdOfUser userId);

    UserUpdateRequest userUpdate(final IdOfUser userId);

    /**
     * versionQuery, colorsQuery and changeQuery have no create, update or delete counterparts.
     */
    VersionQueryRequest versionQuery();

    WebHookInsertRequest webHookCreate(final IdOfAccount accountId);

    /**
     * This second overload is keyed by IdOfFolder, and the static type of the argument picks which
     * overload runs.
     */
    WebHookInsertRequest webHookCreate(final IdOfFolder folderId);

    /**
     * Webhook delete and update use IdOfWebHook whichever overload created the webhook.
     */
    WebHookDeleteRequest webHookDelete(final IdOfWebHook webHookId);

    WebHookQueryRequest webHookQuery();

    WebHookUpdateRequest webHookUpdate(final IdOfWebHook webHookId);

    /**
     * Workflows can be created, queried and updated here but not deleted, and both creation and
     * queries take an account id.
     */
    WorkflowInsertRequest workflowCreate(final IdOfAccount accountId);

    WorkflowQueryRequest workflowQuery(final IdOfAccount accountId);

    WorkflowUpdateRequest workflowUpdate(final IdOfWorkflow workflowId);
}
