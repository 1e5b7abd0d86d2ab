package com.videogo.reactnative.activity;

/**
 * The React Native page of the add-device flow: a page like any biz page, under its own class so
 * that the flow's pages stay apart from the other React Native pages.
 */
public class EZReactADDBizActivity extends EZReactBizActivity {
}
