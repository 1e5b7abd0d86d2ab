package com.videogo.model.v3.user;

/**
 * The user's account info, encrypted by the server for another client.
 */
public class EncryptedUserInfo {
}
