/*
 * Stores statistics events as rows in one SQLite table through a single helper held in the
 * companion. init must run first, because it builds the helper and keeps the application context,
 * and insert and closeDatabase both use that lateinit helper. Each insert opens the writable
 * database on demand, which also creates the table on first use.
 */
package com.galravex.lib.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * <p>描述：统计事件的本地数据库，一张事件表</p>
 */
class GmDatabaseHelper private constructor(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // This runs only when a writable open finds no schema. The time column holds epoch
        // milliseconds set by insert.
        db.execSQL("CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT NOT NULL, data TEXT, time INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        const val DB_NAME = "gm_statis.db"
        const val TABLE = "statis_event"

        private lateinit var helper: GmDatabaseHelper

        /** init 传入的 application context */
        @JvmStatic
        lateinit var context: Context
            private set

        /** 初始化，游戏在第一个事件前调用一次 */
        @JvmStatic
        fun init(context: Context) {
            // Closing the previous helper before replacing it keeps repeated init calls, such as
            // one per test, from leaving its connection open.
            if (::helper.isInitialized) helper.close()
            this.context = context.applicationContext
            helper = GmDatabaseHelper(this.context)
        }

        /** 保存一条事件 [event]，[data] 为 JSON */
        @JvmStatic
        fun insert(event: String, data: String) {
            val values = ContentValues().apply { put("event", event); put("data", data); put("time", System.currentTimeMillis()) }
            helper.writableDatabase.insert(TABLE, null, values)
        }

        /** 关闭数据库，之后的事件会重新打开它 */
        @JvmStatic
        fun closeDatabase() = helper.close()
    }
}
