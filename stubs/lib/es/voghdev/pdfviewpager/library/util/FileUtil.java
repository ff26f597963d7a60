// Stand-in for the es.voghdev.pdfviewpager library, written for this project.
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    // The URL's last path segment, without its query.
    public static String extractFileNameFromURL(String url) {
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
