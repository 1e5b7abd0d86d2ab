package com.videogo.widget.health.recycleview.entity;

/**
 * A row of a sectioned list: a section's header, or an item, with its object.
 */
public class HeaderSection {

    private final boolean isHeader;
    private final Object object;

    public HeaderSection(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public Object getObject() {
        return object;
    }
}
