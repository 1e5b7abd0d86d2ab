package com.ys7.sdk.devops.log;

import com.ys7.sdk.devops.files.browser.source.MmkvSource;
import com.ys7.sdk.devops.log.data.DbLogItem;

/**
 * The MMKV file that MmkvSource has open, as the log viewer shows it: one key a line.
 */
public class MmkvLogItem extends LogItem {

    public MmkvLogItem() {
        super(new DbLogItem());
        getDbLogItem().type = "MMKV";
    }

    @Override
    public String getFormatContent() {
        StringBuilder builder = new StringBuilder();
        for (String line : MmkvSource.getInstance().getLines()) {
            builder.append(line).append('\n');
        }
        return builder.toString();
    }
}
