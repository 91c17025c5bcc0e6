/*
 * RxBus event carrying a reopen flag and a mutable parameter map.
 */
package com.yy.mobile.unionyyfansclub.event

class FansClubOpenDialogEvent(val reOpen: Boolean, val param: MutableMap<String, Any>)
