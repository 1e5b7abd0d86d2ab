package com.oblatix.scan;

/**
 * Hears a {@link CameraPreview}'s scan.
 */
public interface ScanCallback {

    /** The preview got too dark (true) or light enough again (false). */
    void onBrightnessChanged(boolean isTooDark);

    /** A code is in view, not read yet. */
    void onCodeDetected();

    void onScanResult(ScanResult scanResult);
}
