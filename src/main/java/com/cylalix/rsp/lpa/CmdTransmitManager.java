/*
 * Funnels APDU strings to whichever transport was registered through setCmdTransmit and hands the
 * response back to the caller synchronously. Both entry points share the single static imp, so
 * setCmdTransmit must run first. Until then, or when imp is neither an AsynCmdTransmitImp nor a
 * CmdTransmitImp, they return null. For the asynchronous transport, each call blocks on a one-shot
 * latch until one of its callbacks runs.
 */
package com.cylalix.rsp.lpa;

import com.cylalix.api.ApduTransmitCallBack;
import com.cylalix.api.AsynCmdTransmitImp;
import com.cylalix.api.CmdTransmit;
import com.cylalix.api.CmdTransmitImp;

import java.util.concurrent.CountDownLatch;

public class CmdTransmitManager {
    /**
     * Shared by both transmit methods; the last value passed to setCmdTransmit wins, and null
     * turns every call into a null return.
     */
    public static CmdTransmit imp;

    public static void setCmdTransmit(CmdTransmit cmdTransmit) {
        imp = cmdTransmit;
    }

    public static String transmitApdu(String apdu) {
        if (imp == null) {
            return null;
        }
        // A one-element array lets the anonymous callback store the reply, because captured locals
        // must be effectively final; it stays null unless onSuccess runs.
        final String[] response = new String[1];
        if (imp instanceof AsynCmdTransmitImp) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            ((AsynCmdTransmitImp) imp).transmitCardLockApdu(apdu, new ApduTransmitCallBack() {
                @Override
                public void onSuccess(String responseApdu) {
                    response[0] = responseApdu;
                    countDownLatch.countDown();
                }

                @Override
                public void onError(String errorMsg) {
                    // Releases the waiting caller without a reply, so an error surfaces as a null
                    // return and errorMsg is dropped.
                    countDownLatch.countDown();
                }
            });
            try {
                // Blocks until either callback counts down; if interrupted, execution falls
                // through and returns whatever response holds, which is null unless onSuccess
                // already ran.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (imp instanceof CmdTransmitImp){
            response[0] = ((CmdTransmitImp) imp).transmitCardLockApdu(apdu);
        }
        return response[0];
    }

    /**
     * Uses the same blocking pattern as transmitApdu, but routes to transmitUpdatePatchApdu on
     * either transport type.
     */
    public static String transmitCommand(String command) {
        if (imp == null) {
            return null;
        }
        final String[] response = new String[1];
        if (imp instanceof AsynCmdTransmitImp) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            ((AsynCmdTransmitImp) imp).transmitUpdatePatchApdu(command, new ApduTransmitCallBack() {
                @Override
                public void onSuccess(String responseApdu) {
                    response[0] = responseApdu;
                    countDownLatch.countDown();
                }

                @Override
                public void onError(String errorMsg) {
                    countDownLatch.countDown();
                }
            });
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (imp instanceof CmdTransmitImp){
            response[0] = ((CmdTransmitImp) imp).transmitUpdatePatchApdu(command);
        }
        return response[0];
    }
}
