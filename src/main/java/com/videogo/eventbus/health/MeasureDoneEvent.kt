/*
 * Event carrying an Int type code in a var, so it can be reassigned after construction.
 */
package com.videogo.eventbus.health

class MeasureDoneEvent(var type: Int)
