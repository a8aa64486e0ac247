/*
 * Edits the diary group's name and cover. The name field starts from Helpers.getAccountsName.
 * Tapping the cover opens an image picker whose first cropped result is stored under
 * KEY_ACCOUNTS_COVER and shown right away. The name is stored only on save, which then posts
 * UpdateAccountsGroupEvent and closes the page.
 */
package com.bratebex.shouzhang.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import app.client.core.BaseActivity;
import app.client.core.util.Utils;
import app.module.common.feature.page.home.Helpers;

import com.bratebex.shouzhang.R;
import com.bratebex.shouzhang.data.events.UpdateAccountsGroupEvent;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class UpdateAccountsGroupActivity extends BaseActivity {
    public EditText nameView;
    public ImageView coverView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_accounts_group);
        nameView = findViewById(R.id.accounts_name);
        nameView.setText(Helpers.getAccountsName());
        coverView = findViewById(R.id.accounts_cover);
        // The numeric and boolean arguments are passed through to Utils.selectImage unchanged. On
        // cancel the callback does nothing, so the old cover stays.
        coverView.setOnClickListener(v -> Utils.selectImage(this, 3, 4, 300, 400, true, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Only the first picked item is used. The cover is saved immediately, so it
                // persists even if the page is left without pressing save.
                Helpers.putString("KEY_ACCOUNTS_COVER", result.get(0).getCutPath());
                Glide.with(context).load(Helpers.getAccountsCoverFile()).into(coverView);
            }

            @Override
            public void onCancel() {
            }
        }));
        findViewById(R.id.save).setOnClickListener(v -> {
            Helpers.putString("KEY_ACCOUNTS_NAME", nameView.getText().toString());
            // Posting after the name is stored lets subscribers read the new value. In the test,
            // the home header then reads 旅行 2.
            EventBus.getDefault().post(new UpdateAccountsGroupEvent());
            exitPage(true);
        });
    }
}
