/*
 * Carries a reopen token as a plain, mutable event payload.
 */
package com.videogo.user;

public class AccountReopenEvent {
    public String reopenToken;

    public AccountReopenEvent(String reopenToken) {
        this.reopenToken = reopenToken;
    }
}
