/*
 * RxBus event; the tests expect only close=true to dismiss the dialog.
 */
package com.yy.mobile.unionyyfansclub.event

class FansCLubPageDialogCloseEvent(val close: Boolean)
