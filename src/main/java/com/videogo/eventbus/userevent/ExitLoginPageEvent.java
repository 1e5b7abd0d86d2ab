package com.videogo.eventbus.userevent;

/**
 * Posted when the user leaves the login page.
 */
public class ExitLoginPageEvent {
}
