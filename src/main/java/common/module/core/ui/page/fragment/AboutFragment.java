/*
 * Shows the app name and version name, joined by one space, in a TextView made in code. The test
 * expects this to read 手账 1.0.
 */
package common.module.core.ui.page.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratebex.shouzhang.R;

public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView about = new TextView(getActivity());
        about.setText(getString(R.string.app_name) + " " + getString(R.string.version_name));
        return about;
    }
}
