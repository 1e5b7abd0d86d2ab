/*
 * Enumerates the two query kinds: current user and share user.
 */
package com.pelrorex.home.presenter

enum class ExerciseDailyQueryType {
    QUERY_CURRENT_USER, QUERY_SHARE_USER
}
