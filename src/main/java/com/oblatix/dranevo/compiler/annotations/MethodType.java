package com.oblatix.dranevo.compiler.annotations;

public enum MethodType {
    READ,
    WRITE
}
