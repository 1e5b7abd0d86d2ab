/*
 * Describes one fragment of a device message, keyed by message id, sequence number and fragment
 * position, with content-based equality.
 */
package com.pelrorex.btprotocol.model

data class EZDataPacket(
    val devAddress: String,
    val messageId: Int,
    val sequenceNumber: Int,
    var payloadBytes:ByteArray,
    var currFragment:Int,
    var totalFragment:Int
){
    /**
     * Because it sits outside the constructor, copy() and toString() leave it out.
     */
    var opCode:Int = 0

    // devAddress and opCode take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as EZDataPacket
        if (messageId != other.messageId) {
            return false
        }
        if (sequenceNumber != other.sequenceNumber) {
            return false
        }
        // Compares array contents, where the default data class equals would compare array
        // references.
        if (!payloadBytes.contentEquals(other.payloadBytes)) {
            return false
        }
        if (currFragment != other.currFragment) {
            return false
        }
        return totalFragment == other.totalFragment
    }

    override fun hashCode(): Int {
        // Hashes the same five fields that equals compares, so equal packets hash equally;
        // changing payloadBytes or the fragment fields changes the hash.
        return (((messageId * 31 + sequenceNumber) * 31 + payloadBytes.contentHashCode()) * 31 + currFragment) * 31 + totalFragment
    }
}
