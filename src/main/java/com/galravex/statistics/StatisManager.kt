/*
 * Exposes static statistics entry points that check the required fields of each call, log an error
 * under the SDK tag and return when one is missing, and otherwise pass the same arguments to
 * StatisConstant. Nothing is queued or retried here, so a rejected call is dropped after its log
 * line. The @JvmStatic and @JvmOverloads annotations let Java callers use these as static methods
 * and leave out the trailing map. exitGame both forwards the exit and closes the shared database.
 */
package com.galravex.statistics

import android.util.Log
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.db.GmDatabaseHelper
import com.galravex.statistics.bean.ExpandInfoBean
import com.galravex.statistics.bean.PayStatisBean
import com.galravex.statistics.bean.RoleStatisBean
import com.galravex.statistics.constant.StatisConstant

/**
 * <p>描述：处理日志收集</p>
 */
object StatisManager {

    /**
     * Shares the SDK-wide tag, so these rejections appear alongside the SDK's other log output.
     */
    private val TAG = SDKConstant.SDK_TAG

    /**
     * 游戏登录 [user_id] 游戏账号
     */
    @JvmStatic
    @JvmOverloads
    fun setLogin(user_id: String, map: Map<String, Any>? = null) {
        // Only the empty string is rejected; a blank id such as " " still reaches
        // StatisConstant.setLogin.
        if (user_id.isEmpty()) {
            Log.e(TAG, "setLogin: user_id为空")
            return
        }

        StatisConstant.setLogin(user_id, map)
    }

    /**
     * 游戏注册 [user_id] 游戏账号
     */
    @JvmStatic
    @JvmOverloads
    fun setRegister(user_id: String, map: Map<String, Any>? = null) {
        if (user_id.isEmpty()) {
            Log.e(TAG, "setRegister: user_id为空")
            return
        }
        StatisConstant.setRegister(user_id, map)
    }

    /**
     * 设置平台盒子ID
     */
    @JvmStatic
    fun setBoxID(box_id: String) {
        if (box_id.isEmpty()) {
            Log.e(TAG, "setBoxID: box_id为空")
            return
        }
        StatisConstant.setBoxID(box_id)
    }

    /**
     * 进入游戏
     * bean
     * map 扩展参数
     */
    @JvmStatic
    @JvmOverloads
    fun enterGame(bean: RoleStatisBean, map: Map<String, Any>? = null) {
        // Checks run in order and stop at the first failure, so a bean missing both server_id and
        // job_id logs only the server_id message.
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "enterGame: server_id为空")
            return
        }
        if (bean.job_id.isNullOrEmpty()) {
            Log.e(TAG, "enterGame: job_id为空")
            return
        }
        StatisConstant.enterGame(bean, map)

    }

    /**
     * 退出游戏，并关闭数据库
     */
    @JvmStatic
    fun exitGame() {
        // StatisConstant.exitGame runs while the database is still open; the database is closed
        // only after it returns.
        StatisConstant.exitGame()
        GmDatabaseHelper.closeDatabase()
    }

    /**
     * 设置角色创建 [role_id]、[server_id]、[job_id]（必填参数）
     */
    @JvmStatic
    @JvmOverloads
    fun setCreateRole(bean: RoleStatisBean, map: Map<String, Any>? = null) {

        // role_id is checked first, then server_id, then job_id; each check treats both null and
        // "" as missing.
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: role_id为空")
            return
        }

        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: server_id为空")
            return
        }
        if (bean.job_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: job_id为空")
            return
        }
        StatisConstant.setCreateRole(bean, map)

    }

    /**
     * 设置任务完成 [role_id] 角色ID,[server_id],[task_id]任务ID（必填参数）
     */
    @JvmStatic
    @JvmOverloads
    fun setRoleTask(bean: RoleStatisBean, map: Map<String, Any>? = null) {
        // Unlike setCreateRole, job_id is not required here, while task_id is.
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: role_id为空")
            return
        }

        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: server_id为空")
            return
        }
        if (bean.task_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: 任务ID为空")
            return
        }
        StatisConstant.setRoleTask(bean, map)
    }

    /**
     * 支付-预下单
     */
    @JvmStatic
    @JvmOverloads
    fun setPrePay(bean: PayStatisBean, map: Map<String, Any>? = null) {
        // Only null and exactly 0 are rejected. For example, an amount of 0 logs and returns,
        // while 600 moves on to the order_id check.
        if (bean.amount == null || bean.amount == 0) {
            Log.e(TAG, "setPrePay: amount必填参数为空或amount小于0")
            return
        }

        if (bean.order_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: order_id为空")
            return
        }

        if (bean.channel.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: channel为空")
            return
        }

        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: role_id为空")
            return
        }

        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: server_id为空")
            return
        }

        StatisConstant.setPrePay(bean, map)
    }

    /**
     * 支付-完成
     */
    @JvmStatic
    @JvmOverloads
    fun setPayFinish(bean: PayStatisBean, map: Map<String, Any>? = null) {
        // These are the same five checks in the same order as in setPrePay, so a bean accepted by
        // one is accepted by the other.
        if (bean.amount == null || bean.amount == 0) {
            Log.e(TAG, "setPrePay: amount必填参数为空或amount小于0")
            return
        }

        if (bean.order_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: order_id为空")
            return
        }

        if (bean.channel.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: channel为空")
            return
        }

        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: role_id为空")
            return
        }

        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: server_id为空")
            return
        }

        StatisConstant.setPayFinish(bean, map)
    }

    /**
     * 扩展信息统计
     */
    @JvmStatic
    fun setExpandInfo(bean: ExpandInfoBean) {
        // No validation happens here; the bean is forwarded as given.
        StatisConstant.setExpandInfo(bean)
    }

    /**
     * 事件埋点：页面访问
     */
    @JvmStatic
    fun setAccessPage(map: Map<String, Any?>) {
        // Any map is forwarded, including an empty one or one with null values.
        StatisConstant.setAccessPage(map)
    }

    /**
     * 数据点: 自定义事件
     */
    @JvmStatic
    fun setOnEvent(event_name: String, map: Map<String, Any?>? = null) {
        // This method has no @JvmOverloads, so Java callers must pass the map argument explicitly,
        // and null is allowed.
        if (event_name.isEmpty()) {
            Log.e(TAG, "setOnEvent: event_name为空")
            return
        }

        StatisConstant.setOnEvent(event_name, map)
    }

    /**
     * 打印设备信息
     */
    @JvmStatic
    fun printDeviceInfo() = StatisConstant.printDeviceInfo()

    /**
     * 获得 OAID
     */
    @JvmStatic
    fun getOAID() = StatisConstant.getOAID()

    /**
     * 设备登陆
     */
    @JvmStatic
    fun deviceLogin() {
        // There are no preconditions here; the call goes straight to
        // StatisConstant.onDeviceStartReception.
        StatisConstant.onDeviceStartReception()
    }
}
