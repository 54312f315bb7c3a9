package com.syteza.wtalk.bundles.calllog;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.ViewSelectableListCalllogItemBinding;
import com.syteza.wtalk.ui.listviewutils.BindableRecyclerViewHolder;
import com.syteza.wtalk.ui.listviewutils.FilterableCallLogAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CallLogAdapterBase extends
        FilterableCallLogAdapter<CallLogItemModel, BindableRecyclerViewHolder> {
    private static final Logger log = LoggerFactory.getLogger(CallLogAdapterBase.class);

    public CallLogAdapterBase(CallItemClickListener itemClickListener) {
        super(CallLogItemModel.class, itemClickListener);
    }

    /**
     * Reset list of call log items and add date separators
     *
     * @param newData call log entries to show
     */
    public void resetCalls(List<WtalkCallLog> newData) {

        // Input order is kept, and an empty list yields no items. Separators hold the previous
        // call's timestamp plus 10000, and one closes each day, the last one included.
        // Example: A(day1, t=400), B(day2, t=900), C(day2, t=800) gives A, sep(10400), B, C,
        // sep(10800).
        ImmutableList<CallLogItemModel> localCopy = ImmutableList.copyOf(
                Iterables.transform(newData, CallLogItemModel.TO_MODEL));

        List<CallLogItemModel> data = new ArrayList<>();

        String prevDay = null;
        Long prevTimestamp = 0L;
        boolean addedNew = false; // switch for addition duplicate separator
        for (CallLogItemModel call : localCopy) {
            String day = call.getDayStr();
            if (prevDay != null && !day.equals(prevDay)) {//add day separator
                data.add(new CallLogItemModel(prevTimestamp + 10000));
                addedNew = false;
            }
            data.add(call);
            addedNew = true;
            prevDay = day;
            prevTimestamp = call.getTimestamp();

        }
        // A trailing separator is added only when the last item added was a call.
        if (addedNew) {
            data.add(new CallLogItemModel(prevTimestamp + 10000));
        }

        resetItems(data);
    }


    /**
     * Reset list of call log items, adding a separator after each outer group
     *
     * @param data - call lists grouped by two levels of keys
     */
    public void resetCalls(Map<String, Map<String, List<WtalkCallLog>>> data) {

        List<CallLogItemModel> totalList = new ArrayList<>();
        for (Map<String, List<WtalkCallLog>> chatCalls : data.values()) {
            // A group whose inner map is empty still gets a separator, with timestamp 10000.
            Long timestamp = 0l;
            for (List<WtalkCallLog> conferenceCalls : chatCalls.values()) {
                // Each inner list must be non-empty, or get(size - 1) throws
                // IndexOutOfBoundsException.
                WtalkCallLog lastCall = conferenceCalls.get(conferenceCalls.size() - 1);
                CallLogItemModel callModel = new CallLogItemModel(conferenceCalls);
                timestamp = callModel.getTimestamp();
                String name = callModel.getDayStr();
                totalList.add(callModel);
            }
            // The separator takes the timestamp of the last inner entry in this outer group.
            totalList.add(new CallLogItemModel(timestamp + 10000));
        }

        resetItems(totalList);
    }

    @Override
    public BindableRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is fixed when the holder is created; onBindViewHolder casts on the same
        // selectable() check.
        return getItemClickListener().selectable() ?
                new BindableRecyclerViewHolder(inflateSelectableItemView(parent)) :
                new BindableRecyclerViewHolder(inflateItemView(parent));
    }

    protected abstract View inflateItemView(ViewGroup parent);

    protected View inflateSelectableItemView(ViewGroup parent) {
        ViewSelectableListCalllogItemBinding viewSelectableListCalllogItemBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.view_selectable_list_calllog_item, parent, false);
        viewSelectableListCalllogItemBinding.setClick(getItemClickListener());
        return viewSelectableListCalllogItemBinding.getRoot();
    }

    @Override
    protected Predicate<? super CallLogItemModel> getFilterPredicate(String prefix) {
        return new CallLogItemModel.CallLogItemPredicate(prefix);
    }

}
