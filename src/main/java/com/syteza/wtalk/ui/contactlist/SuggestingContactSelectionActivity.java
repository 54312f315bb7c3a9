/*
 * Contact selection screen that uses a suggesting people fragment and, when the launching intent
 * carries a non-blank task id, asks that fragment to load the people for that task.
 */
package com.syteza.wtalk.ui.contactlist;

import android.os.Bundle;

import org.apache.commons.lang3.StringUtils;

public class SuggestingContactSelectionActivity extends ContactSelectionActivity {

    public static final String EXTRA_TASK_ID = "extra.task.id";
    private String taskId;

    /**
     * Built together with the activity, so the same instance receives the task id in onCreate and
     * is returned by getPeopleFragment.
     */
    private final SuggestingInviteeSelectionFragment peopleFragment = new SuggestingInviteeSelectionFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getIntent().getStringExtra(EXTRA_TASK_ID);
        // A missing or blank id skips the request and no rows are marked as suggested.
        if (StringUtils.isNotBlank(taskId)) {
            peopleFragment.setTask(taskId);
        }
    }

    @Override
    protected InviteeSelectionFragment getPeopleFragment() {
        return peopleFragment;
    }
}
