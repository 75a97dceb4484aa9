/*
 * Stand-in for the plug-in helper that MainActivity hands each Flutter view to on API 26+. Which
 * view call the plug-in makes is not known here, so the stand-in leaves the view as it is.
 */
package com.dexterous.flutterlocalnotifications;

import android.view.View;

public final class a_2 {
    private a_2() {
    }

    public static void n(View view) {
    }
}
