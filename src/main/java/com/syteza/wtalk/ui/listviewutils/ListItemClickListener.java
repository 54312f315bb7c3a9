/*
 * Row click callback that also tells rows whether selection mode is on.
 */
package com.syteza.wtalk.ui.listviewutils;

public interface ListItemClickListener<T extends SelectableItemModel> {
    boolean selectable();
    void onItemClick(T selectedItem);
}
