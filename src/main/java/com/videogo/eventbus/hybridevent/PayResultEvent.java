package com.videogo.eventbus.hybridevent;

/**
 * The result of a payment, as JSON, posted across processes to the page that started it.
 */
public class PayResultEvent {

    public String json;

    public PayResultEvent(String json) {
        this.json = json;
    }
}
