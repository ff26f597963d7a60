package com.velritia.management_app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URI;

import standin.erp.ErpServer;

/** Runs each test against a fresh stand-in ERP service on the address the build gave the app (R.string.server_url). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ErpServer server;

    @Before
    public void startServer() throws Exception {
        server = ErpServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
        // The user has granted what the app asks for at start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // AsyncTasks run their background part at once; their results arrive when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
