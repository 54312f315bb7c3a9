/*
 * Configures a folder copy through chained calls that each return the request; exec or execAsync
 * from SytezaRequest makes the call and gives a SytezaResult of Folder.
 */
package com.syteza.apiv3.client.request.folder;

import com.syteza.apiv3.client.domain.Folder;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.types.RescheduleMode;
import com.syteza.apiv3.client.request.SytezaRequest;

import org.joda.time.LocalDate;

/**
 * Copies a folder into another folder. toFolder and setTitle are required.
 */
public interface FolderCopyRequest extends SytezaRequest<Folder> {

    FolderCopyRequest toFolder(IdOfFolder parentFolderId);

    FolderCopyRequest setTitle(String title);

    FolderCopyRequest setCopyDescriptions(boolean copyDescriptions);

    FolderCopyRequest setCopyResponsibles(boolean copyResponsibles);

    /**
     * Responsibles can be added or removed one at a time or from any Iterable, such as a Set or a
     * List, and single and bulk calls can be mixed in one chain.
     */
    FolderCopyRequest addResponsible(IdOfContact responsibleId);

    FolderCopyRequest removeResponsible(IdOfContact responsibleId);

    FolderCopyRequest addResponsibles(Iterable<IdOfContact> responsibleIds);

    FolderCopyRequest removeResponsibles(Iterable<IdOfContact> responsibleIds);

    FolderCopyRequest setCopyCustomFields(boolean copyCustomFields);

    FolderCopyRequest setCopyCustomStatuses(boolean copyCustomStatuses);

    FolderCopyRequest setCopyParents(boolean copyParents);

    /**
     * LocalDate is a Joda-Time date with no time of day and no zone.
     */
    FolderCopyRequest setRescheduleDate(LocalDate rescheduleDate);

    FolderCopyRequest setRescheduleMode(RescheduleMode rescheduleMode);

    FolderCopyRequest setEntryLimit(int entryLimit);
}
