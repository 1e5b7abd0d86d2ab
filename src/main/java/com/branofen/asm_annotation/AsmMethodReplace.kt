package com.branofen.asm_annotation

import kotlin.reflect.KClass

/**
 * Marks a static method that the build's ASM step puts in place of every call of the method of the
 * same name on oriClass; oriAccess is the call's opcode (AsmMethodOpcodes).
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class AsmMethodReplace(val oriClass: KClass<*>, val oriAccess: Int)
