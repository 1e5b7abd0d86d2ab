/*
 * A Realm library module that groups MemberInfo and MemberSharedPeopleInfo into one schema and
 * exposes the string "member" as LOCAL_MODULE.
 */
package com.videogo.data.member;

import com.videogo.model.v3.member.MemberInfo;
import com.videogo.model.v3.member.MemberSharedPeopleInfo;

import io.realm.annotations.RealmModule;

@RealmModule(
        library = true,
        classes = {
                MemberInfo.class,
                MemberSharedPeopleInfo.class
        }
)
public class MemberLocalModule {

    public static final String LOCAL_MODULE  = "member";
}
