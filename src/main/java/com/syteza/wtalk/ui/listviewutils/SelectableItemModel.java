package com.syteza.wtalk.ui.listviewutils;

import android.databinding.BaseObservable;

import com.syteza.wtalk.BR;

import lombok.EqualsAndHashCode;

/**
 * List row model around one data item (null for header rows) that the user can select. Two models
 * are equal when they hold equal data, whatever their selection; setSelected notifies the bound
 * selected property.
 */
@EqualsAndHashCode(callSuper = false, onlyExplicitlyIncluded = true)
public class SelectableItemModel<T> extends BaseObservable {

    @EqualsAndHashCode.Include
    private final T data;
    private boolean selected;

    public SelectableItemModel(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(BR.selected);
    }
}
