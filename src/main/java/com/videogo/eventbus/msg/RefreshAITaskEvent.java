/*
 * Empty event; subscribers react to its type alone.
 */
package com.videogo.eventbus.msg;

public class RefreshAITaskEvent {
}
