/*
 * Stand-in for the USB fingerprint reader (a scanner on the phone's USB host port, driven by its
 * maker's library) that ScanActivity and FP.FtrScanDemoUsbHostActivity read. Neither the device nor
 * the library can be had here. This stand-in acts as one attached reader whose every capture is the
 * same uniform grey frame: one byte (8-bit grey) per pixel, row by row.
 */
package usbreader;

import java.util.Arrays;

public class FingerprintReader {

    private static final int WIDTH = 256;
    private static final int HEIGHT = 360;
    private static final byte GREY = (byte) 0x80;

    private boolean opened;
    private String errorMessage = "";

    /**
     * Opens the attached reader. Returns false when there is none; this stand-in always has one.
     */
    public boolean open() {
        opened = true;
        return true;
    }

    public int getImageWidth() {
        return WIDTH;
    }

    public int getImageHeight() {
        return HEIGHT;
    }

    /**
     * Captures one frame into frame, which holds getImageWidth() * getImageHeight() bytes.
     * Returns false when the reader is not open.
     */
    public boolean getFrame(byte[] frame) {
        if (!opened) {
            errorMessage = "Device not opened";
            return false;
        }
        Arrays.fill(frame, GREY);
        return true;
    }

    /**
     * What the last failed call ran into.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void close() {
        opened = false;
    }
}
