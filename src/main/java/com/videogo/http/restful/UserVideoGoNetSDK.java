package com.videogo.http.restful;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.Terminal;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.restful.NameValuePair;
import com.videogo.restful.RestfulUtils;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The account calls of the legacy restful SDK: the user's contact details, and the order in which
 * the account's terminals are shown.
 */
public class UserVideoGoNetSDK {

    public static final String UPDATE_USER_INFO_URL = "/api/user/info/update";

    private static final UserVideoGoNetSDK INSTANCE = new UserVideoGoNetSDK();

    public static UserVideoGoNetSDK getInstance() {
        return INSTANCE;
    }

    /** Sends the user's name, phone, address and e-mail. */
    public void updateUserInfo(final UserInfo userInfo) throws VideoGoNetSDKException {
        BaseRequest req = new BaseRequest() {
            @Override
            public List<NameValuePair> buidParams(BaseInfo baseInfo) {
                addPublicParams(baseInfo);
                nvps.add(new NameValuePair("userName", userInfo.getUserName()));
                nvps.add(new NameValuePair("phone", userInfo.getPhone()));
                nvps.add(new NameValuePair("location", userInfo.getLocation()));
                nvps.add(new NameValuePair("email", userInfo.getEmail()));
                return nvps;
            }
        };
        RestfulUtils.getInstance().postData(req.buidParams(new BaseInfo()), UPDATE_USER_INFO_URL, new BaseResponse() {
            @Override
            public Object paser(String jsonStr) throws VideoGoNetSDKException, JSONException {
                return paserCode(jsonStr);
            }
        });
    }

    /** The trusted ("Bind") terminals first, then the most recently used first. */
    public void sortTerminalList(List<Terminal> terminals) {
        if (terminals == null) {
            return;
        }
        Collections.sort(terminals, new Comparator<Terminal>() {
            @Override
            public int compare(Terminal a, Terminal b) {
                boolean aBound = "Bind".equalsIgnoreCase(a.getSignType());
                boolean bBound = "Bind".equalsIgnoreCase(b.getSignType());
                if (aBound != bBound) {
                    return aBound ? -1 : 1;
                }
                String at = a.getLastModifytime() == null ? "" : a.getLastModifytime();
                String bt = b.getLastModifytime() == null ? "" : b.getLastModifytime();
                if (at.length() != bt.length()) {
                    return bt.length() - at.length();
                }
                return bt.compareTo(at);
            }
        });
    }
}
