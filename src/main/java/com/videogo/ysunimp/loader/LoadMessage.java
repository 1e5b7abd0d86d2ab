/*
 * Value object carrying one UI action: actionType holds one of the three ACTION_TYPE constants.
 * For an error-display action, errorType and errorMessage describe the failure. All fields are
 * public and mutable, and the getters just return them.
 */
package com.videogo.ysunimp.loader;

public class LoadMessage {
    public final static int ACTION_TYPE_UPDATE_BIZ_INFO = 1;
    public final static int ACTION_TYPE_DISPLAY_ERROR_INFO = 2;
    public final static int ACTION_TYPE_CLOSE_CURRENT_ACTIVITY = 3;
    
    public int actionType; //接收处理事件的类型
    public LoadBizInfo bizInfo;
    public int errorType; //如果是加载失败的事件，展示失败的具体类型
    public String errorMessage; //对应的错误文本

    public LoadMessage(int actionType, LoadBizInfo bizInfo, int errorType, String errorMessage) {
        this.actionType = actionType;
        this.bizInfo = bizInfo;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public int getActionType() {
        return actionType;
    }
    
    public LoadBizInfo getBizInfo() {
        return bizInfo;
    }
    
    public String getErrorMessage() {
        return errorMessage;
    }
    
    public int getErrorType() {
        return errorType;
    }
}
