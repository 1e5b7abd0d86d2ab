package com.videogo.reactnative.bean;

import java.io.Serializable;

/**
 * One row of a device's self-check report: the item checked, its result, and when the check failed
 * (ret 0) the message that explains it.
 */
public class DiagoResultInfo implements Serializable {
    public String title;
    public String subTitle;
    public String msg;
    public Integer ret;
}
