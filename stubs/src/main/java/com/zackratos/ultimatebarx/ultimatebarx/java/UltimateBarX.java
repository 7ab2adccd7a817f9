// Stands in for UltimateBarX's Java entry (com.zackratos:ultimatebarx, not on Maven Central): sets
// the window's status bar colour, icon shade, and whether the layout fits under it.
package com.zackratos.ultimatebarx.ultimatebarx.java;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UltimateBarX {

    private final Activity activity;
    private boolean fitWindow;
    private boolean light;
    private int color = Color.TRANSPARENT;

    private UltimateBarX(Activity activity) {
        this.activity = activity;
    }

    public static UltimateBarX statusBar(Activity activity) {
        return new UltimateBarX(activity);
    }

    /** Same as {@link #statusBar}; the navigation bar is left as it is either way. */
    public static UltimateBarX statusBarOnly(Activity activity) {
        return new UltimateBarX(activity);
    }

    /** Transparent bar with the layout drawn beneath it. */
    public UltimateBarX transparent() {
        fitWindow = false;
        color = Color.TRANSPARENT;
        return this;
    }

    /** true: the layout starts below the bar; false: it is drawn beneath it. */
    public UltimateBarX fitWindow(boolean fitWindow) {
        this.fitWindow = fitWindow;
        return this;
    }

    /** true: a light bar with dark icons. */
    public UltimateBarX light(boolean light) {
        this.light = light;
        return this;
    }

    public UltimateBarX color(int color) {
        this.color = color;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags = fitWindow ? flags & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
