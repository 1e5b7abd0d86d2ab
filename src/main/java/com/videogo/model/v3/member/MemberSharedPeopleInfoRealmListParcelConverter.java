package com.videogo.model.v3.member;

import com.videogo.model.v3.RealmListParcelConverter;

/**
 * 针对{@link MemberSharedPeopleInfo}自定义协议转换器
 *
 * @see {@link org.parceler.ParcelConverter}
 * @see {@link MemberSharedPeopleInfo}
 */
public class MemberSharedPeopleInfoRealmListParcelConverter extends RealmListParcelConverter<MemberSharedPeopleInfo> {

}
