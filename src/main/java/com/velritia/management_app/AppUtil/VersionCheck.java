/*
 * Empty holder; its constructor takes a Context and stores nothing.
 */
package com.velritia.management_app.AppUtil;

import android.content.Context;

public class VersionCheck {

    public VersionCheck(Context context) {
    }
}
