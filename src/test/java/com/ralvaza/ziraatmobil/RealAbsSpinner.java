package com.ralvaza.ziraatmobil;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Lets Android's own AbsSpinner run in the tests. Robolectric's default shadow
 * calls the item-selected listener at once inside setSelection, even for a spinner that is hidden;
 * on a device the selection is reported later, from the layout of a shown spinner. The deposit
 * screens set selections of hidden spinners before the state their listeners read is ready, so
 * this shadow implements nothing and the framework code runs.
 */
@Implements(AbsSpinner.class)
public class RealAbsSpinner extends ShadowAdapterView {
}
