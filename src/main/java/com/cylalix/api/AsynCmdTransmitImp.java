package com.cylalix.api;

/**
 * A transmitter that answers each APDU through a callback.
 */
public interface AsynCmdTransmitImp extends CmdTransmit {
    void transmitCardLockApdu(String apdu, ApduTransmitCallBack callBack);

    void transmitUpdatePatchApdu(String apdu, ApduTransmitCallBack callBack);
}
