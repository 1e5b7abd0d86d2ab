package com.videogo.ysunimp.api;

/**
 * Where the uni mini-programs' DcLog events go: the app hands one in with
 * {@code YsUnimpConfig.setDcLogger}; each event is a JSON object carrying its "systemName".
 */
public interface DcLogger {

    /** Sends nothing. */
    DcLogger DEFAULT = logEntity -> {
    };

    void log(String logEntity);
}
