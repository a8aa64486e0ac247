/*
 * Lists the user's payment history in a RecyclerView with transparent gaps between rows and an
 * empty-state layout. It first reads a pay config JSON from preferences. It copies the user's
 * history from UserManager only when that JSON is present.
 */
package com.bratebex.shouzhang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.core.BaseActivity;
import app.client.core.UserManager;
import app.client.core.ui.activity.PayHistoryAdapter;
import app.client.core.util.adapter.DividerBuilder;
import app.client.core.util.adapter.EmptyViewWrapper;
import app.module.common.feature.page.home.Helpers;

import com.bratebex.shouzhang.R;
import com.bratebex.shouzhang.data.model.PayConfig;
import com.bratebex.shouzhang.data.model.PayConfigClient;
import com.bratebex.shouzhang.data.model.PayHistory;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PayHistoryActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public List<PayHistory> payHistoryList = new ArrayList<>();
    public PayConfig payConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_history);
        initTitleBar();

        String json = Helpers.getPrefs().getString("KEY_PAY_CONFIG_CLIENT_JSON_2");
        // An empty or missing config asks the page to close, yet the setup below still runs, with
        // the list left empty.
        if (TextUtils.isEmpty(json)) {
            closePage(false);
        } else {
            PayConfigClient client = Helpers.getGson().fromJson(json, PayConfigClient.class);
            payConfig = new PayConfig(client);
            // Cleared before adding, so the list holds exactly the user's current history; the
            // adapter is given this same list instance.
            payHistoryList.clear();
            payHistoryList.addAll(UserManager.getUserInfo().getPayHistoryList());
        }

        recyclerView = findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        DividerBuilder dividerBuilder = DividerBuilder.with(activity);
        dividerBuilder.colorRes(R.color.transparent);
        // Transparent dividers of size 20 act as plain spacing between entries.
        dividerBuilder.size(20);
        dividerBuilder.build().addTo(recyclerView);

        PayHistoryAdapter adapter = new PayHistoryAdapter(this, context, R.layout.recycler_view_pay_list, payHistoryList);
        // The RecyclerView binds this wrapper around the history adapter, with list_empty_view set
        // as its empty layout.
        EmptyViewWrapper emptyViewWrapper = new EmptyViewWrapper(adapter);
        emptyViewWrapper.emptyLayoutId = R.layout.list_empty_view;
        recyclerView.setAdapter(emptyViewWrapper);
    }

}
