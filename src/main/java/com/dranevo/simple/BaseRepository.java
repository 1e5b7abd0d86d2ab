package com.dranevo.simple;

/**
 * The base of a repository of the player's data framework: the same listeners as the app's
 * repositories ({@link com.oblatix.dranevo.BaseRepository}).
 */
public abstract class BaseRepository extends com.oblatix.dranevo.BaseRepository {
}
