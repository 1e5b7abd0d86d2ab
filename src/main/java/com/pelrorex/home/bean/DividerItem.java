package com.pelrorex.home.bean;

/**
 * 分隔线 Item
 */
public class DividerItem {
}
