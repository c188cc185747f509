// Stand-in for WebView printing (the Chromium renderer): under Robolectric
// WebView.createPrintDocumentAdapter returns null. This shadow of WebView keeps the page last
// loaded and gives an adapter that writes a one-page PDF of the page's text. Tests and the start
// name it in @Config(shadows = ShadowWebViewPrint.class).
package host;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.text.Html;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Builds the print output from the HTML last passed to loadData or loadDataWithBaseURL, reduced to
 * plain text by Html.fromHtml, and writes it as one PDF page; a real WebView adapter lays out the
 * rendered page over as many pages as needed.
 */
@Implements(WebView.class)
public class ShadowWebViewPrint extends ShadowWebView {
    private String html = "";

    @Implementation
    protected void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        html = data;
    }

    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        html = data;
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(final String documentName) {
        final String text = Html.fromHtml(html.replaceAll("(?is)<head>.*?</head>", "").replace("</td>", " </td>"), Html.FROM_HTML_MODE_LEGACY).toString();
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                // Reports one page however long the text is; with 11-point leading from y 811,
                // lines after the 73rd fall below the page bottom.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName).setPageCount(1).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
                try {
                    new FileOutputStream(destination.getFileDescriptor()).write(pdf(text));
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    callback.onWriteFailed(e.getMessage());
                }
            }
        };
    }

    // An A4 page in Helvetica, one line of text per line of the page (cut at 100 characters).
    // The standard font shows Latin-1 only: other characters come out as '?'.
    private static byte[] pdf(String text) {
        StringBuilder content = new StringBuilder("BT /F1 9 Tf 11 TL 40 811 Td\n");
        for (String line : text.split("\n")) {
            line = line.replace('\uFFFC', ' ').trim();
            for (int i = 0; i < line.length(); i += 100) {
                String part = line.substring(i, Math.min(line.length(), i + 100));
                content.append('(').append(part.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
            }
        }
        content.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
