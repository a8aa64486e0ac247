/*
 * Composes one diary entry. save stamps the current millisecond time, inserts the text into
 * AccountsTable, posts UpdateAccountsEvent so other screens refresh, and closes. The paint button
 * opens PaintActivity without saving.
 */
package com.bratebex.shouzhang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import app.client.core.BaseActivity;
import app.client.core.util.Utils;

import com.bratebex.shouzhang.R;
import com.bratebex.shouzhang.data.events.UpdateAccountsEvent;
import com.bratebex.shouzhang.data.model.db.AccountsTable;

import org.greenrobot.eventbus.EventBus;

public class WriteActivity extends BaseActivity {
    public EditText contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write);
        contentView = findViewById(R.id.content);
        findViewById(R.id.save).setOnClickListener(v -> save());
        findViewById(R.id.paint).setOnClickListener(v -> startActivity(new Intent(this, PaintActivity.class)));
    }

    public void save() {
        // Guards against a double tap, which would otherwise insert the same entry twice.
        if (Utils.isFastClick()) {
            return;
        }
        AccountsTable entry = new AccountsTable();
        // This time is also the sort key for the newest-first list, so two saves in the same
        // millisecond would tie.
        entry.time = System.currentTimeMillis();
        entry.content = contentView.getText().toString();
        AccountsTable.insert(entry);
        EventBus.getDefault().post(new UpdateAccountsEvent());
        exitPage(true);
    }
}
