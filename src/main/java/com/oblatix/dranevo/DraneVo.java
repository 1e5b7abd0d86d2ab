package com.oblatix.dranevo;

/**
 * Global switches of the data framework, set once by the application at start.
 */
public final class DraneVo {

    /** Logs each request and database session when true. */
    public static boolean loggable = false;

    /** Keeps the rows read by a dao in memory, so repeated reads skip the database. */
    public static boolean memoryCache = false;

    private DraneVo() {
    }
}
