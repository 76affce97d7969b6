package com.ralvaza.ziraatmobil.component.tablefixheaders;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Base of the table adapters: keeps the observers that a TableFixHeaders registers, so subclasses
 * only supply the table's sizes and cells.
 */
public abstract class BaseTableAdapter implements TableAdapter {
    private final DataSetObservable dataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        dataSetObservable.registerObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        dataSetObservable.unregisterObserver(dataSetObserver);
    }
}
