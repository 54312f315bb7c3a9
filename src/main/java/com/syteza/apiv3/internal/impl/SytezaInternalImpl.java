/*
 * Hands out request objects for the internal API, every one built around a single SytezaClient
 * that is also passed to the superclass. Methods that take a "standard" request cast it to its
 * concrete Impl class and wrap it in an internal request object, so the internal variant starts
 * from the standard object the caller has already built. The other methods construct a request
 * from the client alone, or from the client plus one account, workflow, status, dashboard, board,
 * channel, message, folder, task or form id. Each call returns a newly constructed object, and
 * this class keeps no state of its own beyond the client reference, so its methods can be called
 * in any order. A standard request passed in must be an instance of the matching Impl class, such
 * as the objects folderCreate, taskCreate and attachmentPreview return, or the cast throws
 * ClassCastException.
 */
package com.syteza.apiv3.internal.impl;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfCustomStatus;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.domain.ids.IdOfWorkflow;
import com.syteza.apiv3.client.impl.SytezaImpl;
import com.syteza.apiv3.client.impl.request.account.AccountQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentDownloadRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentPreviewRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.attachment.AttachmentUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.comment.CommentInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.comment.CommentQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.contact.ContactQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.folder.FolderInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.folder.FolderQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.folder.FolderTreeQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.folder.FolderUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.task.TaskInsertRequestImpl;
import com.syteza.apiv3.client.impl.request.task.TaskQueryRequestImpl;
import com.syteza.apiv3.client.impl.request.task.TaskUpdateRequestImpl;
import com.syteza.apiv3.client.impl.request.timelog.TimelogQueryRequestImpl;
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
import com.syteza.apiv3.internal.SytezaInternal;
import com.syteza.apiv3.internal.domain.ids.IdOfBoard;
import com.syteza.apiv3.internal.domain.ids.IdOfChatChannel;
import com.syteza.apiv3.internal.domain.ids.IdOfChatMessage;
import com.syteza.apiv3.internal.domain.ids.IdOfDashboard;
import com.syteza.apiv3.internal.domain.ids.IdOfForm;
import com.syteza.apiv3.internal.impl.request.account.AccountQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.attachment.AttachmentDownloadRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.attachment.AttachmentInsertRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.attachment.AttachmentPreviewRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.attachment.AttachmentQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.attachment.AttachmentUpdateRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.attachment.ConferenceAttachmentInsertRequestImpl;
import com.syteza.apiv3.internal.impl.request.backup.BackupInsertRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.backup.BackupQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.board.BoardDeleteRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.board.BoardInsertRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.board.BoardQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.board.BoardUpdateRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.chat.ChatChannelInsertRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.chat.ChatChannelQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.chat.ChatChannelUpdateRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.chatmessage.ChatMessageDeleteRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.chatmessage.ChatMessageInsertRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.chatmessage.ChatMessageQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.chatmessage.ChatMessageUpdateRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.comment.CommentInsertRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.comment.CommentQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.comment.ConferenceCommentInsertRequestImpl;
import com.syteza.apiv3.internal.impl.request.contact.ContactQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.customstatus.CustomStatusInsertRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.customstatus.CustomStatusQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.customstatus.CustomStatusUpdateRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.dashboard.DashboardInsertRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.dashboard.DashboardQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.dashboard.DashboardUpdateRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.domains.DomainsQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.experiment.ExperimentQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.folder.ConferenceFolderInsertRequestImpl;
import com.syteza.apiv3.internal.impl.request.folder.FolderInsertRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.folder.FolderQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.folder.FolderTreeQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.folder.FolderUpdateRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.forms.FormsQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.forms.RequestInsertRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.integration.IntegrationInfoQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.integration.MailSettingsQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.integration.TaskCreationSettingsQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.notif.NotificationQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.notif.NotificationUpdateRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.session.SessionQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.stream.StreamQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.task.ConferenceTaskInsertRequestImpl;
import com.syteza.apiv3.internal.impl.request.task.ConferenceTaskUpdateRequest;
import com.syteza.apiv3.internal.impl.request.task.TaskIdQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.task.TaskInsertRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.task.TaskQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.task.TaskUpdateRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.textSearch.TextSearchQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.timelog.TimelogQueryRequestInternalImpl;
import com.syteza.apiv3.internal.impl.request.widget.WidgetQueryRequestInternalImpl;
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
import com.syteza.apiv3.internal.request.task.ConferenceTaskUpdateRequestImpl;
import com.syteza.apiv3.internal.request.task.TaskIdQueryRequestInternal;
import com.syteza.apiv3.internal.request.task.TaskInsertRequestInternal;
import com.syteza.apiv3.internal.request.task.TaskQueryRequestInternal;
import com.syteza.apiv3.internal.request.task.TaskUpdateRequestInternal;
import com.syteza.apiv3.internal.request.timelog.TimelogQueryRequestInternal;
import com.syteza.apiv3.internal.request.widget.WidgetQueryRequestInternal;

/**
 * Inherits from SytezaImpl, whose constructor receives the same client, so the superclass's
 * standard methods and the internal factories declared here all run against one client instance.
 */
public class SytezaInternalImpl extends SytezaImpl implements SytezaInternal {
    /**
     * Kept here as well as handed to super because every factory below passes it to the request it
     * builds; it is final, assigned once in the constructor and never replaced.
     */
    private final SytezaClient sytezaClient;

    /**
     * The client is neither checked nor wrapped here; whatever reference arrives, null included,
     * is stored and reaches every request this object creates.
     */
    public SytezaInternalImpl(SytezaClient sytezaClient) {
        super(sytezaClient);
        this.sytezaClient = sytezaClient;
    }

    /**
     * The cast ties this method to AccountQueryRequestImpl: a standard request of any other class
     * implementing AccountQueryRequest throws ClassCastException here, before any internal object
     * exists. A null argument passes the cast and reaches the constructor unchanged.
     */
    @Override
    public AccountQueryRequestInternal accountQueryInternal(AccountQueryRequest standard) {
        return new AccountQueryRequestInternalImpl(sytezaClient, ((AccountQueryRequestImpl) standard));
    }

    /**
     * Same cast-and-wrap step as accountQueryInternal, for contacts; the internal object receives
     * the standard request reference itself, not values read out of it in this class.
     */
    @Override
    public ContactQueryRequestInternal contactQueryInternal(ContactQueryRequest standard) {
        return new ContactQueryRequestInternalImpl(sytezaClient, ((ContactQueryRequestImpl) standard));
    }

    /**
     * Built from the client alone, with no standard request to start from, so every call yields a
     * separate object with nothing carried over from earlier calls.
     */
    @Override
    public MailSettingsQueryRequestInternal mailSettingsQueryInternal() {
        return new MailSettingsQueryRequestInternalImpl(sytezaClient);
    }

    /**
     * Backup querying needs only the client, unlike backupCreate below, which also binds an
     * account.
     */
    @Override
    public BackupQueryRequestInternal backupQueryInternal() {
        return new BackupQueryRequestInternalImpl(sytezaClient);
    }

    /**
     * The account id goes straight to the constructor with no check in this class, so a null id is
     * passed on as it is.
     */
    @Override
    public BackupInsertRequestInternal backupCreate(IdOfAccount accountId) {
        return new BackupInsertRequestInternalImpl(sytezaClient, accountId);
    }

    /**
     * Like mailSettingsQueryInternal, this takes no input beyond the client held by this object.
     */
    @Override
    public IntegrationInfoQueryRequestInternal integrationInfoQueryInternal() {
        return new IntegrationInfoQueryRequestInternalImpl(sytezaClient);
    }

    @Override
    public DomainsQueryRequestInternal domainsQueryInternal() {
        return new DomainsQueryRequestInternalImpl(sytezaClient);
    }

    /**
     * Each of the attachment factories here that takes a standard request casts it to the Impl
     * class from the same attachment package; mixing types, for example passing an update request
     * where a query is expected, is already rejected by the compiler through the parameter types.
     */
    @Override
    public AttachmentQueryRequestInternal attachmentQueryInternal(AttachmentQueryRequest standard) {
        return new AttachmentQueryRequestInternalImpl(sytezaClient, ((AttachmentQueryRequestImpl) standard));
    }

    @Override
    public AttachmentInsertRequestInternal attachmentCreateInternal(AttachmentInsertRequest standard) {
        return new AttachmentInsertRequestInternalImpl(sytezaClient, ((AttachmentInsertRequestImpl) standard));
    }

    /**
     * The update wrapper follows the same pattern; the cast means the argument must have been
     * created as an AttachmentUpdateRequestImpl.
     */
    @Override
    public AttachmentUpdateRequestInternal attachmentUpdateInternal(AttachmentUpdateRequest standard) {
        return new AttachmentUpdateRequestInternalImpl(sytezaClient, ((AttachmentUpdateRequestImpl) standard));
    }

    /**
     * Unlike its neighbours, this name ends in RequestInternal rather than Internal, but the
     * cast-and-wrap steps are the same, with AttachmentDownloadRequestImpl as the required class.
     */
    @Override
    public AttachmentDownloadRequestInternal attachmentDownloadRequestInternal(AttachmentDownloadRequest standard) {
        return new AttachmentDownloadRequestInternalImpl(sytezaClient, ((AttachmentDownloadRequestImpl) standard));
    }

    /**
     * Comment creation and comment querying each cast to their own Impl class, so a query object
     * cannot stand in for an insert object even though both come from the comment package.
     */
    @Override
    public CommentInsertRequestInternal commentCreateInternal(CommentInsertRequest standard) {
        return new CommentInsertRequestInternalImpl(sytezaClient, ((CommentInsertRequestImpl) standard));
    }

    @Override
    public CommentQueryRequestInternal commentQueryInternal(CommentQueryRequest standard) {
        return new CommentQueryRequestInternalImpl(sytezaClient, ((CommentQueryRequestImpl) standard));
    }

    /**
     * Stream querying has no standard counterpart here; the request starts from the client alone.
     */
    @Override
    public StreamQueryRequestInternal streamQueryInternal() {
        return new StreamQueryRequestInternalImpl(sytezaClient);
    }

    /**
     * Casts the standard folder query to FolderQueryRequestImpl; any other implementation fails
     * with ClassCastException.
     */
    @Override
    public FolderQueryRequestInternal folderQueryInternal(FolderQueryRequest standard) {
        return new FolderQueryRequestInternalImpl(sytezaClient, ((FolderQueryRequestImpl) standard));
    }

    /**
     * Returns a plain standard folder builder whose concrete class is FolderInsertRequestImpl,
     * exactly the class both folderCreateInternal overloads cast to, so the result can go straight
     * on: folderCreate() followed by folderCreateInternal(result, accountId) passes the cast.
     */
    @Override
    public FolderInsertRequest folderCreate() {
        return new FolderInsertRequestImpl(sytezaClient);
    }

    /**
     * The two folderCreateInternal overloads differ only in whether an account id reaches the
     * internal constructor; this one passes it as the third argument.
     */
    @Override
    public FolderInsertRequestInternal folderCreateInternal(FolderInsertRequest standard, IdOfAccount account) {
        return new FolderInsertRequestInternalImpl(sytezaClient, ((FolderInsertRequestImpl) standard), account);
    }

    /**
     * Without an account id the two-argument constructor is used, so whatever the internal request
     * does about the account is left to that class.
     */
    @Override
    public FolderInsertRequestInternal folderCreateInternal(FolderInsertRequest standard) {
        return new FolderInsertRequestInternalImpl(sytezaClient, ((FolderInsertRequestImpl) standard));
    }

    /**
     * Folder tree queries use a separate standard type, FolderTreeQueryRequest, and its own Impl
     * class in the cast, distinct from the flat folder query above.
     */
    @Override
    public FolderTreeQueryRequestInternal folderTreeQueryInternal(FolderTreeQueryRequest standard) {
        return new FolderTreeQueryRequestInternalImpl(sytezaClient, ((FolderTreeQueryRequestImpl) standard));
    }

    /**
     * The update wrapper requires a FolderUpdateRequestImpl, in the same way the insert wrappers
     * require FolderInsertRequestImpl.
     */
    @Override
    public FolderUpdateRequestInternal folderUpdateInternal(FolderUpdateRequest standard) {
        return new FolderUpdateRequestInternalImpl(sytezaClient, ((FolderUpdateRequestImpl) standard));
    }

    /**
     * Supplies a standard preview builder of class AttachmentPreviewRequestImpl, which matches the
     * cast in attachmentPreviewInternal just below.
     */
    @Override
    public AttachmentPreviewRequest attachmentPreview() {
        return new AttachmentPreviewRequestImpl(sytezaClient);
    }

    /**
     * The url string is forwarded unchanged as a third constructor argument alongside the cast
     * standard request; no validation or encoding happens here.
     */
    @Override
    public AttachmentPreviewRequestInternal attachmentPreviewInternal(AttachmentPreviewRequest standard, String url) {
        return new AttachmentPreviewRequestInternalImpl(sytezaClient, ((AttachmentPreviewRequestImpl) standard), url);
    }

    /**
     * Wraps the standard task query after casting it to TaskQueryRequestImpl.
     */
    @Override
    public TaskQueryRequestInternal taskQueryInternal(TaskQueryRequest standard) {
        return new TaskQueryRequestInternalImpl(sytezaClient, ((TaskQueryRequestImpl) standard));
    }

    /**
     * Accepts the same standard TaskQueryRequest type as taskQueryInternal but wraps it in a
     * different internal type; if one standard object is passed to both methods, each wrapper
     * holds the same reference.
     */
    @Override
    public TaskIdQueryRequestInternal taskIdQueryInternal(TaskQueryRequest standard) {
        return new TaskIdQueryRequestInternalImpl(sytezaClient, ((TaskQueryRequestImpl) standard));
    }

    /**
     * Returns a TaskInsertRequestImpl, the class taskCreateInternal casts to, so its result can be
     * handed straight to that method.
     */
    @Override
    public TaskInsertRequest taskCreate() {
        return new TaskInsertRequestImpl(sytezaClient);
    }

    /**
     * Only one overload exists for tasks, and it always passes the account id as the third
     * constructor argument.
     */
    @Override
    public TaskInsertRequestInternal taskCreateInternal(TaskInsertRequest standard, IdOfAccount accountId) {
        return new TaskInsertRequestInternalImpl(sytezaClient, ((TaskInsertRequestImpl) standard), accountId);
    }

    /**
     * Casts to TaskUpdateRequestImpl; the internal update wrapper is then built around that
     * standard object.
     */
    @Override
    public TaskUpdateRequestInternal taskUpdateInternal(TaskUpdateRequest standard) {
        return new TaskUpdateRequestInternalImpl(sytezaClient, ((TaskUpdateRequestImpl) standard));
    }

    /**
     * Time log queries follow the cast-and-wrap pattern, with TimelogQueryRequestImpl as the
     * required class.
     */
    @Override
    public TimelogQueryRequestInternal timelogQueryInternal(TimelogQueryRequest standard) {
        return new TimelogQueryRequestInternalImpl(sytezaClient, ((TimelogQueryRequestImpl) standard));
    }

    /**
     * From here on, method names mostly drop the Internal suffix, but they still return internal
     * request types, each built from the client alone or the client and one id.
     */
    @Override
    public NotificationQueryRequestInternal notifQuery() {
        return new NotificationQueryRequestInternalImpl(sytezaClient);
    }

    /**
     * Notification updates take no id here; the returned object is built from the client only.
     */
    @Override
    public NotificationUpdateRequestInternal notifUpdate() {
        return new NotificationUpdateRequestInternalImpl(sytezaClient);
    }

    /**
     * Custom status querying needs no id, while the insert and update methods below each bind a
     * different kind of id.
     */
    @Override
    public CustomStatusQueryRequestInternal customStatusQuery() {
        return new CustomStatusQueryRequestInternalImpl(sytezaClient);
    }

    /**
     * Insertion is scoped by the workflow id, which is passed to the constructor unchanged.
     */
    @Override
    public CustomStatusInsertRequestInternal customStatusInsert(IdOfWorkflow workflowId) {
        return new CustomStatusInsertRequestInternalImpl(sytezaClient, workflowId);
    }

    /**
     * Updating binds the id of the custom status itself rather than the workflow it belongs to.
     */
    @Override
    public CustomStatusUpdateRequestInternal customStatusUpdate(IdOfCustomStatus customStatusId) {
        return new CustomStatusUpdateRequestInternalImpl(sytezaClient, customStatusId);
    }

    /**
     * Dashboard querying and creation take only the client; only updating identifies a dashboard.
     */
    @Override
    public DashboardQueryRequestInternal dashboardQuery() {
        return new DashboardQueryRequestInternalImpl(sytezaClient);
    }

    @Override
    public DashboardInsertRequestInternal dashboardCreate() {
        return new DashboardInsertRequestInternalImpl(sytezaClient);
    }

    /**
     * The dashboard id handed to the constructor selects which dashboard the update targets.
     */
    @Override
    public DashboardUpdateRequestInternal dashboardUpdate(IdOfDashboard dashboardId) {
        return new DashboardUpdateRequestInternalImpl(sytezaClient, dashboardId);
    }

    /**
     * Widget querying takes only the client and has no insert or update counterpart in this class.
     */
    @Override
    public WidgetQueryRequestInternal widgetQuery() {
        return new WidgetQueryRequestInternalImpl(sytezaClient);
    }

    /**
     * Another settings query built from the client alone, like mailSettingsQueryInternal.
     */
    @Override
    public TaskCreationSettingsQueryRequestInternal taskCreationSettingsQueryInternal() {
        return new TaskCreationSettingsQueryRequestInternalImpl(sytezaClient);
    }

    /**
     * The method name says experiments while the types use Experiment; the request is built from
     * the client only.
     */
    @Override
    public ExperimentQueryRequestInternal experimentsQueryInternal() {
        return new ExperimentQueryRequestInternalImpl(sytezaClient);
    }

    /**
     * Board querying and creation are scoped by account id, while updating and deleting below are
     * addressed by board id.
     */
    @Override
    public BoardQueryRequestInternal boardsQuery(IdOfAccount accountId) {
        return new BoardQueryRequestInternalImpl(sytezaClient, accountId);
    }

    @Override
    public BoardInsertRequestInternal boardsCreate(IdOfAccount accountId) {
        return new BoardInsertRequestInternalImpl(sytezaClient, accountId);
    }

    /**
     * The board id goes straight to the update constructor with no lookup or check here.
     */
    @Override
    public BoardUpdateRequestInternal boardsUpdate(IdOfBoard boardId) {
        return new BoardUpdateRequestInternalImpl(sytezaClient, boardId);
    }

    /**
     * Deletion is addressed by board id in the same way as updating.
     */
    @Override
    public BoardDeleteRequestInternal boardsDelete(IdOfBoard boardId) {
        return new BoardDeleteRequestInternalImpl(sytezaClient, boardId);
    }

    /**
     * Text search takes no input beyond the client.
     */
    @Override
    public TextSearchQueryRequestInternal textSearchQuery() {
        return new TextSearchQueryRequestInternalImpl(sytezaClient);
    }

    /**
     * The two chatChannelsQuery overloads differ only in whether an account id is passed on; this
     * one uses the single-argument constructor.
     */
    @Override
    public ChatChannelQueryRequestInternal chatChannelsQuery() {
        return new ChatChannelQueryRequestInternalImpl(sytezaClient);
    }

    /**
     * This overload adds the account id as a second constructor argument.
     */
    @Override
    public ChatChannelQueryRequestInternal chatChannelsQuery(IdOfAccount accountId) {
        return new ChatChannelQueryRequestInternalImpl(sytezaClient, accountId);
    }

    /**
     * Channel creation always requires an account id; there is no overload without one.
     */
    @Override
    public ChatChannelInsertRequestInternal chatChannelsCreate(IdOfAccount accountId) {
        return new ChatChannelInsertRequestInternalImpl(sytezaClient, accountId);
    }

    /**
     * Updating addresses a channel by its own id.
     */
    @Override
    public ChatChannelUpdateRequestInternal chatChannelsUpdate(IdOfChatChannel chatChannelId) {
        return new ChatChannelUpdateRequestInternalImpl(sytezaClient, chatChannelId);
    }

    /**
     * Message querying takes only the client.
     */
    @Override
    public ChatMessageQueryRequestInternal chatMessagesQuery() {
        return new ChatMessageQueryRequestInternalImpl(sytezaClient);
    }

    /**
     * Unlike chatChannelsCreate, message creation binds no id at construction.
     */
    @Override
    public ChatMessageInsertRequestInternal chatMessagesCreate() {
        return new ChatMessageInsertRequestInternalImpl(sytezaClient);
    }

    /**
     * Message updates and deletes are both addressed by the message id alone.
     */
    @Override
    public ChatMessageUpdateRequestInternal chatMessagesUpdate(IdOfChatMessage chatMessageId) {
        return new ChatMessageUpdateRequestInternalImpl(sytezaClient, chatMessageId);
    }

    @Override
    public ChatMessageDeleteRequestInternal chatMessagesDelete(IdOfChatMessage chatMessageId) {
        return new ChatMessageDeleteRequestInternalImpl(sytezaClient, chatMessageId);
    }

    /**
     * Session querying is built from the client only.
     */
    @Override
    public SessionQueryRequestInternal sessionQuery() {
        return new SessionQueryRequestInternalImpl(sytezaClient);
    }

    /**
     * The folder id given here is passed to the conference task insert constructor, so a new task
     * is tied to that folder from construction on.
     */
    @Override
    public ConferenceTaskInsertRequest conferenceTaskCreate(IdOfFolder folderId) {
        return new ConferenceTaskInsertRequestImpl(sytezaClient, folderId);
    }

    /**
     * Updating is addressed by task id; the returned object is built from the client and that id
     * only.
     */
    @Override
    public ConferenceTaskUpdateRequest conferenceTaskUpdate(IdOfTask taskId) {
        return new ConferenceTaskUpdateRequestImpl(sytezaClient, taskId);
    }

    /**
     * Conference folder creation also takes a folder id, passed to the constructor as given.
     */
    @Override
    public ConferenceFolderInsertRequest conferenceFolderCreate(IdOfFolder folderId) {
        return new ConferenceFolderInsertRequestImpl(sytezaClient, folderId);
    }

    /**
     * Conference comment creation is the only conference factory that binds no id at construction.
     */
    @Override
    public ConferenceCommentInsertRequest conferenceCommentCreate() {
        return new ConferenceCommentInsertRequestImpl(sytezaClient);
    }

    /**
     * Conference attachments are tied to the task id given here.
     */
    @Override
    public ConferenceAttachmentInsertRequest conferenceAttachmentCreate(IdOfTask taskId) {
        return new ConferenceAttachmentInsertRequestImpl(sytezaClient, taskId);
    }

    /**
     * Form querying is scoped by account id, like board querying.
     */
    @Override
    public FormsQueryRequestInternal formsQuery(IdOfAccount accountId) {
        return new FormsQueryRequestInternalImpl(sytezaClient, accountId);
    }

    /**
     * Creating a request binds the form id, which is passed unchanged to the constructor.
     */
    @Override
    public RequestInsertRequestInternal requestCreate(IdOfForm formId) {
        return new RequestInsertRequestInternalImpl(sytezaClient, formId);
    }
}
