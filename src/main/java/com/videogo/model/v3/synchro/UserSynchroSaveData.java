package com.videogo.model.v3.synchro;

/**
 * The user's synchronised key pair as it is stored and sent to the server: the session key
 * encrypted under a key derived from the salt, the private key encrypted under the session key,
 * and the MAC over them (see UserSynchroData).
 */
public class UserSynchroSaveData {
    public String cipherVersion;
    public long dataVersion;
    public String salt;
    public int syncSwitch;
    public String publicKey;
    public String sessionKeyCipherText;
    public String localBusinessCipherText;
    public String mac;
}
