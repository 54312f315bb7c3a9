/*
 * Call log adapter that shows rows grouped by task, using the by-task item layout with the click
 * listener set on each binding. When the listener reports selectable, the base class inflates the
 * shared selectable layout instead, and binding casts to whichever binding matches.
 */
package com.syteza.wtalk.bundles.calllog;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.ViewCalllogByTaskItemBinding;
import com.syteza.wtalk.databinding.ViewSelectableListCalllogItemBinding;
import com.syteza.wtalk.ui.listviewutils.BindableRecyclerViewHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CallLogByTaskAdapter extends CallLogAdapterBase {
    private static final Logger log = LoggerFactory.getLogger(CallLogByTaskAdapter.class);


    public CallLogByTaskAdapter(CallItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected View inflateItemView(ViewGroup parent) {
        final ViewCalllogByTaskItemBinding viewCalllogByTaskItemBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_calllog_by_task_item, parent, false);
        viewCalllogByTaskItemBinding.setClick(getItemClickListener());
        return viewCalllogByTaskItemBinding.getRoot();
    }

    @Override
    public void onBindViewHolder(BindableRecyclerViewHolder calllogRecyclerViewHolder, int position) {
        // The flag is read again here and must equal its value when the holder was created, or the
        // cast meets the other binding type.
        if (getItemClickListener().selectable()) {
            ((ViewSelectableListCalllogItemBinding)
                    calllogRecyclerViewHolder.getBinding()).setCalllog(getList().get(position));
        } else {
            ((ViewCalllogByTaskItemBinding) calllogRecyclerViewHolder.getBinding()).setCalllog(getList().get(position));
        }
    }

}
