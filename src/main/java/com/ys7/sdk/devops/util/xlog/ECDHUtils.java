package com.ys7.sdk.devops.util.xlog;

import java.security.Provider;
import java.security.Security;

/**
 * Key agreement for encrypted xlog files needs Bouncy Castle: setupBouncyCastle registers it, and
 * throws when its classes can't be loaded (DexUtil then adds the downloaded jar).
 */
public class ECDHUtils {

    public static final String PROVIDER_CLASS = "org.bouncycastle.jce.provider.BouncyCastleProvider";

    public static void setupBouncyCastle() throws Exception {
        Class<?> clazz = Class.forName(PROVIDER_CLASS, true, ECDHUtils.class.getClassLoader());
        Provider provider = (Provider) clazz.getDeclaredConstructor().newInstance();
        Security.removeProvider(provider.getName());
        Security.insertProviderAt(provider, 1);
    }
}
