package com.videogo.eventbus.unusedevent;

/**
 * Posted when the login page finishes.
 */
public class LoginPageFinishEvent {
}
