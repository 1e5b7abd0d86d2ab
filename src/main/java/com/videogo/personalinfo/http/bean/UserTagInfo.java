package com.videogo.personalinfo.http.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户标签（使用场景）：用户已选的标签
 */
public class UserTagInfo {

    private List<CompletedUserTagIdBean> completedUserTagId;

    public void setCompletedUserTagId(List<CompletedUserTagIdBean> completedUserTagId) {
        this.completedUserTagId = completedUserTagId;
    }

    /** 已选标签的名称，以顿号分隔；没有标签时为空串 */
    public String getUserScene() {
        List<String> names = new ArrayList<>();
        if (completedUserTagId != null) {
            for (CompletedUserTagIdBean bean : completedUserTagId) {
                if (bean != null && !TextUtils.isEmpty(bean.tagName)) {
                    names.add(bean.tagName);
                }
            }
        }
        return TextUtils.join("、", names);
    }

    public static class CompletedUserTagIdBean {
        public String tagId;
        public String tagName;
    }
}
