/*
 * Generic BLE request bean pairing an integer command with a payload of type T, plus getters,
 * setters and a debug string.
 */
package com.videogo.model.ble;

public class CommonBleRequest<T> {

    public int cmd;

    public T ext;

    public int getCmd() {
        return cmd;
    }

    public T getExt() {
        return ext;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setExt(T ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "BleBaseRequest{" +
                "cmd=" + cmd +
                ", ext=" + ext +
                '}';
    }
}
