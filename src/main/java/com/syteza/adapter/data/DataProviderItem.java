/*
 * Declares data items that report an int view type through getViewType.
 */
package com.syteza.adapter.data;

public interface DataProviderItem {
    int getViewType();
}
