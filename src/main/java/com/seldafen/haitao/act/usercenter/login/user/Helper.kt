/*
 * Writes a debug string to Logcat at error level under one fixed tag.
 */
package com.seldafen.haitao.act.usercenter.login.user

import android.util.Log

/**
 * 调试打印
 */
fun log(str: String) {
    Log.e("!!!!!!!!!", str)
}
