/*
 * Runs a short-lived screen that either shares media to Qzone or asks to unbind the QQ account,
 * chosen by the "mode" extra that its two static starters set. Both paths first check the QQ
 * session held by the share manager's QQ helper. If QQ is not installed, the screen shows a toast
 * and closes; if the session is not valid, it starts a QQ login whose result comes back through
 * onActivityResult to the shared callback, and that callback then closes the screen. With a valid
 * session, sharing sends each image and video to the Qzone helper, while unbinding shows a confirm
 * dialog whose OK result logs out. The screen stays registered on EventBus from creation to
 * destruction and closes itself when a share-start or text event arrives.
 */
package com.soldelix.tonot.share.qqshare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.os.Bundle;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.soldelix.tonot.common.events.SyncStartEvent;
import com.soldelix.tonot.common.events.TextEvent;
import com.soldelix.tonot.common.events.FileListData;
import com.soldelix.tonot.common.constants.AppConstants;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.util2.BitmapUtil;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.share.ShareBaseActivity;
import com.soldelix.tonot.share.ShareManager;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonotweishi.R;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class QQShareActivity extends ShareBaseActivity {
    private int mode;
    private FileListData shareEvent;
    /**
     * Login listener used by both paths. Its hook finishes the screen after the base callback has
     * saved the token and requested the user profile, so a successful login closes the screen
     * without sharing or showing the dialog.
     */
    QQShareCallback qqCallback = new QQShareCallback() {
        @Override
        protected void handleLoginResult(JSONObject response) {
            super.handleLoginResult(response);
            finish();
        }
    };

    /**
     * Starts the screen in unbind mode (0x111). NEW_TASK lets callers that hold a non-activity
     * context, such as the application context, launch it.
     */
    public static void startUnbind(Context context) {
        Intent intent = new Intent(context, QQShareActivity.class);
        intent.putExtra("mode", 0x111);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts the screen in share mode (0x110) and passes the file list as a serializable extra,
     * which onCreate reads back.
     */
    public static void startShare(Context context, FileListData event) {
        Intent intent = new Intent(context, QQShareActivity.class);
        intent.putExtra("mode", 0x110);
        intent.putExtra("share_event", event);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // With no mode extra, the default 0 takes the first branch, so nothing is shown and the
        // screen stays open until an event arrives or the user leaves.
        mode = getIntent().getIntExtra("mode", 0);
        shareEvent = (FileListData) getIntent().getSerializableExtra("share_event");
        if (mode == 0) {
            return;
        } else if (mode == 0x111) {
            showUnbindDialog();
        } else if (mode == 0x110) {
            shareContent();
        }
    }

    /**
     * With a valid session it shares at once, even if QQ is not installed. The installation check
     * only guards the start of a login.
     */
    private void shareContent() {
        if (!ShareManager.getInstance().getQqShareHelper().isSessionValid()) {
            if (!ShareManager.getInstance().getQqShareHelper().isQQInstalled()) {
                Toast.makeText(AppContext.getInstance().getAppContext(), R.string.str_qq_uninstalled_tips, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                ShareManager.getInstance().getQqShareHelper().login(this, qqCallback);
            }
        } else {
            // A null share event means nothing was passed, so no share call is made here.
            if (shareEvent != null) {
                shareImages(shareEvent.names);
                shareVideos(shareEvent.paths);
            }
            return;
        }
    }

    /**
     * Sends each entry to the Qzone helper one call at a time, with the event's title and false
     * and "" for the other options. A null list is skipped.
     */
    private void shareImages(List<String> paths) {
        if (paths != null) {
            for (String path : paths) {
                ShareManager.getInstance().getQzoneShareHelper().sharePic(path, shareEvent.title, false, "");
            }
        }
    }

    @SuppressLint("CheckResult")
    private void shareVideos(List<String> paths) {
        if ( paths != null && paths.size() != 0 ) {
            for (String path : paths) {
                // Entries that the BLE core cannot resolve to a media item are skipped, because
                // the thumbnail name needs the item's id.
                MediaFile item = GlassCore.getBleCore().getMediaItem(path);
                if(item == null){
                    continue;
                }
                // Builds the thumbnail cache path; for example, item id 42 gives
                // VOLATILE_CACHE_DIR + "_video_thumb42". An existing file is reused, so the
                // thumbnail is built only once per item.
                final String thumbPath = AppConstants.VOLATILE_CACHE_DIR + "_video_thumb" + item.getId();
                if(!new File(thumbPath).exists()){
                    // Decoding and saving the thumbnail run on an io thread. There is no
                    // observeOn, so the subscriber and its shareVideo call run on that io thread
                    // too, and the video is shared only if the save returned true.
                    Observable.fromCallable(new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            return BitmapUtil.saveBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND), new File(thumbPath));
                        }
                    }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isSave) throws Exception {
                            if(isSave) {
                                //封面已保存
                                ShareManager.getInstance().getQzoneShareHelper().shareVideo(thumbPath, path, shareEvent.title, null);
                            }
                        }
                    });
                }else{
                    // The cached thumbnail already exists, so the video is shared at once on the
                    // calling thread.
                    ShareManager.getInstance().getQzoneShareHelper().shareVideo(thumbPath, path, shareEvent.title, "");
                }
            }
        }
    }

    private void showUnbindDialog() {
        if (!ShareManager.getInstance().getQqShareHelper().isSessionValid()) {
            if (!ShareManager.getInstance().getQqShareHelper().isQQInstalled()) {
                Toast.makeText(AppContext.getInstance().getAppContext(), R.string.str_qq_uninstalled_tips, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                ShareManager.getInstance().getQqShareHelper().login(this, qqCallback);
            }
        } else {
            // Request code 256 ties the dialog's result to the check in onFragmentFinish.
            ConfirmDialogFragment builder = new ConfirmDialogFragment();
            builder.setTitle(getString(R.string.str_qq_unbind_tips));
            builder.setPositiveButton(getString(R.string.str_ok), R.style.another_choice_no_shadow);
            builder.setNegativeButton(getString(R.string.str_cancel), R.style.first_choice_no_shadow);
            startFragmentForResult(256, builder);
        }
    }

    private void logout() {
        ShareManager.getInstance().getQqShareHelper().logoutAndClear(this);
        finish();
    }

    /**
     * Any share-start event on the bus closes the screen on the main thread; text events do the
     * same below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQzoneShareStart(SyncStartEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQzoneShareError(TextEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle requestBundle, Bundle resultBundle) {
        // Only the OK result of the unbind dialog (request 256) logs out. Any other result just
        // passes to the base handler.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            logout();
        }
        super.onFragmentFinish(requestCode, resultCode, requestBundle, resultBundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result for request code 11101. The value -1 is Activity.RESULT_OK, and only
        // then is the data handed to the Tencent SDK, so that qqCallback receives the login
        // response. Any other result code closes the screen.
        if (requestCode == 11101) {
            if (resultCode == -1) {
                Tencent.onActivityResultData(requestCode, resultCode, data, qqCallback);
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus no longer holds this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
