package com.ys7.sdk.devops.files.browser.source;

import java.io.File;

/**
 * A data file that the log viewer shows line by line and whose lines may be edited back into it.
 */
public abstract class BaseSource {

    /** The file set by the last setupFile. */
    public File file;

    public void setupFile(File dbFile, boolean isMainFile) {
        file = dbFile;
    }

    /**
     * Writes an edited line back: line is its index in the viewer, original the text before the
     * edit and newValue the text after it. Returns 1 when an entry was updated, 2 when one was
     * added, and -1 when nothing was written.
     */
    public abstract int updateContent(int line, String original, String newValue);
}
