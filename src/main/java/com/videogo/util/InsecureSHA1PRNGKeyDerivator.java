package com.videogo.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives key bytes from a seed the way a seeded "SHA1PRNG" generator did before Android P took it
 * away: a SHA-1 hash of the seed as the state, and each 20-byte block the SHA-1 of the state and a
 * block counter. The same seed always gives the same key.
 */
public class InsecureSHA1PRNGKeyDerivator {

    private InsecureSHA1PRNGKeyDerivator() {
    }

    public static byte[] deriveInsecureKey(byte[] seed, int keySizeInBytes) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] state = sha1.digest(seed);
            byte[] key = new byte[keySizeInBytes];
            int offset = 0;
            for (int counter = 0; offset < keySizeInBytes; counter++) {
                sha1.update(state);
                sha1.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
                byte[] block = sha1.digest();
                int n = Math.min(block.length, keySizeInBytes - offset);
                System.arraycopy(block, 0, key, offset, n);
                offset += n;
            }
            return key;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
