package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * Writes what a PrintDocumentAdapter prints (e.g. a WebView's page) to a PDF file, without the
 * print dialog. It sits in android.print because the constructors of
 * PrintDocumentAdapter.LayoutResultCallback and WriteResultCallback are package-private.
 */
public class PdfPrint {

    private final PrintAttributes printAttributes;

    public PdfPrint(PrintAttributes printAttributes) {
        this.printAttributes = printAttributes;
    }

    /**
     * Lays out and writes all pages to dir/fileName, then calls back with the file's absolute
     * path, or with the failure. The callbacks run on the thread the adapter answers on, the main
     * thread for a WebView.
     */
    public void print(final PrintDocumentAdapter printAdapter, final File dir, final String fileName, final CallbackPrint callback) {
        printAdapter.onLayout(null, printAttributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final File file = new File(dir, fileName);
                final ParcelFileDescriptor descriptor;
                try {
                    dir.mkdirs();
                    descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE
                            | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                }
                printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        close(descriptor);
                        try {
                            callback.onSuccess(file.getAbsolutePath());
                        } catch (IOException e) {
                            callback.onFailure(e);
                        }
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        close(descriptor);
                        callback.onFailure(new Exception(String.valueOf(error)));
                    }

                    @Override
                    public void onWriteCancelled() {
                        close(descriptor);
                        callback.onFailure(new Exception("PDF write cancelled"));
                    }
                });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                callback.onFailure(new Exception(String.valueOf(error)));
            }

            @Override
            public void onLayoutCancelled() {
                callback.onFailure(new Exception("PDF layout cancelled"));
            }
        }, null);
    }

    private static void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface CallbackPrint {
        void onSuccess(String filePath) throws IOException;

        void onFailure(Exception e);
    }
}
