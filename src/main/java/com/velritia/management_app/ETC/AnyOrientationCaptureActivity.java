/*
 * Reuses the library's barcode capture screen as is, adding no members of its own.
 */
package com.velritia.management_app.ETC;

import com.journeyapps.barcodescanner.CaptureActivity;

public class AnyOrientationCaptureActivity extends CaptureActivity {
}
