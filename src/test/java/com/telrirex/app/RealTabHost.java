package com.telrirex.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost and TabSpec shadows keep the tabs in a list of their own and never
 * add them to the TabWidget, so FragmentTabHost shows no tab and no tab content until a tab is
 * chosen in code. These shadows (robolectric.properties) let TabHost's real code run.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
