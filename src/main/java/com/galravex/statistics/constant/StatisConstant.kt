/*
 * Turns each statistics call into an event name plus a JSON payload and stores it with
 * GmDatabaseHelper.insert. Every public method ends in save, which starts from the caller's extra
 * map and then adds fixed fields: a user or box id, a bean's fields read by reflection, or the
 * device fields. GmDatabaseHelper.init has to run first, because both the insert and getOAID's
 * content resolver depend on it.
 */
package com.galravex.statistics.constant

import android.os.Build
import android.provider.Settings
import android.util.Log
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.db.GmDatabaseHelper
import com.galravex.statistics.bean.ExpandInfoBean
import com.galravex.statistics.bean.PayStatisBean
import com.galravex.statistics.bean.RoleStatisBean
import org.json.JSONObject

/**
 * <p>描述：把统计事件写入本地数据库</p>
 */
object StatisConstant {

    @JvmStatic
    fun setLogin(user_id: String, map: Map<String, Any?>?) = save("login", map, "user_id" to user_id)

    @JvmStatic
    fun setRegister(user_id: String, map: Map<String, Any?>?) = save("register", map, "user_id" to user_id)

    @JvmStatic
    fun setBoxID(box_id: String) = save("box_id", null, "box_id" to box_id)

    @JvmStatic
    fun enterGame(bean: RoleStatisBean, map: Map<String, Any?>?) = save("enter_game", map, *fields(bean))

    @JvmStatic
    fun setCreateRole(bean: RoleStatisBean, map: Map<String, Any?>?) = save("create_role", map, *fields(bean))

    @JvmStatic
    fun setRoleTask(bean: RoleStatisBean, map: Map<String, Any?>?) = save("role_task", map, *fields(bean))

    @JvmStatic
    fun setPrePay(bean: PayStatisBean, map: Map<String, Any?>?) = save("pre_pay", map, *fields(bean))

    @JvmStatic
    fun setPayFinish(bean: PayStatisBean, map: Map<String, Any?>?) = save("pay_finish", map, *fields(bean))

    @JvmStatic
    fun setExpandInfo(bean: ExpandInfoBean) = save("expand_info", null, *fields(bean))

    @JvmStatic
    fun setAccessPage(map: Map<String, Any?>) = save("access_page", map)

    @JvmStatic
    fun setOnEvent(event_name: String, map: Map<String, Any?>?) = save(event_name, map)

    @JvmStatic
    fun exitGame() = save("exit_game", null)

    /** 设备的 OAID：厂商 OAID 服务不可用，读取 ANDROID_ID */
    @JvmStatic
    fun getOAID(): String? =
        Settings.Secure.getString(GmDatabaseHelper.context.contentResolver, Settings.Secure.ANDROID_ID)

    @JvmStatic
    fun printDeviceInfo() {
        Log.i(SDKConstant.SDK_TAG, "printDeviceInfo: " + JSONObject(mapOf(*deviceInfo())))
    }

    @JvmStatic
    fun onDeviceStartReception() = save("device_login", null, *deviceInfo())

    /** bean 的字段名与值 */
    private fun fields(bean: Any) =
        bean.javaClass.declaredFields.map { it.isAccessible = true; it.name to it.get(bean) }.toTypedArray()

    /**
     * Yields four pairs, and oaid can be null. save then drops oaid from the stored JSON, while
     * the map-built JSONObject in printDeviceInfo prints it as null.
     */
    private fun deviceInfo() = arrayOf(
        "brand" to Build.BRAND, "model" to Build.MODEL, "version" to Build.VERSION.RELEASE, "oaid" to getOAID()
    )

    /** 保存一条事件：扩展参数 [map] 与 [fields] 合成 JSON */
    private fun save(event: String, map: Map<String, Any?>?, vararg fields: Pair<String, Any?>) {
        // Map entries go in first. For example, login with map {vip=3} and user_id "u1" becomes
        // {"vip":3,"user_id":"u1"}, and a null map starts from {}.
        val data = JSONObject(map ?: emptyMap<String, Any?>())
        // put replaces a map entry that has the same key, and it removes the key when the value is
        // null. So a bean field left null, like task_id in RoleStatisBean("r","s","j"), is absent
        // from the row.
        fields.forEach { (key, value) -> data.put(key, value) }
        GmDatabaseHelper.insert(event, data.toString())
    }
}
