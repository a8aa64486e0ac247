/*
 * Lists every stored entry, newest first, using each AccountsTable's toString as the row text. The
 * empty view shows when the table has no rows.
 */
package com.bratebex.shouzhang.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.client.core.BaseActivity;

import com.bratebex.shouzhang.R;
import com.bratebex.shouzhang.data.model.db.AccountsTable;

public class AccountsListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_list);
        ListView listView = findViewById(R.id.list);
        listView.setEmptyView(findViewById(R.id.empty));
        // The rows are read once here, so entries added later appear only when the activity is
        // created again.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, AccountsTable.list()));
    }
}
