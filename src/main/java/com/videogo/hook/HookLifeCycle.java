package com.videogo.hook;

/**
 * Declares no fields or methods, so it adds no behavior by itself.
 */
public class HookLifeCycle {
}
