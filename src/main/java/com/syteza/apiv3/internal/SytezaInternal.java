/*
 * Declares a wider client contract on top of Syteza. Besides the inherited public operations, it
 * adds factories for internal-only resources such as boards, chat, dashboards, backups and
 * notifications, plus converters that turn a public request into an internal one. The signatures
 * chain: folderCreate, taskCreate and attachmentPreview return exactly the public types that
 * folderCreateInternal, taskCreateInternal and attachmentPreviewInternal accept. Only signatures
 * are declared, so all behaviour depends on the implementing class.
 */
package com.syteza.apiv3.internal;

import com.syteza.apiv3.client.Syteza;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfCustomStatus;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;
import com.syteza.apiv3.client.request.account.AccountQueryRequest;
import com.syteza.apiv3.client.request.attachment.AttachmentDownloadRequest;
import com.syteza.apiv3.client.request.attachment.AttachmentInsertRequest;
import com.syteza.apiv3.client.request.attachment.AttachmentPreviewRequest;
import com.syteza.apiv3.client.request.attachment.AttachmentQueryRequest;
import com.syteza.apiv3.client.request.attachment.AttachmentUpdateRequest;
import com.syteza.apiv3.client.request.comment.CommentInsertRequest;
import com.syteza.apiv3.client.request.comment.CommentQueryRequest;
import com.syteza.apiv3.client.request.contact.ContactQueryRequest;
import com.syteza.apiv3.client.request.folder.FolderInsertRequest;
import com.syteza.apiv3.client.request.folder.FolderQueryRequest;
import com.syteza.apiv3.client.request.folder.FolderTreeQueryRequest;
import com.syteza.apiv3.client.request.folder.FolderUpdateRequest;
import com.syteza.apiv3.client.request.task.TaskInsertRequest;
import com.syteza.apiv3.client.request.task.TaskQueryRequest;
import com.syteza.apiv3.client.request.task.TaskUpdateRequest;
import com.syteza.apiv3.client.request.timelog.TimelogQueryRequest;
import com.syteza.apiv3.internal.domain.ids.IdOfBoard;
import com.syteza.apiv3.internal.domain.ids.IdOfChatChannel;
import com.syteza.apiv3.internal.domain.ids.IdOfChatMessage;
import com.syteza.apiv3.internal.domain.ids.IdOfDashboard;
import com.syteza.apiv3.internal.domain.ids.IdOfForm;
import com.syteza.apiv3.internal.impl.request.task.ConferenceTaskUpdateRequest;
import com.syteza.apiv3.internal.request.account.AccountQueryRequestInternal;
import com.syteza.apiv3.internal.request.attachment.AttachmentDownloadRequestInternal;
import com.syteza.apiv3.internal.request.attachment.AttachmentInsertRequestInternal;
import com.syteza.apiv3.internal.request.attachment.AttachmentPreviewRequestInternal;
import com.syteza.apiv3.internal.request.attachment.AttachmentQueryRequestInternal;
import com.syteza.apiv3.internal.request.attachment.AttachmentUpdateRequestInternal;
import com.syteza.apiv3.internal.request.attachment.ConferenceAttachmentInsertRequest;
import com.syteza.apiv3.internal.request.backup.BackupInsertRequestInternal;
import com.syteza.apiv3.internal.request.backup.BackupQueryRequestInternal;
import com.syteza.apiv3.internal.request.board.BoardDeleteRequestInternal;
import com.syteza.apiv3.internal.request.board.BoardInsertRequestInternal;
import com.syteza.apiv3.internal.request.board.BoardQueryRequestInternal;
import com.syteza.apiv3.internal.request.board.BoardUpdateRequestInternal;
import com.syteza.apiv3.internal.request.chat.ChatChannelInsertRequestInternal;
import com.syteza.apiv3.internal.request.chat.ChatChannelQueryRequestInternal;
import com.syteza.apiv3.internal.request.chat.ChatChannelUpdateRequestInternal;
import com.syteza.apiv3.internal.request.chatmessage.ChatMessageDeleteRequestInternal;
import com.syteza.apiv3.internal.request.chatmessage.ChatMessageInsertRequestInternal;
import com.syteza.apiv3.internal.request.chatmessage.ChatMessageQueryRequestInternal;
import com.syteza.apiv3.internal.request.chatmessage.ChatMessageUpdateRequestInternal;
import com.syteza.apiv3.internal.request.comment.CommentInsertRequestInternal;
import com.syteza.apiv3.internal.request.comment.CommentQueryRequestInternal;
import com.syteza.apiv3.internal.request.comment.ConferenceCommentInsertRequest;
import com.syteza.apiv3.internal.request.contact.ContactQueryRequestInternal;
import com.syteza.apiv3.internal.request.customstatus.CustomStatusInsertRequestInternal;
import com.syteza.apiv3.internal.request.customstatus.CustomStatusQueryRequestInternal;
import com.syteza.apiv3.internal.request.customstatus.CustomStatusUpdateRequestInternal;
import com.syteza.apiv3.internal.request.dashboard.DashboardInsertRequestInternal;
import com.syteza.apiv3.internal.request.dashboard.DashboardQueryRequestInternal;
import com.syteza.apiv3.internal.request.dashboard.DashboardUpdateRequestInternal;
import com.syteza.apiv3.internal.request.domains.DomainsQueryRequestInternal;
import com.syteza.apiv3.internal.request.experiment.ExperimentQueryRequestInternal;
import com.syteza.apiv3.internal.request.folder.ConferenceFolderInsertRequest;
import com.syteza.apiv3.internal.request.folder.FolderInsertRequestInternal;
import com.syteza.apiv3.internal.request.folder.FolderQueryRequestInternal;
import com.syteza.apiv3.internal.request.folder.FolderTreeQueryRequestInternal;
import com.syteza.apiv3.internal.request.folder.FolderUpdateRequestInternal;
import com.syteza.apiv3.internal.request.forms.FormsQueryRequestInternal;
import com.syteza.apiv3.internal.request.forms.RequestInsertRequestInternal;
import com.syteza.apiv3.internal.request.integration.IntegrationInfoQueryRequestInternal;
import com.syteza.apiv3.internal.request.integration.MailSettingsQueryRequestInternal;
import com.syteza.apiv3.internal.request.integration.TaskCreationSettingsQueryRequestInternal;
import com.syteza.apiv3.internal.request.notif.NotificationQueryRequestInternal;
import com.syteza.apiv3.internal.request.notif.NotificationUpdateRequestInternal;
import com.syteza.apiv3.internal.request.search.TextSearchQueryRequestInternal;
import com.syteza.apiv3.internal.request.session.SessionQueryRequestInternal;
import com.syteza.apiv3.internal.request.stream.StreamQueryRequestInternal;
import com.syteza.apiv3.internal.request.task.ConferenceTaskInsertRequest;
import com.syteza.apiv3.internal.request.task.TaskIdQueryRequestInternal;
import com.syteza.apiv3.internal.request.task.TaskInsertRequestInternal;
import com.syteza.apiv3.internal.request.task.TaskQueryRequestInternal;
import com.syteza.apiv3.internal.request.task.TaskUpdateRequestInternal;
import com.syteza.apiv3.internal.request.timelog.TimelogQueryRequestInternal;
import com.syteza.apiv3.internal.request.widget.WidgetQueryRequestInternal;

/**
 * Extends the public Syteza client with request builders. Methods ending in Internal take a public
 * request object and return its internal counterpart. The others start a request from ids alone or
 * from no arguments.
 */
public interface SytezaInternal extends Syteza {
    AccountQueryRequestInternal accountQueryInternal(AccountQueryRequest accountQueryRequest);

    AttachmentInsertRequestInternal attachmentCreateInternal(AttachmentInsertRequest attachmentInsertRequest);

    AttachmentDownloadRequestInternal attachmentDownloadRequestInternal(AttachmentDownloadRequest attachmentDownloadRequest);

    /**
     * Takes no id; the returned public request is the type attachmentPreviewInternal expects as
     * its first argument.
     */
    AttachmentPreviewRequest attachmentPreview();

    /**
     * Unlike the other converters, it also takes the clientIp string. The signature sets no format
     * or null rule for it, so any such check is left to the implementation.
     */
    AttachmentPreviewRequestInternal attachmentPreviewInternal(AttachmentPreviewRequest attachmentPreviewRequest, String clientIp);

    AttachmentQueryRequestInternal attachmentQueryInternal(AttachmentQueryRequest attachmentQueryRequest);

    AttachmentUpdateRequestInternal attachmentUpdateInternal(AttachmentUpdateRequest attachmentUpdateRequest);

    /**
     * Backups are created per account, while backupQueryInternal takes no account, so that query
     * gets no account scope from its arguments.
     */
    BackupInsertRequestInternal backupCreate(IdOfAccount accountId);

    /**
     * Despite the suffix, it takes no public request to convert and starts a backup query from no
     * input.
     */
    BackupQueryRequestInternal backupQueryInternal();

    /**
     * Board creation and querying are scoped by account, while delete and update address a single
     * board by IdOfBoard alone.
     */
    BoardInsertRequestInternal boardsCreate(IdOfAccount accountId);

    BoardDeleteRequestInternal boardsDelete(IdOfBoard boardId);

    BoardQueryRequestInternal boardsQuery(IdOfAccount accountId);

    BoardUpdateRequestInternal boardsUpdate(IdOfBoard boardId);

    ChatChannelInsertRequestInternal chatChannelsCreate(IdOfAccount accountId);

    /**
     * No-argument form of an overloaded pair, so no account is bound to the query through its
     * arguments.
     */
    ChatChannelQueryRequestInternal chatChannelsQuery();

    /**
     * Same return type as the no-argument form, but binds the query to one account from the start.
     */
    ChatChannelQueryRequestInternal chatChannelsQuery(IdOfAccount accountId);

    ChatChannelUpdateRequestInternal chatChannelsUpdate(IdOfChatChannel idOfChatChannel);

    /**
     * Message creation and querying take no ids, so nothing ties these requests to a channel
     * through their arguments. Delete and update name one message by IdOfChatMessage.
     */
    ChatMessageInsertRequestInternal chatMessagesCreate();

    ChatMessageDeleteRequestInternal chatMessagesDelete(IdOfChatMessage id);

    ChatMessageQueryRequestInternal chatMessagesQuery();

    ChatMessageUpdateRequestInternal chatMessagesUpdate(IdOfChatMessage id);

    CommentInsertRequestInternal commentCreateInternal(CommentInsertRequest commentInsertRequest);

    CommentQueryRequestInternal commentQueryInternal(CommentQueryRequest commentQueryRequest);

    /**
     * Conference variants return their own request types rather than the general insert types. The
     * attachment one is tied to a task id, the comment one to no id, and the folder one to a
     * parent folder.
     */
    ConferenceAttachmentInsertRequest conferenceAttachmentCreate(IdOfTask idOfTask);

    ConferenceCommentInsertRequest conferenceCommentCreate();

    ConferenceFolderInsertRequest conferenceFolderCreate(IdOfFolder parent);

    /**
     * Unlike taskCreateInternal, it places the conference task by folder id rather than by
     * account.
     */
    ConferenceTaskInsertRequest conferenceTaskCreate(IdOfFolder folderId);

    /**
     * Addresses the task by id directly, whereas taskUpdateInternal converts a public update
     * request.
     */
    ConferenceTaskUpdateRequest conferenceTaskUpdate(IdOfTask idOfTask);

    ContactQueryRequestInternal contactQueryInternal(ContactQueryRequest contactQueryRequest);

    /**
     * Custom statuses are created inside a workflow, queried with no argument and updated by their
     * own id.
     */
    CustomStatusInsertRequestInternal customStatusInsert(IdOfWorkflow workflowId);

    CustomStatusQueryRequestInternal customStatusQuery();

    CustomStatusUpdateRequestInternal customStatusUpdate(IdOfCustomStatus customStatusId);

    /**
     * Dashboard creation and querying take no account or id; only update names a single dashboard.
     */
    DashboardInsertRequestInternal dashboardCreate();

    DashboardQueryRequestInternal dashboardQuery();

    DashboardUpdateRequestInternal dashboardUpdate(IdOfDashboard dashboardId);

    /**
     * Like experimentsQueryInternal, integrationInfoQueryInternal, mailSettingsQueryInternal,
     * streamQueryInternal and taskCreationSettingsQueryInternal, it carries the Internal suffix
     * but takes no arguments. It therefore starts a new request rather than converting one.
     */
    DomainsQueryRequestInternal domainsQueryInternal();

    ExperimentQueryRequestInternal experimentsQueryInternal();

    /**
     * Returns the public folder insert request, the type that both folderCreateInternal overloads
     * accept.
     */
    FolderInsertRequest folderCreate();

    /**
     * Converts without an account; the overload below also binds an IdOfAccount.
     */
    FolderInsertRequestInternal folderCreateInternal(FolderInsertRequest folderInsertRequest);

    /**
     * Account-aware overload. Tasks have only this two-argument conversion here, with no
     * account-free form like the one folders get.
     */
    FolderInsertRequestInternal folderCreateInternal(FolderInsertRequest folderInsertRequest, IdOfAccount idOfAccount);

    FolderQueryRequestInternal folderQueryInternal(FolderQueryRequest folderQueryRequest);

    /**
     * Tree queries have their own public and internal types, separate from the flat folder query
     * above.
     */
    FolderTreeQueryRequestInternal folderTreeQueryInternal(FolderTreeQueryRequest folderQueryRequest);

    FolderUpdateRequestInternal folderUpdateInternal(FolderUpdateRequest folderUpdateRequest);

    /**
     * Forms are queried per account, while requestCreate starts from a single form id.
     */
    FormsQueryRequestInternal formsQuery(IdOfAccount accountId);

    IntegrationInfoQueryRequestInternal integrationInfoQueryInternal();

    MailSettingsQueryRequestInternal mailSettingsQueryInternal();

    /**
     * Both notification requests take no ids, so the update names no particular notification
     * through its arguments.
     */
    NotificationQueryRequestInternal notifQuery();

    NotificationUpdateRequestInternal notifUpdate();

    RequestInsertRequestInternal requestCreate(IdOfForm formId);

    SessionQueryRequestInternal sessionQuery();

    StreamQueryRequestInternal streamQueryInternal();

    /**
     * Public task insert request; taskCreateInternal expects it together with an account id.
     */
    TaskInsertRequest taskCreate();

    TaskInsertRequestInternal taskCreateInternal(TaskInsertRequest taskInsertRequest, IdOfAccount idOfAccount);

    TaskCreationSettingsQueryRequestInternal taskCreationSettingsQueryInternal();

    /**
     * This method and taskQueryInternal accept the same public TaskQueryRequest but yield
     * different internal types. One public query can therefore feed either path.
     */
    TaskIdQueryRequestInternal taskIdQueryInternal(TaskQueryRequest taskQueryRequest);

    TaskQueryRequestInternal taskQueryInternal(TaskQueryRequest taskQueryRequest);

    TaskUpdateRequestInternal taskUpdateInternal(TaskUpdateRequest taskUpdateRequest);

    /**
     * Like sessionQuery and widgetQuery, it takes no arguments and starts an empty request.
     */
    TextSearchQueryRequestInternal textSearchQuery();

    TimelogQueryRequestInternal timelogQueryInternal(TimelogQueryRequest timelogQueryRequest);

    WidgetQueryRequestInternal widgetQuery();
}
