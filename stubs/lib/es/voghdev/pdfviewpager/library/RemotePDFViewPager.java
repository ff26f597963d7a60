// Stand-in for the es.voghdev.pdfviewpager library, written for this project:
// a ViewPager that downloads its PDF into the cache dir and reports to the listener.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The download starts in the constructor and saves into the cache dir under the URL's last path
 * segment, so URLs that end alike share one file. Progress gives bytes read and the content length
 * (-1 if unknown), and any exception reaches onFailure.
 */
public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, final String url, final DownloadFile.Listener listener) {
        super(context);
        final File file = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
        new AsyncTask<Void, Integer, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int total = connection.getContentLength();
                    int done = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            publishProgress(done, total);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                listener.onProgressUpdate(values[0], values[1]);
            }

            @Override
            protected void onPostExecute(Exception e) {
                if (e == null) {
                    listener.onSuccess(url, file.getAbsolutePath());
                } else {
                    listener.onFailure(e);
                }
            }
        }.execute();
    }
}
