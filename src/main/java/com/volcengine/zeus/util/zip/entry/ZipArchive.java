package com.volcengine.zeus.util.zip.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a zip file, in the order of their local headers.
 */
public final class ZipArchive {
    public final List<ZipEntryInfo> entries = new ArrayList<>();
}
