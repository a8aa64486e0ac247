/*
 * Settings tab holding a single account button that opens the user info page.
 */
package app.module.common.feature.page.home;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bratebex.shouzhang.ui.activity.UserInfoActivity;

public class MoreFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The button built in code is the whole view; no layout is inflated.
        Button account = new Button(getActivity());
        account.setText("我的账号");
        // getActivity is read at tap time, when the fragment is attached, to build the intent.
        account.setOnClickListener(v -> startActivity(new Intent(getActivity(), UserInfoActivity.class)));
        return account;
    }
}
