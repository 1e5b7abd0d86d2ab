package com.ys7.sdk.devops.log;

import com.ys7.sdk.devops.log.data.DbLogItem;
import com.ys7.sdk.devops.log.http.HttpLogItem;

/**
 * Wraps a stored line in the LogItem of its type: an HTTP call (type "HTTP") or plain text.
 */
public class LogItemFactory {

    public static LogItem get(DbLogItem item) {
        if (item == null) {
            return null;
        }
        if (HttpLogItem.TYPE.equals(item.type)) {
            return new HttpLogItem(item);
        }
        return new LogItem(item);
    }
}
