/*
 * Holds one shared product id string constant, COMMON_PID, for other code.
 */
package com.pelrorex.btbusiness.constant;

public class Constants {
    public static final String COMMON_PID = "OBLATIX";
}
