/*
 * View holder that binds its item view through data binding when constructed, so adapters can set
 * variables on getBinding and reuse the same binding object whenever the holder is recycled.
 */
package com.syteza.wtalk.ui.listviewutils;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BindableRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final ViewDataBinding binding;

    public ViewDataBinding getBinding() {
        return binding;
    }

    public BindableRecyclerViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }
}
