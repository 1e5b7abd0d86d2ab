/*
 * Holds one extra string, which stays null until setExt is called.
 */
package com.videogo.eventbus.msg;

public class GotoGuradListEvent {
    public String ext;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
