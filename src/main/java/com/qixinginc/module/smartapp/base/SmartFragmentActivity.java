/*
 * Hosts a Fragment whose class name arrives in the extra_fragment_class_name extra, replacing the
 * window's content area with a new instance of it.
 */
package com.qixinginc.module.smartapp.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

public class SmartFragmentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content,
                Fragment.instantiate(this, getIntent().getStringExtra("extra_fragment_class_name"))).commit();
    }
}
