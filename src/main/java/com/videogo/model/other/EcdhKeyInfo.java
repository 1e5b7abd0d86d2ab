package com.videogo.model.other;

/**
 * The app's ECDH key pair for the stream client, kept for the session.
 */
public class EcdhKeyInfo {
    public byte[] publicKey;
    public byte[] privateKey;
}
