package com.ralvaza.ziraatmobil.pay;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * A shadow for spinners that keeps Android's own selection handling. Robolectric's ShadowAbsSpinner
 * calls the item-selected listener at once from setSelection(int), besides the call the next layout
 * makes; on a device a screen that sets its adapter and then selects its hint row (as the tax
 * period and OGS amount spinners do) hears only the final selection once.
 */
@Implements(AbsSpinner.class)
public class SpinnerAsOnDevice extends ShadowAdapterView<android.widget.SpinnerAdapter> {
}
