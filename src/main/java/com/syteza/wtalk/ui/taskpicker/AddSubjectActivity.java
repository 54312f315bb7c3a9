/*
 * Lets the user pick an existing task or type a free-form subject, and returns the choice as an
 * activity result. The intent supplies the account id and an optional starting title. The title
 * lives in AddSubjectModel, and every change to it starts either a text search or a "my work"
 * fetch. Results pass through upDateTaskList, which drops stale ones, and then into TasksAdapter.
 * The adapter resolves statuses and publishes rows, and the model observes those rows to show or
 * hide the list. The result carries either a task id or the typed text, flagged by EXTRA_NEW_TASK.
 */
package com.syteza.wtalk.ui.taskpicker;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.transport.utils.observable.Observer;
import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.databinding.ActivityAddSubjectBinding;
import com.syteza.wtalk.ui.listviewutils.ListItemClickListener;
import com.syteza.wtalk.ui.listviewutils.ListItemDecoration;
import com.syteza.wtalk.syteza_api.SytezaTaskManager;
import com.syteza.wtalk.syteza_api.struct.SytezaTask;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class AddSubjectActivity extends AppCompatActivity implements ListItemClickListener<SytezaTaskModel> {

    public static final int REQUEST_CODE = 521;

    public static final String EXTRA_SUBJECT = "extra.subject";

    public static final String EXTRA_ACCOUNT = "extra.account";


    public static final String EXTRA_NEW_TASK = "extra.new.task";

    private static final Logger log = LoggerFactory.getLogger(AddSubjectActivity.class);

    private final AddSubjectModel model = new AddSubjectModel();

    private final TasksAdapter tasksAdapter = new TasksAdapter(this);

    private final TaskTitleObserver taskTitleObserver = new TaskTitleObserver();

    //API
    private final SytezaTaskManager sytezaTaskManager = WTalkApplication.getWTalkContext().getSytezaTaskManager();

    //Tools
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();

    //Attributes
    private ActivityAddSubjectBinding binding;
    /**
     * Stays null when the intent lacks EXTRA_ACCOUNT; requests are still issued with that value.
     */
    private String accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_ACCOUNT)) {
            accountId = intent.getStringExtra(EXTRA_ACCOUNT);
        } else {
            Timber.wtf(new Throwable("no account id defined"));
        }

        String initialTitle = intent.getStringExtra(EXTRA_SUBJECT);
        if (StringUtils.isNotBlank(initialTitle)) {
            // The title is set before the listener is attached below, so this assignment doesn't
            // trigger a second request alongside the explicit one on the next line.
            model.setTitle(initialTitle);
        }
        // Runs even when initialTitle is null or blank, which leads to the "my work" list.
        updateSearchResults(initialTitle);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_subject);
        // Binding the model lets the layout read the title and the showTaskList flag.
        binding.setModel(model);

        //init task list
        RecyclerView taskList = binding.tasks;
                taskList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                taskList.setAdapter(tasksAdapter);
                taskList.setItemAnimator(new DefaultItemAnimator());
                taskList.addItemDecoration(new ListItemDecoration(this, R.drawable.divider));
                // search again whenever the title changes; toggle the list when results arrive
                model.getRxTitle().addListener(taskTitleObserver);
                // The model is notified with each new row list and toggles list visibility from
                // it.
                tasksAdapter.getTasks().addListener(model);

                setSupportActionBar(binding.toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies the model title into the edit field and moves the cursor to the end of the text.
        binding.taskName.setText(model.getTitle());
        binding.taskName.setSelection(binding.taskName.getText().length());
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_subject, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.submit:
                // The toolbar submit button never names a task, so it takes the free-form branch
                // of submitResults.
                submitResults(Optional.<SytezaTask>absent());
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * There are three outcomes. A picked task returns its id with EXTRA_NEW_TASK false. Non-blank
     * typed text returns the text with EXTRA_NEW_TASK true. Blank text, such as "   ", returns
     * RESULT_CANCELED. finish runs in every case.
     */
    private void submitResults(Optional<SytezaTask> sytezaTask) {
        if (sytezaTask.isPresent()) {
            Intent data = new Intent();
            data.putExtra(EXTRA_SUBJECT, sytezaTask.get().getId());
            data.putExtra(EXTRA_NEW_TASK, false);
            setResult(RESULT_OK, data);
        } else {
            String freeFormTitle = model.getTitle();
            if (StringUtils.isNotBlank(freeFormTitle)) {
                Intent data = new Intent();
                data.putExtra(EXTRA_SUBJECT, freeFormTitle);
                data.putExtra(EXTRA_NEW_TASK, true);
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }

    private void lookForMyWork(final String accountId) {
        // Passes "" as the query to upDateTaskList, marking these results as the my-work list for
        // the staleness check.
        Futures.addCallback(sytezaTaskManager.getMyWork(accountId), new FutureCallback<List<SytezaTask>>() {
            @Override
            public void onSuccess(List<SytezaTask> result) {
                upDateTaskList(result, "");
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to get tasks list,");
            }
        }, guiThreadExecutor);
    }

    private void lookForTaskList(final String title, final String accountId) {
        // The query is captured so that upDateTaskList can compare it with the text in the field
        // when the response arrives.
        Futures.addCallback(sytezaTaskManager.searchTasks(accountId, title), new FutureCallback<List<SytezaTask>>() {
            @Override
            public void onSuccess(List<SytezaTask> result) {
                upDateTaskList(result, title);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to get tasks list, {}");
            }
        }, guiThreadExecutor);
    }

    /**
     * Runs on the GUI thread through guiThreadExecutor and reads the live edit field.
     */
    private void upDateTaskList(List<SytezaTask> result, String title) {
        log.info("got tasks list of {} tasks for '{}' request", result.size(), StringUtils.isBlank(title)?"'myWork'":title);
        String title1 = binding.taskName.getText().toString();
        // apply only results that still match the text currently typed
        if ((StringUtils.isBlank(title) && title1.length() <=1) || StringUtils.equals(title, title1)) {
            log.info("applied search results for query {}", title);
            tasksAdapter.updateTaskList(result);
         } else {
            log.warn("got results for {} but current text is {}", title, title1);
        }

    }

    @Override
    public void onItemClick(SytezaTaskModel model) {
        submitResults(Optional.of(model.getData()));
    }

    @Override
    public boolean selectable() {
        return false;
    }

    /**
     * Anything of two or more characters that isn't blank starts a search: "ab" searches, while
     * "a", "" or null fetch my work. Surrounding spaces are kept in the query.
     */
    private void updateSearchResults(String query) {
                if (StringUtils.isNotBlank(query) && query.length()>1)
                    lookForTaskList(query, accountId);
                else
                    lookForMyWork(accountId);

    }

    /**
     * Each title update starts a new request with no throttling; overlapping responses are sorted
     * out by the check in upDateTaskList.
     */
    private class TaskTitleObserver implements Observer<String> {
        @Override
        public void handleUpdate(String title) {
            log.info("got an update: {}", title);
            updateSearchResults(title);
        }
    }



}
