/*
 * Call log adapter whose rows use the plain call log layout, with the click listener set on each
 * inflated binding. When the listener reports selectable, the base class inflates the selectable
 * layout instead, and binding casts to the matching binding type.
 */
package com.syteza.wtalk.bundles.calllog;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.ViewCalllogListItemBinding;
import com.syteza.wtalk.databinding.ViewSelectableListCalllogItemBinding;
import com.syteza.wtalk.ui.listviewutils.BindableRecyclerViewHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CallLogAdapter extends CallLogAdapterBase {
    private static final Logger log = LoggerFactory.getLogger(CallLogAdapter.class);


    public CallLogAdapter(CallItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected View inflateItemView(ViewGroup parent) {
        final ViewCalllogListItemBinding viewCalllogListItemBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_calllog_list_item, parent, false);
        viewCalllogListItemBinding.setClick(getItemClickListener());
        return viewCalllogListItemBinding.getRoot();
    }

    @Override
    public void onBindViewHolder(BindableRecyclerViewHolder calllogRecyclerViewHolder, int position) {
        // The flag is read again here, so it must match its value when the holder was created;
        // otherwise the cast meets the other binding type. The item at position goes straight into
        // the binding.
        if (getItemClickListener().selectable()) {
            ((ViewSelectableListCalllogItemBinding)
                    calllogRecyclerViewHolder.getBinding()).setCalllog(getList().get(position));
        } else {
            ((ViewCalllogListItemBinding) calllogRecyclerViewHolder.getBinding()).setCalllog(getList().get(position));
        }
    }


}
