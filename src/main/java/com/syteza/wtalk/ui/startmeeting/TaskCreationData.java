/*
 * Holds the four inputs of a task-creation request in final fields. Lombok's @Data generates the
 * getters that MeetingStarter reads. isValid and getValidationMessage check the same two fields in
 * the same order.
 */
package com.syteza.wtalk.ui.startmeeting;

import java.util.List;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public final class TaskCreationData {

    private final String accountId;

    private final String title;

    private final String description;

    private final List<String> assignees;

    public TaskCreationData(String accountId, String title, String description, List<String> assignees) {
        this.accountId = accountId;
        this.title = title;
        this.description = description;
        this.assignees = assignees;
    }

    /**
     * Description and assignees are not checked. Blank means null, empty or whitespace only.
     */
    public boolean isValid() {
        return StringUtils.isNotBlank(accountId)
                && StringUtils.isNotBlank(title);
    }

    /**
     * Reports the first blank field in check order, so when both are blank it names accountId. It
     * returns "unknown" for valid data.
     */
    public String getValidationMessage() {
        if (StringUtils.isBlank(accountId))
            return "accountId is blank";
        if (StringUtils.isBlank(title))
            return "title is blank";
        return "unknown";

    }

}
