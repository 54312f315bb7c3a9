/*
 * Observable count of hidden items shown as a "+N" label; setting the count notifies every binding
 * so the label refreshes, e.g. 3 renders "+3".
 */
package com.syteza.wtalk.ui.listviewutils;

import android.databinding.BaseObservable;

public class CollapsedItemModel extends BaseObservable {

    private int collapsedAmount;

    public String getAmountOfItems() {
        return "+" + String.valueOf(collapsedAmount);
    }

    public int getCollapsedAmount() {
        return collapsedAmount;
    }

    public void setCollapsedAmount(int amountOfItems) {
        this.collapsedAmount = amountOfItems;
        notifyChange();
    }
}
