package com.dranetro.cutsame.bean;

/**
 * A template of the cut-same list, as the template list and its view hand it on.
 */
public class Template {
}
