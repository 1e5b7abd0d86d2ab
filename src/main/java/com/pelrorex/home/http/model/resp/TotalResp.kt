/*
 * One count entry: num for a domain and identifier pair, as listed in ModelQueryListResp.total.
 */
package com.pelrorex.home.http.model.resp

class TotalResp {
    var num=0
    var domain=""
    var identifier=""
}
