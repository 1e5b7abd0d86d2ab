/*
 * Declares three album routes. The details screen takes an index, a serial, two int support values
 * and a list of AlbumMediaInfo. The cut-same route takes a task id, name and thumbnail URL, and
 * the compile route takes a list of AkAICutExportInfo.
 */
package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;
import com.videogo.model.v3.talvitro.AkAICutExportInfo;
import com.videogo.model.v3.talvitro.AlbumMediaInfo;

import java.util.List;

/**
 * Album routes. Paths are "/talvitro_album/" plus the screen name.
 */
public interface TalvitroAlbumNavigator {

    String GROUP = "/talvitro_album/";

    String _AlbumDetailsActivity= GROUP + "AlbumDetailsActivity";
    String _AkCutSameActivity= GROUP + "AkCutSameActivity";
    String _AkCutCompileActivity= GROUP + "AkCutCompileActivity";

    /**
     * Argument order is index, serial, imageSupport, videoSupport, data; the two support values
     * are both ints, so swapping them still compiles.
     */
    @Route(path = _AlbumDetailsActivity)
    void toAlbumDetailsActivity(@Extra("intent_index") int index, @Extra("intent_serial") String serial, @Extra("intent_image_support") int imageSupport, @Extra("intent_video_support") int videoSupport, @Extra("intent_data") List<AlbumMediaInfo> data);

    @Route(path = _AkCutSameActivity)
    void toAkCutSameActivity(@Extra("intent_task_id") long id,@Extra("intent_task_name") String name,@Extra("intent_thumbnail_url") String thumbnailUrl);

    @Route(path = _AkCutCompileActivity)
    void toAkCutCompileActivity(@Extra("intent_data") List<AkAICutExportInfo> info);


}
