/*
 * Event carrying an Int type code, held in a var so a receiver can reassign it.
 */
package com.videogo.eventbus.health

class DataUploadEvent(var type:Int)
