/*
 * Static helpers for several screens. They cover a click debounce, opening the writing page, a
 * backup and restore dialog that swaps account data with the server, and single-image picking with
 * optional crop through PictureSelector, using Glide for thumbnails.
 */
package app.client.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.Toast;

import app.client.core.util.http.HttpManager;
import app.module.common.feature.page.home.Helpers;

import com.bratebex.shouzhang.data.events.RecoveryAccountsEvent;
import com.bratebex.shouzhang.data.model.db.AccountsTable;
import com.bratebex.shouzhang.ui.activity.WriteActivity;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

public class Utils {
    /**
     * Shared by all callers, so a click on any screen counts toward the next check.
     */
    public static long lastClickTime;

    /**
     * Returns true when less than 500 ms have passed since the previous call. The time is updated
     * even for fast calls, so taps 400 ms apart are all rejected after the first; taps at 1000 and
     * 1600 ms both pass.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static void openWrite(Context context) {
        context.startActivity(new Intent(context, WriteActivity.class));
    }

    /**
     * Item 0 backs up the full accounts table as JSON. Item 1 restores by sending empty data and
     * taking the rows from the answer. The answer handler runs only on success and on the main
     * thread, so a failed restore leaves local rows as they were. Returns the dialog that is
     * already showing.
     */
    public static AlertDialog openDataSync(Activity activity) {
        return new AlertDialog.Builder(activity).setTitle("数据同步").setItems(new String[]{"备份", "恢复"}, (dialog, which) ->
                HttpManager.Holder.INSTANCE.post("https://account.example/api/user/" + (which == 0 ? "backup/" : "restore/"),
                        Collections.singletonMap("data", which == 0 ? Helpers.getGson().toJson(AccountsTable.list()) : ""), result -> {
                    if (which == 1) {
                        // Deleting first makes a restore replace the local rows rather than merge
                        // them; the server's array is then inserted in order.
                        AccountsTable.deleteAllAccountsData();
                        for (AccountsTable entry : Helpers.getGson().fromJson(result.data, AccountsTable[].class)) {
                            AccountsTable.insert(entry);
                        }
                        // Posted only after every row is in, so subscribers reload complete data.
                        EventBus.getDefault().post(new RecoveryAccountsEvent());
                    }
                    Toast.makeText(activity, which == 0 ? "备份成功" : "恢复成功", Toast.LENGTH_SHORT).show();
                })).show();
    }

    /**
     * The context must be an Activity, since it is cast to one. Exactly one image can be chosen.
     * When crop is true, the crop box keeps aspectX:aspectY and the output is width by height.
     */
    public static void selectImage(Context context, int aspectX, int aspectY, int width, int height, boolean crop,
                                   OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create((Activity) context).openGallery(PictureMimeType.ofImage())
                .imageEngine(new ImageEngine() {
                    @Override
                    public void loadImage(Context context, String url, ImageView imageView) {
                        Glide.with(context).load(url).into(imageView);
                    }

                    @Override
                    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
                        loadImage(context, url, imageView);
                    }

                    @Override
                    public void loadFolderImage(Context context, String url, ImageView imageView) {
                        loadImage(context, url, imageView);
                    }

                    @Override
                    public void loadGridImage(Context context, String url, ImageView imageView) {
                        loadImage(context, url, imageView);
                    }
                })
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(crop)
                .withAspectRatio(aspectX, aspectY)
                .cropImageWideHigh(width, height)
                .forResult(listener);
    }
}
