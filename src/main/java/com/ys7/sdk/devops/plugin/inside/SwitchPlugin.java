/*
 * Keeps one process-wide list of on/off switches and shows it in SwitchActivity when run. The
 * static block adds three built-in switches, and other code can append more through
 * addSwitchInfoItem. Because run hands over the live list, later additions appear the next time
 * the page opens. Each switch reads its state from the component it controls rather than storing
 * it.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;

import com.ys7.sdk.devops.CrashHelper;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.SwitchActivity;
import com.ys7.sdk.devops.log.data.FilePreference;
import com.ys7.sdk.devops.util.MdpIconLauncherUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 开关配置
 */
public class SwitchPlugin extends MdpPlugin {
    /**
     * Shared static list that is appended to with no duplicate check, so adding the same item
     * twice lists it twice.
     */
    public static ArrayList<SwitchActivity.SwitchInfo.SwitchInfoItem> switchItems = new ArrayList<>();

    public static ArrayList getSwitchItems() {
        return switchItems;
    }

    /**
     * Calling this loads the class first, so the static block has already run and the three
     * built-in switches always stay ahead of any items added here.
     */
    public static void addSwitchInfoItem(SwitchActivity.SwitchInfo.SwitchInfoItem... items) {
        switchItems.addAll(Arrays.asList(items));
    }

    static {
        // Floating entry button switch: the check shows or hides the window, and state asks DevOps
        // whether the window is currently showing.
        switchItems.add(new SwitchActivity.SwitchInfo.SwitchInfoItem() {
            @Override
            public void onCheckStateChanged(boolean isChecked) {
                if (!isChecked) {
                    DevOps.hideMdpFloatingWindow();
                } else {
                    DevOps.showMdpFloatingWindow();
                }
            }

            @Override
            public boolean state() {
                return DevOps.mdpFloatingShowing();
            }

            @Override
            public String name() {
                return "展示MDP入口悬浮按钮";
            }
        });

        switchItems.add(new SwitchActivity.SwitchInfo.SwitchInfoItem() {
            @Override
            public void onCheckStateChanged(boolean isChecked) {
                // The choice is saved to FilePreference before the launcher icon itself is enabled
                // or disabled.
                FilePreference.getInstance().saveMdpIconLauncherEnable(isChecked);
                if (isChecked) {
                    MdpIconLauncherUtil.setMdpIconEnabled();
                } else {
                    MdpIconLauncherUtil.setMdpIconDisabled();
                }
            }

            @Override
            public boolean state() {
                return MdpIconLauncherUtil.isMdpIconEnabled();
            }

            @Override
            public String name() {
                return "展示桌面MDP入口图标";
            }
        });

        switchItems.add(new SwitchActivity.SwitchInfo.SwitchInfoItem() {
            @Override
            public void onCheckStateChanged(boolean isChecked) {
                // Crash popup switch: the checked state goes straight to CrashHelper, and
                // CrashHelper.isActive is read back as the switch state.
                CrashHelper.enable(isChecked);
            }

            @Override
            public boolean state() {
                return CrashHelper.isActive();
            }

            @Override
            public String name() {
                return "崩溃检测弹窗";
            }
        });
    }

    @Override
    public int icon() {
        return R.drawable.mdp_switch;
    }

    @Override
    public void run(Application application) {
        // The anonymous SwitchInfo returns the static list itself, not a copy, each time it is
        // asked.
        SwitchActivity.openSwitchActivity(application, new SwitchActivity.SwitchInfo() {
            @Override
            public List<SwitchInfoItem> getSwitchIntoItems() {
                return getSwitchItems();
            }
        });
    }

    @Override
    public String name() {
        return "开关配置";
    }

    @Override
    public String pluginType() {
        return "mdp_switchs";
    }

    @Override
    public String description() {
        return "对App一些功能进行开关配置(RN/小程序 调试开关等)";
    }

    @Override
    public String group() {
        return "常用工具";
    }

    @Override
    public int energy() {
        return 30;
    }
}
