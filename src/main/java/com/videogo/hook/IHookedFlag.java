package com.videogo.hook;

/**
 * Marks a proxy that the hooks made, so that it is not wrapped again.
 */
public interface IHookedFlag {
}
