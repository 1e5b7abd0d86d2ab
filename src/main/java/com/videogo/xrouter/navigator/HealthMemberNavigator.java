/*
 * Opens "/memberInfo/MemberInfoDetailsActivity" with a Parcelable under "intent_data" and a boxed
 * Boolean, which may be null, under "intent_type".
 */
package com.videogo.xrouter.navigator;

import android.os.Parcelable;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;

public interface HealthMemberNavigator {

    String GROUP = "/memberInfo/";

    String _MemberInfoDetailsActivity = GROUP + "MemberInfoDetailsActivity";

    @Route(path = _MemberInfoDetailsActivity)
    void toMemberInfoActivity(@Extra("intent_data") Parcelable memberInfo, @Extra("intent_type") Boolean type);
}
