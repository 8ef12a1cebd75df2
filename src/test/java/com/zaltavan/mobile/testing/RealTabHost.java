/*
 * Declares shadows with no methods for TabHost and TabSpec. Once they are listed in the
 * Robolectric configuration, calls on both reach the framework's own code.
 */
package com.zaltavan.mobile.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run Android's own code under Robolectric (named in
 * robolectric.properties). Robolectric's default TabHost shadow keeps its own tab list, never fills
 * the TabWidget with the indicator views and calls the tab-change listener again on every
 * setCurrentTab, even for the current tab, so a listener that selects its tab (as
 * MainTabChangeListener does) recurses without end.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
