/*
 * Click listener for contact rows, which also receives each row's call and invite actions with the
 * row model.
 */
package com.syteza.wtalk.ui.mainscreen;

import com.syteza.wtalk.ui.contactlist.SytezaContactItemModel;
import com.syteza.wtalk.ui.listviewutils.ListItemClickListener;

public interface ContactActionClickListener extends ListItemClickListener<SytezaContactItemModel>{
    void onContactCall(SytezaContactItemModel contact);
    void onContactInvite(SytezaContactItemModel contact);
}
