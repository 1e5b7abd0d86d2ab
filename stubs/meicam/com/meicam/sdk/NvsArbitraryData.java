package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): the base of structured effect parameters.
 */
public class NvsArbitraryData {
}
