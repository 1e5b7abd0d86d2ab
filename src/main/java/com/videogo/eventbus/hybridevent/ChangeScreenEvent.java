/*
 * Holds only a public orientation flag, set once by the constructor, with no getter or setter.
 */
package com.videogo.eventbus.hybridevent;

/**
 * description：改变android屏幕方向
 */
public class ChangeScreenEvent {
    /**
     * 是否竖屏
     */
    public boolean vertical;

    /**
     * 构造函数
     */
    public ChangeScreenEvent(boolean vertical) {
        this.vertical = vertical;
    }
}
