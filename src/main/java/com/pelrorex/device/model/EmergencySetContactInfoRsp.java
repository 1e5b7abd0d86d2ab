package com.pelrorex.device.model;

/***
 * 紧急联系人信息回复
 */
public class EmergencySetContactInfoRsp {
    
}
