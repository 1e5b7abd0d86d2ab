/*
 * Three overloads of toCompileActivity share "/talvitro_veltatix/CompileActivity" and send none,
 * two or four extras. The draft-edit route adds a from_page int ahead of the serial and media
 * list.
 */
package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;
import com.videogo.model.v3.talvitro.AlbumMediaInfo;

import java.util.List;

/**
 * Editing routes under "/talvitro_veltatix/".
 */
public interface TalvitroVeltatixNavigator {

    String GROUP = "/talvitro_veltatix/";

    String _CompileActivity= GROUP + "CompileActivity";
    String _DraftEditActivity= GROUP + "DraftEditActivity";

    @Route(path = _CompileActivity)
    void toCompileActivity(@Extra("intent_serial") String serial, @Extra("intent_data") List<AlbumMediaInfo> mediaInfoList);

    /**
     * Only this overload sends a clip range, as two long millisecond values under
     * "intent_album_clip_start_ms" and "intent_album_clip_end_ms".
     */
    @Route(path = _CompileActivity)
    void
    toCompileActivity(@Extra("intent_serial") String serial, @Extra("intent_data") List<AlbumMediaInfo> mediaInfoList, @Extra("intent_album_clip_start_ms") long albumClipStartMs, @Extra("intent_album_clip_end_ms") long albumClipEndMs);

    @Route(path = _CompileActivity)
    void toCompileActivity();

    @Route(path = _DraftEditActivity)
    void toDraftEditActivity(@Extra("from_page") int fromPage, @Extra("intent_serial") String serial, @Extra("intent_data") List<AlbumMediaInfo> mediaInfoList);

}
