package com.videogo.reactnative.util;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

/**
 * The crypto that a phone needs to act as an NFC door key.
 */
public class NfcKeyUtil {

    /** Whether the phone offers the key exchange (EC) and the cipher (AES-GCM) of the NFC key. */
    public static boolean isAlgorithmSupport() {
        try {
            KeyPairGenerator.getInstance("EC");
            Cipher.getInstance("AES/GCM/NoPadding");
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
