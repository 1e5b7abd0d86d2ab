package com.videogo.util;

/**
 * Derives key bytes from a seed the way a seeded "SHA1PRNG" generator did before Android P took it
 * away, so that a key made on an older system is made again here: the seed is the SHA-1 message,
 * each 20-byte block hashes the seed's last frame with a 64-bit block counter appended, chained on
 * the block before, with the old generator's word placement. The same seed always gives the same key.
 */
public class InsecureSHA1PRNGKeyDerivator {

    private InsecureSHA1PRNGKeyDerivator() {
    }

    public static byte[] deriveInsecureKey(byte[] seed, int keySizeInBytes) {
        int[] w = new int[80];
        int[] h = {0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0};
        int r = 0;
        for (byte b : seed) {
            if ((r & 3) == 0) {
                w[r >> 2] = 0;
            }
            w[r >> 2] |= (b & 0xFF) << ((3 - (r & 3)) << 3);
            if (++r == 64) {
                compress(h, w);
                r = 0;
            }
        }
        // the old generator's index of the counter word; it counts 7 extra bytes where 3 were meant
        int lastWord = r == 0 ? 0 : (r + 7) >> 2;
        for (int i = lastWord + 3; i < 18; i++) {
            w[i] = 0;
        }
        long bits = ((long) seed.length << 3) + 64;
        int[] extra = new int[16];
        int[] frame = r < 48 ? w : extra;
        frame[14] = (int) (bits >>> 32);
        frame[15] = (int) bits;
        int n = r & 3;
        byte[] key = new byte[keySizeInBytes];
        for (long counter = 0, offset = 0; offset < keySizeInBytes; counter++) {
            if (n == 0) {
                w[lastWord] = (int) (counter >>> 32);
                w[lastWord + 1] = (int) counter;
                w[lastWord + 2] = 0x80000000;
            } else {
                w[lastWord] |= (int) ((counter >>> (32 + 8 * n)) & (-1 >>> (8 * n)));
                w[lastWord + 1] = (int) (counter >>> (8 * n));
                w[lastWord + 2] = (int) (counter << (32 - 8 * n)) | (0x80000000 >>> (8 * n));
            }
            if (r > 48) {
                extra[0] = w[16];
                extra[1] = w[17];
            }
            compress(h, w);
            if (r > 48) {
                int[] last = new int[16];
                System.arraycopy(w, 0, last, 0, 16);
                System.arraycopy(extra, 0, w, 0, 16);
                compress(h, w);
                System.arraycopy(last, 0, w, 0, 16);
            }
            for (int i = 0; i < 20 && offset < keySizeInBytes; i++) {
                key[(int) offset++] = (byte) (h[i >> 2] >>> ((3 - (i & 3)) << 3));
            }
        }
        return key;
    }

    /** One SHA-1 block on the first 16 words of w; the schedule is written into w[16..79]. */
    private static void compress(int[] h, int[] w) {
        for (int t = 16; t < 80; t++) {
            int x = w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16];
            w[t] = (x << 1) | (x >>> 31);
        }
        int a = h[0], b = h[1], c = h[2], d = h[3], e = h[4];
        for (int t = 0; t < 80; t++) {
            int f;
            if (t < 20) {
                f = ((b & c) | (~b & d)) + 0x5A827999;
            } else if (t < 40) {
                f = (b ^ c ^ d) + 0x6ED9EBA1;
            } else if (t < 60) {
                f = ((b & c) | (b & d) | (c & d)) + 0x8F1BBCDC;
            } else {
                f = (b ^ c ^ d) + 0xCA62C1D6;
            }
            int temp = ((a << 5) | (a >>> 27)) + f + e + w[t];
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
        }
        h[0] += a;
        h[1] += b;
        h[2] += c;
        h[3] += d;
        h[4] += e;
    }
}
