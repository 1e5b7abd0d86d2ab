package com.cylalix.api;

/**
 * Carries commands to the card; the app gives a CmdTransmitImp (answers at once) or an
 * AsynCmdTransmitImp (answers through a callback).
 */
public interface CmdTransmit {
}
