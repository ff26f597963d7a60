// Stand-in for the es.voghdev.pdfviewpager library, written for this project:
// one page per PDF page, drawn by the platform PdfRenderer; where that can't open the file,
// a single page naming it. A relative path is taken in the cache dir, where RemotePDFViewPager saves.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * The renderer is opened once in the constructor and kept until close(). Each page is drawn on
 * white at twice its point size, into a new bitmap on every instantiateItem. Any failure to open,
 * including a missing renderer class, leaves a single text page.
 */
public class PDFPagerAdapter extends PagerAdapter {
    private final Context context;
    private final File file;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    public PDFPagerAdapter(Context context, String filePath) {
        this.context = context;
        File f = new File(filePath);
        file = f.isAbsolute() ? f : new File(context.getCacheDir(), filePath);
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (Exception | LinkageError e) {
            // renderer stays null: one page naming the file
        }
    }

    @Override
    public int getCount() {
        return renderer == null ? 1 : renderer.getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (renderer == null) {
            TextView text = new TextView(context);
            text.setText(file.getName());
            view = text;
        } else {
            PdfRenderer.Page page = renderer.openPage(position);
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ImageView image = new ImageView(context);
            image.setImageBitmap(bitmap);
            view = image;
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void close() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
