package com.ralvaza.ziraatmobil.card;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Lets Android's own AbsSpinner.setSelection run under Robolectric. Robolectric's ShadowAbsSpinner
 * also calls the item-selected listener at once, with no row view, before the spinner lays the
 * row out; on a device the listener is called once, after layout, with the row's view (the card
 * screens read its text, and UpdateCardStatementPeriod skips exactly one first call). Registered
 * with {@code @Config(shadows = RealAbsSpinner.class)}.
 */
@Implements(AbsSpinner.class)
public class RealAbsSpinner extends ShadowAdapterView {
}
