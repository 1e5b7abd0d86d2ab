/*
 * Empty marker event with no fields, so subscribers can react only to its type.
 */
package com.videogo.eventbus.health

class DailyTargetChangeEvent
