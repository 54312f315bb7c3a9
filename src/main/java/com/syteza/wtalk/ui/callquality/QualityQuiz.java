/*
 * Supplies the problem checklist on the call-quality screen as a RecyclerView adapter. It makes
 * one QualityQuizItem per CallProblemType value and binds each item to a data-bound row. It also
 * flattens the checked states into a map for the tracking event. The item list is fixed at
 * construction, so positions and counts never change.
 */
package com.syteza.wtalk.ui.callquality;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.CallProblemType;
import com.syteza.wtalk.databinding.ViewQualityQuizItemBinding;

import java.util.List;
import java.util.Map;

public class QualityQuiz extends RecyclerView.Adapter<QualityQuizViewHolder> {

    private final List<QualityQuizItem> questionsList;

    public QualityQuiz(final Context context) {
        // Items follow the enum's declaration order. copyOf forces the lazy transform to run once
        // here, so the same item objects keep their checked state for the adapter's lifetime.
        questionsList = ImmutableList.copyOf(
                Iterables.transform(
                        ImmutableList.copyOf(CallProblemType.values()),
                        new Function<CallProblemType, QualityQuizItem>() {
                            @Override
                            public QualityQuizItem apply(CallProblemType input) {
                                return new QualityQuizItem(input, context);
                            }
                        }
                )
        );
    }

    @Override
    public QualityQuizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QualityQuizViewHolder(inflateQualityQuizItemView(parent));
    }

    private View inflateQualityQuizItemView(ViewGroup parent) {
        // The binding is created while inflating, so QualityQuizViewHolder can fetch it from the
        // root view later with DataBindingUtil.bind.
        final ViewQualityQuizItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_quality_quiz_item, parent, false);
        return binding.getRoot();
    }

    @Override
    public void onBindViewHolder(QualityQuizViewHolder holder, int position) {
        // Rows are recycled, so each bind swaps in the item at that position.
        holder.getBinding().setItem(questionsList.get(position));
    }

    @Override
    public int getItemCount() {
        return questionsList.size();
    }

    /**
     * Each problem gets an entry, checked or not, keyed by its type string.
     * ImmutableMap.Builder.build throws if two problems share the same type string.
     */
    public Map<String, Boolean> toMap() {
        final ImmutableMap.Builder<String, Boolean> mapBuilder = ImmutableMap.builder();
        for (final QualityQuizItem qualityQuizItem : questionsList) {
            mapBuilder.put(qualityQuizItem.getProblem().getType(), qualityQuizItem.isChecked());
        }
        return mapBuilder.build();
    }
}
