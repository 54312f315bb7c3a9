/*
 * Backs the subject screen's data binding. The typed title sits in an ObservableVariable that the
 * activity listens to, and showTaskList follows the adapter's rows. Both setters call notifyChange
 * so that bound views refresh.
 */
package com.syteza.wtalk.ui.taskpicker;

import android.databinding.BaseObservable;

import com.syteza.transport.utils.observable.Observer;
import com.syteza.transport.utils.observable.ObservableVariable;

import java.util.List;

public class AddSubjectModel extends BaseObservable implements Observer<List<SytezaTaskModel>> {

    private final ObservableVariable<String> rxTitle = ObservableVariable.create("");

    private boolean showTaskList;

    public ObservableVariable<String> getRxTitle() {
        return rxTitle;
    }

    public String getTitle() {
        return rxTitle.get();
    }

    public void setTitle(String title) {
        rxTitle.update(title);
        notifyChange();
    }

    @Override
    public void handleUpdate(List<SytezaTaskModel> tasks) {
        setShowTaskList(!tasks.isEmpty());
    }

    public boolean isShowTaskList() {
        return showTaskList;
    }

    public void setShowTaskList(boolean showTaskList) {
        this.showTaskList = showTaskList;
        notifyChange();
    }


}
