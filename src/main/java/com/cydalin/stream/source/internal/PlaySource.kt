package com.cydalin.stream.source.internal

/** A source that is watched: live, or played back. */
interface PlaySource : Source
