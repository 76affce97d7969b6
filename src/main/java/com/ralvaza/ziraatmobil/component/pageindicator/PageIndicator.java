/*
 * Declares the contract for a view that follows a ViewPager: it binds to a pager, can select an
 * item, accepts a page-change listener and is told when page data changes.
 */
package com.ralvaza.ziraatmobil.component.pageindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();

}
