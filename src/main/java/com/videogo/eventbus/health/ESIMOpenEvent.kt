/*
 * Data class event carrying one param string, compared by value through the generated equals.
 */
package com.videogo.eventbus.health

data class ESIMOpenEvent(val param: String)
