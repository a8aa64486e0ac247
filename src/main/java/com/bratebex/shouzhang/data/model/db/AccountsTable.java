/*
 * Stores diary entries, each a millisecond time plus text, in the accounts table of a private
 * SQLite file. Every static helper reaches the database through open, so callers never keep the
 * handle themselves. list returns rows newest first, and toString renders one row for display as
 * formatted time, a newline, then the content.
 */
package com.bratebex.shouzhang.data.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.module.common.feature.page.home.Helpers;

import com.bratebex.shouzhang.InitApp;

import java.util.ArrayList;
import java.util.List;

public class AccountsTable {
    public long time;
    public String content;

    public static SQLiteDatabase db;
    public static InitApp owner;

    /**
     * synchronized makes the owner comparison and the open one step, so concurrent first calls
     * cannot both open the file for the same owner.
     */
    public static synchronized SQLiteDatabase open() {
        // The handle is reopened whenever InitApp.instance differs from the owner recorded last
        // time, such as when a new application object is created.
        if (owner != InitApp.instance) {
            owner = InitApp.instance;
            db = owner.openOrCreateDatabase("accounts.db", Context.MODE_PRIVATE, null);
            // IF NOT EXISTS lets this statement run safely on every reopen.
            db.execSQL("CREATE TABLE IF NOT EXISTS accounts (time INTEGER, content TEXT)");
        }
        return db;
    }

    public static void insert(AccountsTable entry) {
        ContentValues values = new ContentValues();
        values.put("time", entry.time);
        values.put("content", entry.content);
        open().insert("accounts", null, values);
    }

    public static long count() {
        return DatabaseUtils.queryNumEntries(open(), "accounts");
    }

    public static List<AccountsTable> list() {
        List<AccountsTable> list = new ArrayList<>();
        // With a null column list, the columns come back in table order, so index 0 is time and
        // index 1 is content. Try-with-resources closes the cursor even if reading throws.
        try (Cursor cursor = open().query("accounts", null, null, null, null, null, "time DESC")) {
            while (cursor.moveToNext()) {
                AccountsTable entry = new AccountsTable();
                entry.time = cursor.getLong(0);
                entry.content = cursor.getString(1);
                list.add(entry);
            }
        }
        return list;
    }

    public static void deleteAllAccountsData() {
        open().delete("accounts", null, null);
    }

    @Override
    public String toString() {
        return Helpers.formatTime(time) + "\n" + content;
    }
}
