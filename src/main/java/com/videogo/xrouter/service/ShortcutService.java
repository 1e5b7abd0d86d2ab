/*
 * ARouter provider that adds a launcher shortcut by id, icon resource and info string, checks for
 * one by id, and sets the user microportal shortcut.
 */
package com.videogo.xrouter.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * short cut service.
 */
public interface ShortcutService extends IProvider {
    void setUserMicroportalShortcut();

    boolean addShortCut(String id, int iconRes, String info);

    boolean hasShortcut(String id);
}
