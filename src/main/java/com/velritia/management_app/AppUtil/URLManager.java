/*
 * Empty holder whose constructor accepts a Context and keeps nothing.
 */
package com.velritia.management_app.AppUtil;

import android.content.Context;

public class URLManager {

    public URLManager(Context context) {
    }
}
