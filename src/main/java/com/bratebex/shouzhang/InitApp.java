/*
 * Application entry point. It keeps a static reference used as the app-wide context, gives Glide a
 * default placeholder, and registers the event handler for the login event.
 */
package com.bratebex.shouzhang;

import android.app.Application;
import android.content.Context;

import app.client.core.UserManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;

public class InitApp extends Application {
    public static InitApp instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, because preferences and downloads read this context.
        instance = this;
        Glide.init(this, new GlideBuilder().setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder)));
        // One UserManager instance stays registered for the app's lifetime and receives the login
        // event.
        EventBus.getDefault().register(new UserManager());
    }
}
