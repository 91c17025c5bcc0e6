/*
 * Team level progress figures and the detail and week-rank page urls.
 */
package com.yy.mobile.unionyyfansclub.bean

class FansClubBean {
    var detailUrl: String? = null
    var weekRankUrl: String? = null
    var teamLevel = 0
    var teamNextLevel = 0
    var teamCurrent = 0
    var teamNextTarget = 0
}
