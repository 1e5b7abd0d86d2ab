package com.videogo.reactnative.activity;

/**
 * The React Native privacy policy page (biz "ModulePrivacyPolicy"), a container of its own so that
 * it stands apart from the other React Native pages in the activity stack.
 */
public class UserPrivacyPolicyActivity extends EZReactBizActivity {
}
