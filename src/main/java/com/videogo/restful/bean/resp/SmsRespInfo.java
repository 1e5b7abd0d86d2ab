package com.videogo.restful.bean.resp;

/**
 * Where a verification code was sent: the masked contact and its type (1 SMS, 3 e-mail).
 */
public class SmsRespInfo {

    private String fuzzyContact;

    private int type;

    public String getFuzzyContact() {
        return fuzzyContact;
    }

    public void setFuzzyContact(String fuzzyContact) {
        this.fuzzyContact = fuzzyContact;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
