package com.videogo.model.v3.user;

/**
 * Whether this phone is bound as a trusted terminal of the account (terminalBinded) and whether
 * the account checks terminals at all (terminalOpened): 1 yes, 0 no.
 */
public class TerminalStatus {

    private int terminalBinded;
    private int terminalOpened;

    public TerminalStatus() {
    }

    public TerminalStatus(int terminalBinded, int terminalOpened) {
        this.terminalBinded = terminalBinded;
        this.terminalOpened = terminalOpened;
    }

    public TerminalStatus(com.videogo.restful.bean.resp.TerminalStatus status) {
        if (status != null) {
            terminalBinded = status.terminalBinded;
            terminalOpened = status.terminalOpened;
        }
    }

    public int getTerminalBinded() {
        return terminalBinded;
    }

    public void setTerminalBinded(int terminalBinded) {
        this.terminalBinded = terminalBinded;
    }

    public int getTerminalOpened() {
        return terminalOpened;
    }

    public void setTerminalOpened(int terminalOpened) {
        this.terminalOpened = terminalOpened;
    }
}
