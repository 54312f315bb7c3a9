/*
 * A RecyclerView holder for a checklist row that keeps the row's data binding.
 */
package com.syteza.wtalk.ui.callquality;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syteza.wtalk.databinding.ViewQualityQuizItemBinding;

public class QualityQuizViewHolder extends RecyclerView.ViewHolder {

    private final ViewQualityQuizItemBinding binding;

    public ViewQualityQuizItemBinding getBinding() {
        return binding;
    }

    public QualityQuizViewHolder(View itemView) {
        super(itemView);
        // The view must come from a data-binding layout, as inflateQualityQuizItemView provides,
        // for bind to return a binding.
        this.binding = DataBindingUtil.bind(itemView);
    }
}
