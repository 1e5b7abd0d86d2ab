package com.videogo.exception;

/**
 * The app's checked exception: an error code, the server's description of it and the response
 * that carried it. {@code code} is the server's own code (before it is converted to
 * {@code errorCode}), {@code exceptionCode} a finer code (a device exception, say).
 */
public class BaseException extends Exception {

    private static final long serialVersionUID = 1L;

    private int code;
    private int exceptionCode;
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

    public BaseException(int code, String detail, int errorCode, String resultDes, int msgCode, Object object) {
        this(detail, errorCode, resultDes, msgCode, object);
        this.code = code;
    }

    public BaseException(int exceptionCode, int code, String detail, int errorCode, String resultDes, int msgCode, Object object) {
        this(code, detail, errorCode, resultDes, msgCode, object);
        this.exceptionCode = exceptionCode;
    }

    public int getCode() {
        return code;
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
