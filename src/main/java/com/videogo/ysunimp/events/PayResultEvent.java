package com.videogo.ysunimp.events;

/**
 * The result of a uni mini-program's payment, as JSON, posted across processes to the bridge module
 * that started it (apart from the React Native pages' payments).
 */
public class PayResultEvent {

    public String json;

    public PayResultEvent(String json) {
        this.json = json;
    }
}
