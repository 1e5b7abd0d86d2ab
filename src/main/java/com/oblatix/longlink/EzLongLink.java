/*
 * Java side of a native long-lived connection, loaded from the ezLongLink library when the class
 * initialises. Callers use the shared instance, register a listener, and drive the connection
 * through the native initliaze, start, stop and fini methods. The private callback methods forward
 * data strings, log strings and integer event codes to the listener if one is set.
 */
package com.oblatix.longlink;

import com.videogo.privacy.PrivacyMethod;

public class EzLongLink {
    static  {
        // Runs once, when the class first initialises, so the native methods are bound before any
        // instance exists.
        PrivacyMethod.loadLibrary("ezLongLink");
    }
    public interface  EzLongLinkCallbackListener{
        void dataCallback(String msg);
        void logCallback(String msg);
        void eventCallback(int code);
    }

    /**
     * A single listener slot, so a new registration replaces the previous one, and passing null
     * silences all callbacks.
     */
    private  EzLongLinkCallbackListener ezLongLinkCallbackListener;
    private static EzLongLink ezLongLink;


    private  void  dataCallback(String msg) {
        if (this.ezLongLinkCallbackListener!= null) {
            this.ezLongLinkCallbackListener.dataCallback(msg);
        }
    }

    /**
     * Lazily creates one shared instance. The check and the assignment are not synchronized.
     */
    public static EzLongLink getInstance() {
        if (EzLongLink.ezLongLink == null) {
            EzLongLink.ezLongLink = new EzLongLink();
        }
        return  EzLongLink.ezLongLink;
    }

    private void logCallback(String msg) {
        if (this.ezLongLinkCallbackListener!= null) {
            this.ezLongLinkCallbackListener.logCallback(msg);
        }
    }

    public void setEzLongLinkCallbackListener(EzLongLinkCallbackListener listener) {

        this.ezLongLinkCallbackListener = listener;
    }

    private void eventCallback(int type)  {
        if (this.ezLongLinkCallbackListener!= null) {
            this.ezLongLinkCallbackListener.eventCallback(type);
        }
    }

    /**
     * Takes the server host and port, certificate and key file paths with a key password, and a
     * keep-alive value, and returns an int from native code.
     */
    public native int initliaze(String host, int port, String appKey, String caPath, String clientCertPath, String clientKeyPath, String clientKeyPassword, int keepAlive);

    public native int start();

    public native int stop();

    public native int fini();//释放资源

}
