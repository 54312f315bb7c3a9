/*
 * Supplies task rows to a RecyclerView. updateTaskList receives raw tasks from the server and
 * starts one custom-status lookup per task. It publishes the finished row list on the GUI thread
 * through guiThreadExecutor, then refreshes the views. Observers of getTasks, such as
 * AddSubjectModel, see every published list. Binding and item count both read the current
 * snapshot, so the two stay consistent between updates.
 */
package com.syteza.wtalk.ui.taskpicker;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.transport.utils.observable.ObservableVariable;
import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.databinding.ViewTaskListItemBinding;
import com.syteza.wtalk.ui.listviewutils.BindableRecyclerViewHolder;
import com.syteza.wtalk.ui.listviewutils.ListItemClickListener;
import com.syteza.wtalk.syteza_api.SytezaAccountManager;
import com.syteza.wtalk.syteza_api.struct.SytezaTask;
import com.syteza.wtalk.syteza_api.struct.SytezaTaskCustomStatus;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * The rows are kept in an ObservableVariable so other objects, such as the model, can observe them.
 */
public class TasksAdapter extends RecyclerView.Adapter<BindableRecyclerViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(TasksAdapter.class);

    /**
     * Starts empty, so getItemCount returns 0 before the first update arrives.
     */
    private final ObservableVariable<List<SytezaTaskModel>> tasks = ObservableVariable.create(ImmutableList.<SytezaTaskModel>of());

    //API
    private final SytezaAccountManager sytezaAccountManager = WTalkApplication.getWTalkContext().getSytezaAccountManager();

    //Tools
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();

    /**
     * Handed to every row binding, where the row layout invokes it on click.
     */
    private final ListItemClickListener listItemClickListener;

    public TasksAdapter(ListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    public ObservableVariable<List<SytezaTaskModel>> getTasks() {
        return tasks;
    }

    @Override
    public BindableRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindableRecyclerViewHolder(inflateView(parent));
    }

    private View inflateView(ViewGroup parent) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        ViewTaskListItemBinding view = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_task_list_item, parent, false);
        return view.getRoot();

    }

    @Override
    public void onBindViewHolder(BindableRecyclerViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder, which always inflates
        // view_task_list_item.
        ViewTaskListItemBinding binding = (ViewTaskListItemBinding) holder.getBinding();
        binding.setTask(tasks.get().get(position));
        binding.setClick(listItemClickListener);
    }

    @Override
    public int getItemCount() {
        return tasks.get().size();
    }

    /**
     * allAsList keeps the input order, so rows appear in server order. A single failed lookup
     * fails the whole batch and sends every row to the fallback. An empty input completes with an
     * empty list, which clears the rows and hides the list.
     */
    public void updateTaskList(final List<SytezaTask> newContacts) {
        // resolve each task's custom status; fall back to plain models if that fails
        Futures.addCallback(
                Futures.allAsList(Iterables.transform(
                        newContacts,
                        new Function<SytezaTask, ListenableFuture<SytezaTaskModel>>() {
                            @Override
                            public ListenableFuture<SytezaTaskModel> apply(final SytezaTask sytezaTask) {
                                return Futures.transform(
                                        sytezaAccountManager.getCustomStatus(sytezaTask.getCustomStatusId()),
                                        new Function<Optional<SytezaTaskCustomStatus>, SytezaTaskModel>() {
                                            @Override
                                            public SytezaTaskModel apply(Optional<SytezaTaskCustomStatus> status) {
                                                return new SytezaTaskModel(sytezaTask, status);
                                            }
                                        }
                                );
                            }
                        }
                )),
                new FutureCallback<List<SytezaTaskModel>>() {
                    @Override
                    public void onSuccess(List<SytezaTaskModel> models) {
                        // The list is updated before notifyDataSetChanged, so the refresh reads
                        // the new size and rows.
                        tasks.update(models);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Timber.wtf(t, "failed to load custom statuses ");
                        // The fallback rebuilds rows from the same task list, with TO_MODEL giving
                        // each row gray status and the task's own status text.
                        tasks.update(ImmutableList.copyOf(
                                Iterables.transform(
                                        newContacts,
                                        SytezaTaskModel.TO_MODEL
                                )
                        ));
                        notifyDataSetChanged();
                    }
                },
                guiThreadExecutor
        );

    }
}
