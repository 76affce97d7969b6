package com.ralvaza.ziraatmobil;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost run in the tests. Robolectric's default TabHost
 * shadow keeps the tabs in a list of its own and adds no tab views to the TabWidget, so the
 * screens' getTabWidget().getChildTabViewAt(i) would be null; this shadow (with Spec for its tab
 * specs) replaces it and implements nothing, so every TabHost call runs the framework code.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Lets TabHost.TabSpec run its framework code too (indicator and content). */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
