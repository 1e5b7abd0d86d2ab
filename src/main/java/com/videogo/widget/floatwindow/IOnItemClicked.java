package com.videogo.widget.floatwindow;

/**
 * 浮层点击回调
 */
public interface IOnItemClicked {
    /**
     * 关闭界面上的关闭按钮
     */
    void onCloseItemClick();

    /**
     * 左边或右边的浮层被关闭
     */
    void onClose();

    /**
     * 点击浮层
     */
    void onBackItemClick();

    /**
     * 浮层显示的图标被拖动后
     */
    void onDraged();

    /**
     * 左边或右边的浮层被打开
     */
    void onExpand();

    /**
     * 点击浮层图标
     */
    void onIconItemClick();
}
