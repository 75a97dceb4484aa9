/*
 * Stand-in for the plug-in helper that MainActivity hands each Flutter view to on API 26+. Which
 * view call the original makes is unknown; this one keeps the view and its children out of
 * autofill (IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS = 8), an API 26 call.
 */
package com.dexterous.flutterlocalnotifications;

import android.view.View;

public final class a_2 {
    private a_2() {
    }

    public static void n(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }
}
