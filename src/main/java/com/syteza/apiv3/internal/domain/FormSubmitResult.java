/*
 * Reports what a form submission produced: the form id, a task id, and a project id. The project
 * id is typed as IdOfFolder, the same id type used for folders.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.internal.domain.ids.IdOfForm;

public class FormSubmitResult
{
    private IdOfForm formId;
    private IdOfTask taskId;
    private IdOfFolder projectId;

    public IdOfForm getFormId()
    {
        return formId;
    }

    public IdOfTask getTaskId()
    {
        return taskId;
    }

    public IdOfFolder getProjectId()
    {
        return projectId;
    }
}
