/*
 * Event carrying one memberId string, fixed at construction as a val.
 */
package com.videogo.eventbus.health

class MemberSelectUpdateEvent(val memberId:String)
