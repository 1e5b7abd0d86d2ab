package com.oblatix.scan;

/**
 * How a {@link CameraPreview} scans: the code type (1 QR codes, else all), whether it scans again
 * after a result (and how long it waits first), and the decoding engines asked for. The zxing
 * engine is the one that runs here; the zbar and AI engines are native libraries this build lacks.
 */
public class OblatixScanOption {

    final int scanType;
    final boolean autoZoom;
    final boolean multiEngine;
    final boolean looperScan;
    final long looperWaitTime;
    final boolean debugMode;
    final boolean zxingEngine;
    final boolean zbarEngine;
    final boolean aidrEngine;

    private OblatixScanOption(Builder builder) {
        scanType = builder.scanType;
        autoZoom = builder.autoZoom;
        multiEngine = builder.multiEngine;
        looperScan = builder.looperScan;
        looperWaitTime = builder.looperWaitTime;
        debugMode = builder.debugMode;
        zxingEngine = builder.zxingEngine;
        zbarEngine = builder.zbarEngine;
        aidrEngine = builder.aidrEngine;
    }

    public static class Builder {
        private int scanType;
        private boolean autoZoom;
        private boolean multiEngine;
        private boolean looperScan;
        private long looperWaitTime;
        private boolean debugMode;
        private boolean zxingEngine = true;
        private boolean zbarEngine;
        private boolean aidrEngine;

        public Builder setScanType(int scanType) {
            this.scanType = scanType;
            return this;
        }

        public Builder setAutoZoom(boolean autoZoom) {
            this.autoZoom = autoZoom;
            return this;
        }

        public Builder setMultiEngine(boolean multiEngine) {
            this.multiEngine = multiEngine;
            return this;
        }

        public Builder setLooperScan(boolean looperScan) {
            this.looperScan = looperScan;
            return this;
        }

        public Builder setLooperWaitTime(long looperWaitTime) {
            this.looperWaitTime = looperWaitTime;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setZxingEngine(boolean zxingEngine) {
            this.zxingEngine = zxingEngine;
            return this;
        }

        public Builder setZbarEngine(boolean zbarEngine) {
            this.zbarEngine = zbarEngine;
            return this;
        }

        public Builder setAidrEngine(boolean aidrEngine) {
            this.aidrEngine = aidrEngine;
            return this;
        }

        public OblatixScanOption create() {
            return new OblatixScanOption(this);
        }
    }
}
