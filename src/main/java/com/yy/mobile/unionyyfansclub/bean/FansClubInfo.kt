/*
 * Fan club display fields: name, rank text, avatar and member count.
 */
package com.yy.mobile.unionyyfansclub.bean

class FansClubInfo {
    var mClubName: String? = null
    var clubRank: String? = null
    var avatar: String? = null
    var fansCount = 0
}
