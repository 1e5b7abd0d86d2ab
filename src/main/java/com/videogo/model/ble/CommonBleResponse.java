/*
 * Generic BLE response bean holding an integer command, a result code with its text description
 * and a payload of type T, with getters, setters and a debug string.
 */
package com.videogo.model.ble;

public class CommonBleResponse<T> {

    public int cmd;

    public int code;

    public String desc;

    public T ext;

    public int getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getExt() {
        return ext;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExt(T ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        // The label text is "BleBaseResponse", and desc is shown in single quotes.
        return "BleBaseResponse{" +
                "cmd=" + cmd +
                ", code=" + code +
                ", desc='" + desc + '\'' +
                ", ext=" + ext +
                '}';
    }
}
