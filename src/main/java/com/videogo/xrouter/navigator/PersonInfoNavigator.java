/*
 * Routes for account and personal-info screens under "/personalInfo/". All of them take no
 * arguments except the phone-number step, which sends a phone number, an email address and an
 * account as three Strings under separate namespaced keys.
 */
package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;

public interface PersonInfoNavigator {

    String GROUP = "/personalInfo/";

    String _PersonInfoActivity = GROUP + "PersonInfoActivity";

    String _PswSecurityOneActivity = GROUP + "PswSecurityOneActivity";

    String _RePhoneNumOneStepActivity = GROUP + "RePhoneNumOneStepActivity";

    String _PrivacySecurityActivity = GROUP + "PrivacySecurityActivity";

    String _QuestionFeedbackActivity = GROUP + "QuestionFeedbackActivity";

    String _AppAboutActivity = GROUP + "AppAboutActivity";

    String _TalvitroPersonalInfoActivity = GROUP + "TalvitroPersonalInfoActivity";


    /**
     * Resolves to "/personalInfo/SportsMineActivity", distinct from HomePageNavigator's
     * "/homepage/SportsMineActivity".
     */
    String _SportsMineActivity = GROUP + "SportsMineActivity";

    @Route(path = _PersonInfoActivity)
    void toPersonInfoActivity();

    @Route(path = _PswSecurityOneActivity)
    void toPswSecurityOneActivity();

    /**
     * All three parameters are Strings, so the compiler does not catch a swapped order; each key
     * follows its parameter's position.
     */
    @Route(path = _RePhoneNumOneStepActivity)
    void toRePhoneNumOneStepActivity(@Extra("com.oblatix.talvitro.EXTRA_PHONE_NO") String phoneNo, @Extra("com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS") String emailAddress, @Extra("com.oblatix.talvitro.EXTRA_ACCOUNT") String account);

    @Route(path = _PrivacySecurityActivity)
    void toPrivacySecurityActivity();

    @Route(path = _QuestionFeedbackActivity)
    void toQuestionFeedbackActivity();

    @Route(path = _AppAboutActivity)
    void toAppAboutActivity();

    @Route(path = _TalvitroPersonalInfoActivity)
    void toTalvitroPersonalInfoActivity();

    @Route(path = _SportsMineActivity)
    void toSportsMineActivity();

}
