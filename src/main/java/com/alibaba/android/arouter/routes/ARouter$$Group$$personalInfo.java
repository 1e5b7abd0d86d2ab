/*
 * Registers eight ACTIVITY routes for the personal-info module. Unlike most groups, these entries
 * mix extras values of 4, 5 and Integer.MIN_VALUE, set per screen, and the file gives them no
 * meaning beyond storing them on each RouteMeta. Keys are mixed-case and must be matched exactly,
 * while the stored path and group are lowercased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.personalinfo.AppAboutActivity;
import com.videogo.personalinfo.mine.TalvitroPersonalInfoActivity;
import com.videogo.personalinfo.mine.PersonalInfoActivity;
import com.videogo.personalinfo.mine.PswSecurityOneActivity;
import com.videogo.personalinfo.mine.QuestionFeedbackActivity;
import com.videogo.personalinfo.mine.SportsMineActivity;
import com.videogo.personalinfo.personinfo.RePhoneNumOneStepActivity;
import com.videogo.personalinfo.privacy.PrivacySecurityActivity;

import java.util.Map;

public class ARouter$$Group$$personalInfo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Extras 4 is shared only with AppAboutActivity and PrivacySecurityActivity; every other entry
    // here passes 5 or Integer.MIN_VALUE.
    atlas.put("/personalInfo/TalvitroPersonalInfoActivity", RouteMeta.build(RouteType.ACTIVITY, TalvitroPersonalInfoActivity.class, "/personalinfo/akiitupersonalinfoactivity", "personalinfo", null, -1, 4));
    atlas.put("/personalInfo/AppAboutActivity", RouteMeta.build(RouteType.ACTIVITY, AppAboutActivity.class, "/personalinfo/appaboutactivity", "personalinfo", null, -1, 4));
    // The key says PersonInfoActivity while the class is PersonalInfoActivity, so callers must use
    // the key's spelling.
    atlas.put("/personalInfo/PersonInfoActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalInfoActivity.class, "/personalinfo/personinfoactivity", "personalinfo", null, -1, 5));
    atlas.put("/personalInfo/PrivacySecurityActivity", RouteMeta.build(RouteType.ACTIVITY, PrivacySecurityActivity.class, "/personalinfo/privacysecurityactivity", "personalinfo", null, -1, 4));
    atlas.put("/personalInfo/PswSecurityOneActivity", RouteMeta.build(RouteType.ACTIVITY, PswSecurityOneActivity.class, "/personalinfo/pswsecurityoneactivity", "personalinfo", null, -1, 5));
    // QuestionFeedbackActivity is the only entry in this group left at Integer.MIN_VALUE extras.
    atlas.put("/personalInfo/QuestionFeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, QuestionFeedbackActivity.class, "/personalinfo/questionfeedbackactivity", "personalinfo", null, -1, -2147483648));
    atlas.put("/personalInfo/RePhoneNumOneStepActivity", RouteMeta.build(RouteType.ACTIVITY, RePhoneNumOneStepActivity.class, "/personalinfo/rephonenumonestepactivity", "personalinfo", null, -1, 5));
    // This key shares its last segment with /homepage/SportsMineActivity, but the group prefix
    // keeps the two entries distinct in the map.
    atlas.put("/personalInfo/SportsMineActivity", RouteMeta.build(RouteType.ACTIVITY, SportsMineActivity.class, "/personalinfo/sportsmineactivity", "personalinfo", null, -1, 5));
  }
}
