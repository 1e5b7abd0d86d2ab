/*
 * Holds a list of Template elements beside an int total; the total is stored on its own and never
 * derived from the list's size.
 */
package com.dranetro.cutsame.bean;

import java.util.List;

public class TemplateList {

    public List<Template> elements;
    public int total;


    public List<Template> getElements() {
        return elements;
    }

    public int getTotal() {
        return total;
    }

    public void setElements(List<Template> elements) {
        this.elements = elements;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
