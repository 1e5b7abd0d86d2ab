package com.videogo.eventbus.userevent;

/**
 * Posted when the user logs in from the personal page.
 */
public class PersonalPageLoginEvent {
}
