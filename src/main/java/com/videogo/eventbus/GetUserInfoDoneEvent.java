package com.videogo.eventbus;

/**
 * Posted after the user's info has been fetched from the server and stored.
 */
public class GetUserInfoDoneEvent {
}
