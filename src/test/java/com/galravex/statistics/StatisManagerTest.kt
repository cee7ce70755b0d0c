/*
 * Checks under Robolectric that each StatisManager call either writes the expected event and JSON
 * row or logs a rejection message. It also checks the path returned by the identification
 * endpoint. storedRows reads the table back in insert order through a second connection, and
 * rejected pairs a call with the log message it must leave.
 */
package com.galravex.statistics

import android.os.Build
import android.provider.Settings
import app.identity.ApiEndpoint
import app.identity.IdentificationUrl
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.db.GmDatabaseHelper
import com.galravex.statistics.bean.ExpandInfoBean
import com.galravex.statistics.bean.PayStatisBean
import com.galravex.statistics.bean.RoleStatisBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** The stored rows as "event data", once an event is stored. */
fun storedRows(): List<String> {
    val context = GmDatabaseHelper.context
    // Opening DB_NAME on the context kept by init reaches the same file the helper writes, and
    // ordering by _id gives insert order.
    context.openOrCreateDatabase(GmDatabaseHelper.DB_NAME, 0, null).use { db ->
        db.rawQuery("SELECT event, data FROM ${GmDatabaseHelper.TABLE} ORDER BY _id", null).use { c ->
            return List(c.count) { c.moveToNext(); c.getString(0) + " " + c.getString(1) }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class StatisManagerTest {

    /**
     * Each test re-inits against the current application. The expected lists hold only rows
     * written inside that test, so each test relies on starting with an empty table.
     */
    @Before
    fun setUp() = GmDatabaseHelper.init(RuntimeEnvironment.getApplication())

    /**
     * Reads the newest message under the SDK tag, which is where the rejection messages are
     * expected.
     */
    private fun lastLog() = ShadowLog.getLogsForTag(SDKConstant.SDK_TAG).last().msg

    /** Logs [message]; the test's last check shows that no row was stored. */
    private fun rejected(message: String, call: () -> Unit) = call().also { assertEquals(message, lastLog()) }

    @Test
    fun identificationUrl() {
        val endpoint: ApiEndpoint = IdentificationUrl()
        assertEquals("/api/user/identification", endpoint.setUrl())
    }

    @Test
    fun loginAndRegister() = with(StatisManager) {
        rejected("setLogin: user_id为空") { setLogin("") }
        setLogin("u1", mapOf("vip" to 3))
        setRegister("u2")
        // The extra map key vip comes before user_id, which matches save putting the map first and
        // the fixed fields after it.
        assertEquals(listOf("""login {"vip":3,"user_id":"u1"}""", """register {"user_id":"u2"}"""), storedRows())
    }

    @Test
    fun boxId() = with(StatisManager) {
        rejected("setBoxID: box_id为空") { setBoxID("") }
        setBoxID("b9")
        assertEquals(listOf("""box_id {"box_id":"b9"}"""), storedRows())
    }

    @Test
    fun roleEvents() = with(StatisManager) {
        rejected("setCreateRole: role_id为空") { setCreateRole(RoleStatisBean()) }
        val role = RoleStatisBean("r", "s", "j", "t")
        enterGame(role, mapOf("lv" to 5))
        setCreateRole(role)
        setRoleTask(role)
        // The bean fields are expected in declaration order. create_role and role_task got no map,
        // so their JSON starts straight at role_id.
        val fields = """"role_id":"r","server_id":"s","job_id":"j","task_id":"t"}"""
        assertEquals(listOf("""enter_game {"lv":5,$fields""", "create_role {$fields", "role_task {$fields"), storedRows())
    }

    @Test
    fun payment() = with(StatisManager) {
        val pay = PayStatisBean(6, "o1", "c", "r", "s")
        val noAmount = "setPrePay: amount必填参数为空或amount小于0"
        // Amount 0 and a null amount are expected to give the same message, so zero is rejected as
        // well as negatives.
        rejected(noAmount) { setPrePay(pay.copy(amount = 0)) }
        rejected(noAmount) { setPayFinish(pay.copy(amount = null)) }
        rejected("setPrePay: order_id为空") { setPrePay(pay.copy(order_id = "")) }
        setPrePay(pay)
        setPayFinish(pay, mapOf("coupon" to "x"))
        val fields = """"amount":6,"order_id":"o1","channel":"c","role_id":"r","server_id":"s"}"""
        assertEquals(listOf("pre_pay {$fields", """pay_finish {"coupon":"x",$fields"""), storedRows())
    }

    @Test
    fun expandPageAndCustomEvents() = with(StatisManager) {
        rejected("setOnEvent: event_name为空") { setOnEvent("") }
        setExpandInfo(ExpandInfoBean("guild", "g1"))
        // A null value in the map stays as JSON null ("from":null), unlike a null bean field,
        // which put drops.
        setAccessPage(mapOf("page" to "shop", "from" to null))
        setOnEvent("open_bag")
        val page = """access_page {"page":"shop","from":null}"""
        assertEquals(listOf("""expand_info {"key":"guild","value":"g1"}""", page, "open_bag {}"), storedRows())
    }

    @Test
    fun exitGameThenLaterEvent() = with(StatisManager) {
        // After exit_game is stored, a later event still gets its own row.
        exitGame()
        setOnEvent("after_exit")
        assertEquals(listOf("exit_game {}", "after_exit {}"), storedRows())
    }

    @Test
    fun deviceCalls() = with(StatisManager) {
        // Sets ANDROID_ID so that getOAID and the oaid field have the known value "id-1".
        Settings.Secure.putString(GmDatabaseHelper.context.contentResolver, Settings.Secure.ANDROID_ID, "id-1")
        assertEquals("id-1", getOAID())
        val device = """{"brand":"${Build.BRAND}","model":"${Build.MODEL}","version":"${Build.VERSION.RELEASE}","oaid":"id-1"}"""
        printDeviceInfo()
        assertEquals("printDeviceInfo: $device", lastLog())
        deviceLogin()
        assertEquals(listOf("device_login $device"), storedRows())
    }
}
