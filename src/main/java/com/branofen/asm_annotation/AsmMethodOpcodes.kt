/*
 * Integer constants named after JVM bytecode opcodes for method calls and static field reads.
 */
package com.branofen.asm_annotation

object AsmMethodOpcodes {
    @Suppress("unused")
    const val INVOKEVIRTUAL = 182

    @Suppress("unused")
    const val INVOKESTATIC = 184
    const val GETSTATIC = 178
}
