package com.galravex.statistics.bean

/**
 * <p>描述：扩展信息，一条 [key] 与 [value]</p>
 */
data class ExpandInfoBean(
    var key: String? = null,
    var value: String? = null
)
