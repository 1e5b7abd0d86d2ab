package com.oblatix.videoeditor.base.model

import android.graphics.RectF
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** A RectF that the edit model can copy and keep in its (serializable) drafts. */
class EZVERectF : RectF, Serializable, Cloneable {

    constructor() : super()

    constructor(r: RectF) : super(r)

    constructor(left: Float, top: Float, right: Float, bottom: Float) : super(left, top, right, bottom)

    public override fun clone(): EZVERectF = EZVERectF(this)

    /** This rectangle with every side divided by divisor (a frame shrunk by a sample size). */
    operator fun div(divisor: Int): EZVERectF =
        EZVERectF(left / divisor, top / divisor, right / divisor, bottom / divisor)

    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        out.writeFloat(left)
        out.writeFloat(top)
        out.writeFloat(right)
        out.writeFloat(bottom)
    }

    @Throws(IOException::class)
    private fun readObject(input: ObjectInputStream) {
        set(input.readFloat(), input.readFloat(), input.readFloat(), input.readFloat())
    }
}
