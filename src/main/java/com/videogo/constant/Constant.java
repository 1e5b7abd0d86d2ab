package com.videogo.constant;

/**
 * Base of the constant holders (PushConsts).
 */
public class Constant {
}
