package com.videogo.exception;

/**
 * The app's checked exception: an error code, the server's description of it and the response
 * that carried it. {@code type} is the server's own code, {@code moduleType} a finer code
 * (a device exception, say).
 */
public class BaseException extends Exception {

    private static final long serialVersionUID = 1L;

    private int type;
    private int moduleType;
    private int errorCode;
    private String resultDes;
    private int msgCode;
    private Object object;

    public BaseException(int errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public BaseException(String detail, int errorCode) {
        super(detail);
        this.errorCode = errorCode;
    }

    public BaseException(String detail, int errorCode, String resultDes) {
        this(detail, errorCode);
        this.resultDes = resultDes;
    }

    public BaseException(String detail, int errorCode, String resultDes, int msgCode) {
        this(detail, errorCode, resultDes);
        this.msgCode = msgCode;
    }

    public BaseException(String detail, int errorCode, String resultDes, int msgCode, Object object) {
        this(detail, errorCode, resultDes, msgCode);
        this.object = object;
    }

    public BaseException(int type, String detail, int errorCode, String resultDes, int msgCode, Object object) {
        this(detail, errorCode, resultDes, msgCode, object);
        this.type = type;
    }

    public BaseException(int type, int moduleType, String detail, int errorCode, String resultDes, int msgCode, Object object) {
        this(type, detail, errorCode, resultDes, msgCode, object);
        this.moduleType = moduleType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getResultDes() {
        return resultDes;
    }

    public Object getObject() {
        return object;
    }
}
