/*
 * Empty class with no properties, so each instance carries no data.
 */
package com.pelrorex.home.http.model.request

class ShareQueryBody
