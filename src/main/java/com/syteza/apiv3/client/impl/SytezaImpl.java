/*
 * Serves as the single factory for every API call: each method builds one request object from the
 * impl.request packages and gives it the shared SytezaClient together with whatever id, email or
 * list the caller passed. No method checks its arguments or touches the network. The request
 * object keeps the arguments and sets the HTTP method and URL only when it is prepared. Every
 * request built here holds the same client, so close() closes the client that all of them hold,
 * including requests not yet executed.
 */
package com.syteza.apiv3.client.impl;

import com.syteza.apiv3.client.Syteza;
import com.syteza.apiv3.client.SytezaClient;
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
import com.syteza.apiv3.client.impl.request.Invitation.InvitationDeleteRequestImpl;
import com.syteza.apiv3.client.impl.request.Invitation.InvitationInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.Invitation.InvitationQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.Invitation.InvitationUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.VersionQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.account.AccountQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.account.AccountUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentDeleteRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentDownloadRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentPreviewRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentUrlRequestImpl;
import com.syteza.apiv3.client.impl.request.change.ChangeQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.colors.ColorsQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.comment.CommentDeleteRequestImpl;
import com.syteza.apiv3.client.impl.request.comment.CommentInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.comment.CommentQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.comment.CommentUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.contact.ContactQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.contact.ContactUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.customfield.CustomFieldDeleteRequestImpl;
import com.syteza.apiv3.client.impl.request.customfield.CustomFieldInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.customfield.CustomFieldQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.customfield.CustomFieldUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.dependency.DependencyDeleteRequestImpl;
import com.syteza.apiv3.client.impl.request.dependency.DependencyInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.dependency.DependencyQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.dependency.DependencyUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.folder.FolderCopyRequestImpl;
import com.syteza.apiv3.client.impl.request.folder.FolderDeleteRequestImpl;
import com.syteza.apiv3.client.impl.request.folder.FolderInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.folder.FolderQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.folder.FolderTreeQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.folder.FolderUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.group.GroupDeleteRequestImpl;
import com.syteza.apiv3.client.impl.request.group.GroupInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.group.GroupQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.group.GroupUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.idsConvertor.LegacyIdsQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.reviews.ReviewQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.reviews.ReviewUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.task.TaskDeleteRequestImpl;
import com.syteza.apiv3.client.impl.request.task.TaskInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.task.TaskQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.task.TaskUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.timelog.TimelogDeleteRequestImpl;
import com.syteza.apiv3.client.impl.request.timelog.TimelogInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.timelog.TimelogQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.timelog.TimelogUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.topic.TopicDeleteRequestImpl;
import com.syteza.apiv3.client.impl.request.topic.TopicInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.topic.TopicQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.topic.TopicUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.topic_comment.TopicCommentInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.topic_comment.TopicCommentQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.user.UserQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.user.UserUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.webhook.WebHookDeleteRequestImpl;
import com.syteza.apiv3.client.impl.request.webhook.WebHookInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.webhook.WebHookQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.webhook.WebHookUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.workflow.WorkflowInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.workflow.WorkflowQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.workflow.WorkflowUpdateRequestImpl;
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

import java.io.IOException;
import java.util.List;

/**
 * The public API: each method returns a new request bound to the client given at construction.
 * Nothing is sent until the request is executed. close() closes the client.
 */
public class SytezaImpl implements Syteza {

    /**
     * The one client passed to every request built here; it is final and never replaced, so all
     * requests from this instance go through it.
     */
    private final SytezaClient sytezaClient;

    /**
     * The client given here is the one close() later closes, so the caller hands the closing of it
     * to this instance.
     */
    public SytezaImpl(SytezaClient sytezaClient) {
        this.sytezaClient = sytezaClient;
    }

    /**
     * Takes no id, so the request is built from the client alone.
     */
    @Override
    public AccountQueryRequest accountQuery() {
        return new AccountQueryRequestImpl(sytezaClient);
    }

    /**
     * The account id goes to the request as given, with no null check here.
     */
    @Override
    public AccountUpdateRequest accountUpdate(final IdOfAccount accountId) {
        return new AccountUpdateRequestImpl(sytezaClient, accountId);
    }

    /**
     * Builds the insert request with no parent, so neither inFolder nor inTask has been applied
     * yet, unlike the two deprecated overloads below.
     */
    @Override
    public AttachmentInsertRequest attachmentCreate() {
        return new AttachmentInsertRequestImpl(sytezaClient);
    }

    /**
     * Same as attachmentCreate() followed by inFolder(folderId); what inFolder returns is what the
     * caller gets.
     */
    @Deprecated
    @Override
    public AttachmentInsertRequest attachmentCreate(final IdOfFolder folderId) {
        return new AttachmentInsertRequestImpl(sytezaClient).inFolder(folderId);
    }

    /**
     * Task counterpart of the overload above: it chains inTask(taskId) onto a fresh insert
     * request.
     */
    @Deprecated
    @Override
    public AttachmentInsertRequest attachmentCreate(final IdOfTask taskId) {
        return new AttachmentInsertRequestImpl(sytezaClient).inTask(taskId);
    }

    /**
     * The attachment id picks the single attachment that the delete request targets.
     */
    @Override
    public AttachmentDeleteRequest attachmentDelete(final IdOfAttachment attachmentId) {
        return new AttachmentDeleteRequestImpl(sytezaClient, attachmentId);
    }

    /**
     * Download, preview, update, delete and URL requests all take the same attachment id type;
     * only the request class differs.
     */
    @Override
    public AttachmentDownloadRequest attachmentDownload(final IdOfAttachment attachmentId) {
        return new AttachmentDownloadRequestImpl(sytezaClient, attachmentId);
    }

    /**
     * The preview request receives only the client and the id; no size is passed at this point.
     */
    @Override
    public AttachmentPreviewRequest attachmentPreview(final IdOfAttachment attachmentId) {
        return new AttachmentPreviewRequestImpl(sytezaClient, attachmentId);
    }

    /**
     * No id is bound, so the query starts from the client only.
     */
    @Override
    public AttachmentQueryRequest attachmentQuery() {
        return new AttachmentQueryRequestImpl(sytezaClient);
    }

    /**
     * Binds the attachment id; the changes to send are not part of this call.
     */
    @Override
    public AttachmentUpdateRequest attachmentUpdate(final IdOfAttachment attachmentId) {
        return new AttachmentUpdateRequestImpl(sytezaClient, attachmentId);
    }

    /**
     * The id is passed unchanged to the URL request.
     */
    @Override
    public AttachmentUrlRequest attachmentUrl(final IdOfAttachment attachmentId) {
        return new AttachmentUrlRequestImpl(sytezaClient, attachmentId);
    }

    /**
     * Unlike the queries that take no id, change queries get an account id at construction.
     */
    @Override
    public ChangeQueryRequest changeQuery(final IdOfAccount accountId) {
        return new ChangeQueryRequestImpl(sytezaClient, accountId);
    }

    /**
     * Needs nothing but the client.
     */
    @Override
    public ColorsQueryRequest colorsQuery() {
        return new ColorsQueryRequestImpl(sytezaClient);
    }

    /**
     * Overloaded with the task version below; Java picks the overload by the argument's static
     * type, so an IdOfFolder reaches the IdOfFolder constructor of CommentInsertRequestImpl.
     */
    @Override
    public CommentInsertRequest commentCreate(final IdOfFolder folderId) {
        return new CommentInsertRequestImpl(sytezaClient, folderId);
    }

    /**
     * IdOfTask counterpart; a bare null argument is ambiguous between the two overloads and does
     * not compile without a cast.
     */
    @Override
    public CommentInsertRequest commentCreate(final IdOfTask taskId) {
        return new CommentInsertRequestImpl(sytezaClient, taskId);
    }

    /**
     * Binds the comment id to the delete request.
     */
    @Override
    public CommentDeleteRequest commentDelete(final IdOfComment commentId) {
        return new CommentDeleteRequestImpl(sytezaClient, commentId);
    }

    /**
     * Takes no id; the comment query starts from the client only.
     */
    @Override
    public CommentQueryRequest commentQuery() {
        return new CommentQueryRequestImpl(sytezaClient);
    }

    /**
     * Binds the comment id for the update.
     */
    @Override
    public CommentUpdateRequest commentUpdate(final IdOfComment commentId) {
        return new CommentUpdateRequestImpl(sytezaClient, commentId);
    }

    /**
     * No id here; the contact query is built from the client alone.
     */
    @Override
    public ContactQueryRequest contactQuery() {
        return new ContactQueryRequestImpl(sytezaClient);
    }

    /**
     * Binds the contact id to the update request as given.
     */
    @Override
    public ContactUpdateRequest contactUpdate(final IdOfContact contactId) {
        return new ContactUpdateRequestImpl(sytezaClient, contactId);
    }

    /**
     * Custom fields are created under an account, so the account id, not a folder id, goes to the
     * insert request.
     */
    @Override
    public CustomFieldInsertRequest customFieldCreate(final IdOfAccount accountId) {
        return new CustomFieldInsertRequestImpl(sytezaClient, accountId);
    }

    /**
     * Binds the custom field id to the delete request.
     */
    @Override
    public CustomFieldDeleteRequest customFieldDelete(final IdOfCustomField customFieldId) {
        return new CustomFieldDeleteRequestImpl(sytezaClient, customFieldId);
    }

    /**
     * No id; the query starts from the client only.
     */
    @Override
    public CustomFieldQueryRequest customFieldQuery() {
        return new CustomFieldQueryRequestImpl(sytezaClient);
    }

    /**
     * Binds the custom field id for the update.
     */
    @Override
    public CustomFieldUpdateRequest customFieldUpdate(final IdOfCustomField customFieldId) {
        return new CustomFieldUpdateRequestImpl(sytezaClient, customFieldId);
    }

    /**
     * A dependency is created from a task id; no other task is passed in this call.
     */
    @Override
    public DependencyInsertRequest dependencyCreate(final IdOfTask taskId) {
        return new DependencyInsertRequestImpl(sytezaClient, taskId);
    }

    /**
     * Binds the dependency id to the delete request.
     */
    @Override
    public DependencyDeleteRequest dependencyDelete(final IdOfDependency dependencyId) {
        return new DependencyDeleteRequestImpl(sytezaClient, dependencyId);
    }

    /**
     * No id; the dependency query starts from the client only.
     */
    @Override
    public DependencyQueryRequest dependencyQuery() {
        return new DependencyQueryRequestImpl(sytezaClient);
    }

    /**
     * Binds the dependency id for the update.
     */
    @Override
    public DependencyUpdateRequest dependencyUpdate(final IdOfDependency dependencyId) {
        return new DependencyUpdateRequestImpl(sytezaClient, dependencyId);
    }

    /**
     * The folder id names the folder to copy; nothing else is passed here.
     */
    @Override
    public FolderCopyRequest folderCopy(final IdOfFolder folderId) {
        return new FolderCopyRequestImpl(sytezaClient, folderId);
    }

    /**
     * Kept beside the folder-id overload; both build the same request class and differ only in the
     * id type given to its constructor.
     */
    @Deprecated
    @Override
    public FolderInsertRequest folderCreate(final IdOfAccount accountId) {
        return new FolderInsertRequestImpl(sytezaClient, accountId);
    }

    /**
     * The folder id goes to the IdOfFolder constructor of the insert request; overload choice
     * follows the argument's static type.
     */
    @Override
    public FolderInsertRequest folderCreate(final IdOfFolder folderId) {
        return new FolderInsertRequestImpl(sytezaClient, folderId);
    }

    /**
     * Binds the folder id to the delete request.
     */
    @Override
    public FolderDeleteRequest folderDelete(final IdOfFolder folderId) {
        return new FolderDeleteRequestImpl(sytezaClient, folderId);
    }

    /**
     * No id; the folder query starts from the client only.
     */
    @Override
    public FolderQueryRequest folderQuery() {
        return new FolderQueryRequestImpl(sytezaClient);
    }

    /**
     * Tree queries use their own request class, separate from folderQuery, and also take no id
     * here.
     */
    @Override
    public FolderTreeQueryRequest folderTreeQuery() {
        return new FolderTreeQueryRequestImpl(sytezaClient);
    }

    /**
     * Binds the folder id for the update.
     */
    @Override
    public FolderUpdateRequest folderUpdate(final IdOfFolder folderId) {
        return new FolderUpdateRequestImpl(sytezaClient, folderId);
    }

    /**
     * Groups are created under an account, whose id is the only argument.
     */
    @Override
    public GroupInsertRequest groupCreate(final IdOfAccount accountId) {
        return new GroupInsertRequestImpl(sytezaClient, accountId);
    }

    /**
     * Binds the group id to the delete request.
     */
    @Override
    public GroupDeleteRequest groupDelete(final IdOfGroup groupId) {
        return new GroupDeleteRequestImpl(sytezaClient, groupId);
    }

    /**
     * No id; the group query starts from the client only.
     */
    @Override
    public GroupQueryRequest groupQuery() {
        return new GroupQueryRequestImpl(sytezaClient);
    }

    /**
     * Binds the group id for the update.
     */
    @Override
    public GroupUpdateRequest groupUpdate(final IdOfGroup groupId) {
        return new GroupUpdateRequestImpl(sytezaClient, groupId);
    }

    /**
     * Both the account id and the email go to the insert request as given; a null email is not
     * caught here but only when that request is prepared.
     */
    @Override
    public InvitationInsertRequest invitationCreate(final IdOfAccount accountId, final String email) {
        return new InvitationInsertRequestImpl(sytezaClient, accountId, email);
    }

    /**
     * Binds the invitation id to the delete request.
     */
    @Override
    public InvitationDeleteRequest invitationDelete(final IdOfInvitation invitationId) {
        return new InvitationDeleteRequestImpl(sytezaClient, invitationId);
    }

    /**
     * Invitations are listed per account, so this query needs an account id, unlike most of the
     * query methods here.
     */
    @Override
    public InvitationQueryRequest invitationQuery(final IdOfAccount accountId) {
        return new InvitationQueryRequestImpl(sytezaClient, accountId);
    }

    /**
     * Binds the invitation id for the update.
     */
    @Override
    public InvitationUpdateRequest invitationUpdate(final IdOfInvitation invitationId) {
        return new InvitationUpdateRequestImpl(sytezaClient, invitationId);
    }

    /**
     * Takes the string ids and their ApiV2IdsType; both go to the request exactly as passed.
     */
    @Override
    public LegacyIdsQueryRequest legacyIdsQuery(final List<String> apiV2Ids, final ApiV2IdsType apiV2IdsType) {
        return new LegacyIdsQueryRequestImpl(sytezaClient, apiV2Ids, apiV2IdsType);
    }

    /**
     * No id; the review query starts from the client only.
     */
    @Override
    public ReviewQueryRequest reviewQuery() {
        return new ReviewQueryRequestImpl(sytezaClient);
    }

    /**
     * Binds the review id for the update.
     */
    @Override
    public ReviewUpdateRequest reviewUpdate(final IdOfReview reviewId) {
        return new ReviewUpdateRequestImpl(sytezaClient, reviewId);
    }

    /**
     * Tasks are created inside a folder, so the folder id is the only argument.
     */
    @Override
    public TaskInsertRequest taskCreate(final IdOfFolder folderId) {
        return new TaskInsertRequestImpl(sytezaClient, folderId);
    }

    /**
     * Binds the task id to the delete request.
     */
    @Override
    public TaskDeleteRequest taskDelete(final IdOfTask taskId) {
        return new TaskDeleteRequestImpl(sytezaClient, taskId);
    }

    /**
     * No id; the task query starts from the client only.
     */
    @Override
    public TaskQueryRequest taskQuery() {
        return new TaskQueryRequestImpl(sytezaClient);
    }

    /**
     * Binds the task id for the update.
     */
    @Override
    public TaskUpdateRequest taskUpdate(final IdOfTask taskId) {
        return new TaskUpdateRequestImpl(sytezaClient, taskId);
    }

    /**
     * A timelog is created on a task, whose id is the only argument.
     */
    @Override
    public TimelogInsertRequest timelogCreate(final IdOfTask taskId) {
        return new TimelogInsertRequestImpl(sytezaClient, taskId);
    }

    /**
     * Binds the timelog id to the delete request.
     */
    @Override
    public TimelogDeleteRequest timelogDelete(final IdOfTimelog timelogId) {
        return new TimelogDeleteRequestImpl(sytezaClient, timelogId);
    }

    /**
     * No id; the timelog query starts from the client only.
     */
    @Override
    public TimelogQueryRequest timelogQuery() {
        return new TimelogQueryRequestImpl(sytezaClient);
    }

    /**
     * Binds the timelog id for the update.
     */
    @Override
    public TimelogUpdateRequest timelogUpdate(final IdOfTimelog timelogId) {
        return new TimelogUpdateRequestImpl(sytezaClient, timelogId);
    }

    /**
     * Takes no parent id; unlike commentCreate, this insert request gets only the client here.
     */
    @Override
    public TopicCommentInsertRequest topicCommentCreate() {
        return new TopicCommentInsertRequestImpl(sytezaClient);
    }

    /**
     * No id; the topic comment query starts from the client only.
     */
    @Override
    public TopicCommentQueryRequest topicCommentQuery() {
        return new TopicCommentQueryRequestImpl(sytezaClient);
    }

    /**
     * Topics are created without a parent id in this call.
     */
    @Override
    public TopicInsertRequest topicCreate() {
        return new TopicInsertRequestImpl(sytezaClient);
    }

    /**
     * Binds the topic id to the delete request.
     */
    @Override
    public TopicDeleteRequest topicDelete(final IdOfTopic topicId) {
        return new TopicDeleteRequestImpl(sytezaClient, topicId);
    }

    /**
     * No id; the topic query starts from the client only.
     */
    @Override
    public TopicQueryRequest topicQuery() {
        return new TopicQueryRequestImpl(sytezaClient);
    }

    /**
     * Binds the topic id for the update.
     */
    @Override
    public TopicUpdateRequest topicUpdate(final IdOfTopic topicId) {
        return new TopicUpdateRequestImpl(sytezaClient, topicId);
    }

    /**
     * Users are queried by one user id, unlike the query methods that take no id.
     */
    @Override
    public UserQueryRequest userQuery(final IdOfUser userId) {
        return new UserQueryRequestImpl(sytezaClient, userId);
    }

    /**
     * Binds the user id for the update.
     */
    @Override
    public UserUpdateRequest userUpdate(final IdOfUser userId) {
        return new UserUpdateRequestImpl(sytezaClient, userId);
    }

    /**
     * Needs only the client.
     */
    @Override
    public VersionQueryRequest versionQuery() {
        return new VersionQueryRequestImpl(sytezaClient);
    }

    /**
     * The two overloads attach a web hook to an account or to a folder; the static type of the
     * argument picks the constructor.
     */
    @Override
    public WebHookInsertRequest webHookCreate(final IdOfAccount accountId) {
        return new WebHookInsertRequestImpl(sytezaClient, accountId);
    }

    /**
     * Folder counterpart of the overload above.
     */
    @Override
    public WebHookInsertRequest webHookCreate(final IdOfFolder folderId) {
        return new WebHookInsertRequestImpl(sytezaClient, folderId);
    }

    /**
     * Binds the web hook id to the delete request.
     */
    @Override
    public WebHookDeleteRequest webHookDelete(final IdOfWebHook webHookId) {
        return new WebHookDeleteRequestImpl(sytezaClient, webHookId);
    }

    /**
     * No id; the web hook query starts from the client only.
     */
    @Override
    public WebHookQueryRequest webHookQuery() {
        return new WebHookQueryRequestImpl(sytezaClient);
    }

    /**
     * Binds the web hook id for the update.
     */
    @Override
    public WebHookUpdateRequest webHookUpdate(final IdOfWebHook webHookId) {
        return new WebHookUpdateRequestImpl(sytezaClient, webHookId);
    }

    /**
     * Workflows are created under an account, whose id is the only argument.
     */
    @Override
    public WorkflowInsertRequest workflowCreate(final IdOfAccount accountId) {
        return new WorkflowInsertRequestImpl(sytezaClient, accountId);
    }

    /**
     * Workflows are listed per account, so the account id is required here.
     */
    @Override
    public WorkflowQueryRequest workflowQuery(final IdOfAccount accountId) {
        return new WorkflowQueryRequestImpl(sytezaClient, accountId);
    }

    /**
     * Binds the workflow id for the update.
     */
    @Override
    public WorkflowUpdateRequest workflowUpdate(final IdOfWorkflow workflowId) {
        return new WorkflowUpdateRequestImpl(sytezaClient, workflowId);
    }

    /**
     * Any IOException from the client passes to the caller; requests built earlier keep their
     * reference to the now closed client.
     */
    @Override
    public void close() throws IOException {
        sytezaClient.close();
    }
}
