package com.oblatix.videoeditor.base.common

/** An ArrayList whose range removal is open to its users (the editor's version history). */
class ArrayListExt<E> : ArrayList<E> {

    constructor() : super()

    constructor(elements: Collection<E>) : super(elements)

    public override fun removeRange(fromIndex: Int, toIndex: Int) {
        super.removeRange(fromIndex, toIndex)
    }
}
