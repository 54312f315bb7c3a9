/*
 * Common adapter type for comparable items that also supports Filterable, letting fragments hold
 * any filterable list adapter.
 */
package com.syteza.wtalk.ui.listviewutils;

import android.support.v7.widget.RecyclerView;
import android.widget.Filterable;

public abstract class FilterableAdapterBase <T extends Comparable<T>, V extends RecyclerView.ViewHolder>
 extends RecyclerView.Adapter<V> implements Filterable {

}
