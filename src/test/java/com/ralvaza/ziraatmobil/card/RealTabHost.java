package com.ralvaza.ziraatmobil.card;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost run under Robolectric. Robolectric's ShadowTabHost keeps tab specs in
 * a list and adds no tab views, so getTabWidget().getChildTabViewAt(i) is null, while on a device
 * the screens' tab helpers (VirtualCardDefinitionActivity, BankCardApplicationsActivity,
 * YoungCardApplicationsActivity) find the tab indicators. Registered with
 * {@code @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})}.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The tab spec as Android has it (its indicator and content strategies). */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
