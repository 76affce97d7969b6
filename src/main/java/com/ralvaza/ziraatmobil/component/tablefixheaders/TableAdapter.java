package com.ralvaza.ziraatmobil.component.tablefixheaders;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface TableAdapter {

    /**
     * Returned from getItemViewType to keep a view out of recycling.
     */
    public static final int IGNORE_ITEM_VIEW_TYPE = -1;

    /** Which data set the data set observer is to be attached to */
    void registerDataSetObserver(DataSetObserver dataSetObserver);

    /** Which data set the data set observer is to be removed from */
    void unregisterDataSetObserver(DataSetObserver dataSetObserver);

    /** How many non-header columns are in the table */
    int getColumnCount();

    /** How many non-header rows are in the table */
    int getRowCount();

    /**
     * The layout's width which displays the data for the given row and column
     * depending on which is set (row or column)
     */
    int getWidth(int index);

    /**
     * The layout's height which displays the data for the given row and column
     * depending on which is set (row or column)
     */
    int getHeight(int index);



    /**
     * Get a view that displays the data at the specified row and column
     * depending on which is set (row or column).
  *
     */
    View getView(int row, int column, View convertView, ViewGroup parent);

    /**
     * Get the type of View that will be created by getView for the specified
     * rowp or column.  Return IGNORE_ITEM_VIEW_TYPE if you don't want the
     * item to be recycled.
     */
    int getItemViewType(int row, int column);

    /**
     * Returns the number of types of Views that will be created by
     * getView.
     * If you override this to return more than 1, don't forget to override
     * [TableAdapter.getItemViewType] as well.
     */
    int getViewTypeCount();

}
