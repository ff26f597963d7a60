// Stand-in for the ERP web service, written for this project's tests and local runs: the pay slip and
// withholding-tax receipt PDFs, drawn with PDFBox from the employee's data (plain Latin text: no Hangul font is assumed).
package standin.erp;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;

class Pdfs {
    // a title, a subtitle, then label/amount pairs
    static byte[] make(String title, String sub, Object... pairs) {
        try (PDDocument d = new PDDocument(); ByteArrayOutputStream o = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(PDRectangle.A4);
            d.addPage(page);
            PDType1Font f = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            try (PDPageContentStream s = new PDPageContentStream(d, page)) {
                s.beginText();
                s.setFont(f, 18);
                s.newLineAtOffset(60, 770);
                s.showText(title);
                s.setFont(f, 11);
                s.newLineAtOffset(0, -30);
                s.showText(sub);
                for (int i = 0; i < pairs.length; i += 2) {
                    s.newLineAtOffset(0, -22);
                    s.showText(pairs[i] + ": " + new DecimalFormat("#,##0").format(new BigDecimal(pairs[i + 1].toString())));
                }
                s.endText();
            }
            d.save(o);
            return o.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
