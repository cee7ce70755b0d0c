package com.galravex.statistics.bean

/**
 * <p>描述：支付统计参数</p>
 */
data class PayStatisBean(
    var amount: Int? = null,
    var order_id: String? = null,
    var channel: String? = null,
    var role_id: String? = null,
    var server_id: String? = null
)
