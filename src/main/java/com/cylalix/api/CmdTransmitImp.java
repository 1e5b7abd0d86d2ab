package com.cylalix.api;

/**
 * A transmitter that answers each APDU at once (null when it failed).
 */
public interface CmdTransmitImp extends CmdTransmit {
    String transmitCardLockApdu(String apdu);

    String transmitUpdatePatchApdu(String apdu);
}
