/*
 * Runs one whole session through StatisManager against a Robolectric application, then prints the
 * stored rows and the identification path.
 */
package com.galravex.statistics

import app.identity.IdentificationUrl
import com.galravex.lib.db.GmDatabaseHelper
import com.galravex.statistics.bean.PayStatisBean
import com.galravex.statistics.bean.RoleStatisBean
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StatisExample {

    @Test
    fun run() = with(StatisManager) {
        // Sends Log output, including the SDK's messages, to standard output so it appears beside
        // the printed rows.
        ShadowLog.stream = System.out
        // This must come before the first event, because the helper and context it sets are
        // lateinit.
        GmDatabaseHelper.init(RuntimeEnvironment.getApplication())
        setLogin("player-1")
        enterGame(RoleStatisBean("r-7", "s-1", "mage"))
        val pay = PayStatisBean(600, "o-42", "store", "r-7", "s-1")
        setPrePay(pay)
        setPayFinish(pay)
        setOnEvent("open_shop", mapOf("tab" to "gems"))
        deviceLogin()
        exitGame()
        storedRows().forEach(::println)
        println(IdentificationUrl().setUrl())
    }
}
