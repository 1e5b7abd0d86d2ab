package com.veltatix.video.net.model;

/**
 * Where a download stands: the file, the bytes so far and in all, and the failure if it failed.
 */
public class Progress {
    public String tag;
    public String url;
    public String fileName;
    public String filePath;
    public long currentSize;
    /**
     * -1 while the server has not told the size.
     */
    public long totalSize = -1;
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", url=" + url + ", filePath=" + filePath + ", currentSize=" + currentSize
                + ", totalSize=" + totalSize + ", exception=" + exception + "}";
    }
}
