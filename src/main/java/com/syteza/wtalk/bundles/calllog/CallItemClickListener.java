/*
 * Call log listener adding onCallClick alongside the inherited row-click callbacks.
 */
package com.syteza.wtalk.bundles.calllog;

import com.syteza.wtalk.ui.listviewutils.ListItemClickListener;

public interface  CallItemClickListener extends ListItemClickListener<CallLogItemModel> {
    void onCallClick(CallLogItemModel callLogItemModel);
}
