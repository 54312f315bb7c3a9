/*
 * Builds a POST that copies the folder given at construction, placing the copy under a parent
 * chosen with toFolder. The setters only record options in fields and return this, so calls can be
 * chained. Nothing is sent until the base request calls prepare, which turns every recorded option
 * into a parameter. The copy flags are boxed Booleans and the limit is a boxed Integer, so each
 * stays null until its setter runs. This lets an untouched option be told apart from an explicit
 * false or zero.
 */
package com.syteza.apiv3.client.impl.request.folder;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.Folder;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.types.RescheduleMode;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.client.request.folder.FolderCopyRequest;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.LocalDate;

public class FolderCopyRequestImpl extends SytezaRequestImpl<Folder> implements FolderCopyRequest {

    /**
     * Set only by toFolder and null until then; prepare still hands it to plain addParam either
     * way.
     */
    private IdOfFolder parentFolderId;
    private final IdOfFolder sourceFolderId;
    private String title;
    private Boolean copyDescriptions;
    private Boolean copyResponsibles;
    /**
     * Responsible ids to add and to remove are kept as sets, so a repeated id collapses to one
     * entry. Nothing stops the same id from landing in both sets.
     */
    private final Set<IdOfContact> addResponsibles = new HashSet<IdOfContact>();
    private final Set<IdOfContact> removeResponsibles = new HashSet<IdOfContact>();
    private Boolean copyCustomFields;
    private Boolean copyCustomStatuses;
    private Boolean copyParents;
    private LocalDate rescheduleDate;
    private RescheduleMode rescheduleMode;
    private Integer entryLimit;

    public FolderCopyRequestImpl(SytezaClient sytezaClient, IdOfFolder folderId) {
        super(sytezaClient, Folder.class);
        this.sourceFolderId = folderId;
    }

    @Override
    public FolderCopyRequest toFolder(IdOfFolder parentFolderId) {
        this.parentFolderId = parentFolderId;
        return this;
    }

    @Override
    public FolderCopyRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public FolderCopyRequest setCopyDescriptions(boolean copyDescriptions) {
        this.copyDescriptions = copyDescriptions;
        return this;
    }

    @Override
    public FolderCopyRequest setCopyResponsibles(boolean copyResponsibles) {
        this.copyResponsibles = copyResponsibles;
        return this;
    }

    @Override
    public FolderCopyRequest addResponsible(IdOfContact responsibleId) {
        this.addResponsibles.add(responsibleId);
        return this;
    }

    @Override
    public FolderCopyRequest removeResponsible(IdOfContact responsibleId) {
        this.removeResponsibles.add(responsibleId);
        return this;
    }

    @Override
    public FolderCopyRequest addResponsibles(Iterable<IdOfContact> responsibleIds) {
        // Delegates to addResponsible for each element, so the set semantics apply. A null
        // iterable throws NullPointerException from the for-each.
        for (IdOfContact responsibleId : responsibleIds) {
            addResponsible(responsibleId);
        }
        return this;
    }

    @Override
    public FolderCopyRequest removeResponsibles(Iterable<IdOfContact> responsibleIds) {
        for (IdOfContact responsibleId : responsibleIds) {
            removeResponsible(responsibleId);
        }
        return this;
    }

    @Override
    public FolderCopyRequest setCopyCustomFields(boolean copyCustomFields) {
        this.copyCustomFields = copyCustomFields;
        return this;
    }

    @Override
    public FolderCopyRequest setCopyCustomStatuses(boolean copyCustomStatuses) {
        this.copyCustomStatuses = copyCustomStatuses;
        return this;
    }

    @Override
    public FolderCopyRequest setCopyParents(boolean copyParents) {
        this.copyParents = copyParents;
        return this;
    }

    @Override
    public FolderCopyRequest setRescheduleDate(LocalDate rescheduleDate) {
        this.rescheduleDate = rescheduleDate;
        return this;
    }

    @Override
    public FolderCopyRequest setRescheduleMode(RescheduleMode rescheduleMode) {
        this.rescheduleMode = rescheduleMode;
        return this;
    }

    @Override
    public FolderCopyRequest setEntryLimit(int entryLimit) {
        // The int is autoboxed into the Integer field, so any call, even setEntryLimit(0), makes
        // the value non-null before it reaches addParamIfNotNull.
        this.entryLimit = entryLimit;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // The source folder id goes into the copy_folder path. Parent and title use plain addParam
        // rather than an IfNotNull variant, so they are handed to the builder even when never set.
        // The two responsible sets are never null and go through addParamIfNotEmpty instead.
        builder.POST()
                .setUrl(Entity.copy_folder, sourceFolderId)
                .addParam("parent", parentFolderId)
                .addParam("title", title)
                .addParamIfNotNull("copyDescriptions", copyDescriptions)
                .addParamIfNotNull("copyResponsibles", copyResponsibles)
                .addParamIfNotEmpty("addResponsibles", addResponsibles)
                .addParamIfNotEmpty("removeResponsibles", removeResponsibles)
                .addParamIfNotNull("copyCustomFields", copyCustomFields)
                .addParamIfNotNull("copyCustomStatuses", copyCustomStatuses)
                .addParamIfNotNull("copyParents", copyParents)
                .addParamIfNotNull("rescheduleDate", rescheduleDate)
                .addParamIfNotNull("rescheduleMode", rescheduleMode)
                .addParamIfNotNull("entryLimit", entryLimit);
    }
}
