package com.dranetro.cutsame.bean;

/**
 * The template list's categories, as the template view receives them.
 */
public class TemplateCategory {

    public static class Category {
    }
}
