package com.ys7.sdk.devops.plugin.inside.doraemon;

/**
 * A DoKit tool as the panel shows it: string resources for its group and name, an icon resource
 * (-1 when there is none), and its click.
 */
public interface AbstractKit {

    int getGroupName();

    int getIcon();

    int getName();

    /** Runs the tool; true when it handled the click. */
    boolean onClickWithReturn();
}
