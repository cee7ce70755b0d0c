package com.galravex.lib.constant

/**
 * <p>描述：SDK 常量</p>
 */
object SDKConstant {

    /** 日志 TAG */
    const val SDK_TAG = "GmSDK"
}
