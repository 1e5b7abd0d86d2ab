/*
 * Gson type token that captures the PersonalConfigInfo array type for generic deserialization.
 */
package com.videogo.user;

import com.google.gson.reflect.TypeToken;
import com.videogo.model.v3.configuration.PersonalConfigInfo;

class LoginServiceImpl$7 extends TypeToken<PersonalConfigInfo[]> {
}
