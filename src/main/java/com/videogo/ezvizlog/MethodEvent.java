/*
 * Event for tracing a method call that records class name, file name, function name and line
 * number under snake_case Gson keys, plus a timestamp fixed when the event is created.
 */
package com.videogo.ezvizlog;

import com.google.gson.annotations.SerializedName;

/**
 * 通用方法测试埋点
 */
public class MethodEvent extends BaseEvent {
    @SerializedName("class_name")
    private String className;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("func_name")
    private String funcName;
    @SerializedName("line_num")
    private int lineNum;
    @SerializedName("test_time")
    private long time;

    /**
     * The event id goes to BaseEvent; test_time is set once here from the wall clock and has no
     * setter.
     */
    public MethodEvent(String eventid) {
        super(eventid);
        time = System.currentTimeMillis();
    }

    public String getClassName() {
        return className;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFuncName() {
        return funcName;
    }

    public int getLineNum() {
        return lineNum;
    }

    public long getTime() {
        return time;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }
}
