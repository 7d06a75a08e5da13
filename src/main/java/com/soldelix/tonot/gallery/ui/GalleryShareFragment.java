/*
 * Share screen for gallery pictures or videos, built on ShareSelectFragment's select, input and
 * upload modes. The media paths come from the fragment arguments. A chosen target either opens a
 * system share intent, opens WeishiShareFragment, or logs into QQ and then switches to input mode.
 * Confirming the typed text goes through an optional mobile-data warning dialog. Only then does it
 * post a QzoneShareEvent. Upload start, progress and error events arrive over EventBus on the main
 * thread and drive the progress bar and tip text until completion closes the screen.
 */
package com.soldelix.tonot.gallery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.soldelix.res.AppResourceIds;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.utils.WifiUtils;
import com.soldelix.tonot.common.events.login.QQInstallCheckEvent;
import com.soldelix.tonot.common.events.login.QQLoginEvent;
import com.soldelix.tonot.common.events.login.ShareCallback;
import com.soldelix.tonot.common.events.share.PicShareProgressEvent;
import com.soldelix.tonot.common.events.share.QzoneShareEvent;
import com.soldelix.tonot.common.events.share.ShareStartEvent;
import com.soldelix.tonot.common.events.share.ShareErrorEvent;
import com.soldelix.tonot.common.events.share.VideoShareProgressEvent;
import com.soldelix.tonot.gallery.util.ShareIntents;
import com.soldelix.tonot.share.ShareCore;
import com.soldelix.tonot.share.ShareSelectFragment;
import com.soldelix.tonot.share.weishi.WeishiShareFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.winom.olog.Log;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryShareFragment extends ShareSelectFragment {
    /**
     * Defaults to an empty list, but onViewCreated replaces it with whatever the arguments hold,
     * which may be null, so readers check for null.
     */
    private ArrayList<String> picPaths = new ArrayList<>();
    private ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Title and text saved by onConfirm so that dispatchShare can be replayed after the
     * mobile-data dialog returns OK.
     */
    private int selectedTitleRes;
    private String pendingShareDesc;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments, both path lists stay empty.
        if (getArguments() != null) {
            picPaths = getArguments().getStringArrayList("share_pic_paths");
            videoPaths = getArguments().getStringArrayList("share_video_paths");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Registration here is paired with the unregister in onDestroyView, so share events reach
        // this fragment only while it has a view lifecycle.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onItemSelected(int titleId) {
        // Titles other than the three handled here are ignored.
        if (titleId == AppResourceIds.StringRes.str_share_qzone) {
            shareViaQq();
        } else if (titleId == AppResourceIds.StringRes.str_share_weishi) {
            shareWeishi();
        } else if (titleId == AppResourceIds.StringRes.str_share_more) {
            shareMore();
        }
    }

    @Override
    protected void onCancel() {
        // When a QQ session exists it is logged out and no result is set; otherwise the caller
        // gets RESULT_CANCELED. The screen closes in both cases.
        if (ShareCore.getInstance().getQQShareManager().isQqLoggedIn()) {
            ShareCore.getInstance().getQQShareManager().logoutQq();
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();

    }

    @Override
    protected void onConfirm(int titleId, String content) {
        // Saved before the branch because the warning path finishes asynchronously in
        // onFragmentFinish under request 280.
        selectedTitleRes = titleId;
        pendingShareDesc = content;
        if (WifiUtils.isMobileDataConnected(AppContext.getInstance().getAppContext())) {
            showMobileDataWarning();
        } else {
            dispatchShare(titleId, content);
        }
    }

    private void dispatchShare(int titleId, String content) {
        // Only the Qzone title leads to an upload; any other title confirmed here does nothing.
        if (titleId == AppResourceIds.StringRes.str_share_qzone) {
            postQzoneShare(content);
        }
    }

    private void showMobileDataWarning() {
        String mobileDataMessage = getString(AppResourceIds.StringRes.str_mobile_data_using_confirm);
        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
        confirmDialogFragment.setTitle(mobileDataMessage);
        confirmDialogFragment.setPositiveButton(getString(AppResourceIds.StringRes.str_continue), AppResourceIds.StyleRes.another_choice_no_shadow);
        confirmDialogFragment.setNegativeButton(getString(AppResourceIds.StringRes.str_cancel), AppResourceIds.StyleRes.first_choice_no_shadow);
        // Request 280 ties the dialog's answer back to onFragmentFinish.
        startFragmentForResult(280, confirmDialogFragment);
    }

    private void shareViaQq() {
        QQInstallCheckEvent checkEvent = new QQInstallCheckEvent();
        EventBus.getDefault().post(checkEvent);

        // The installed flag is read right after posting, so this relies on a subscriber having
        // filled it in during the post call.
        if (!checkEvent.installed) {
            Toast.makeText(getContext(), AppResourceIds.StringRes.str_qq_uninstalled_tips, Toast.LENGTH_SHORT).show();
        } else {
            QQLoginEvent loginEvent = new QQLoginEvent(getActivity(), true, new ShareCallback() {
                @Override
                public void onLoginSuccess(String openId, String accessToken) {
                    // Only a successful login moves on to text input; cancel and failure leave the
                    // selection screen as it is.
                    showInputMode();
                }

                @Override
                public void onLoginCancel() {

                }

                @Override
                public void onLoginFailure() {

                }
            });
            EventBus.getDefault().post(loginEvent);
        }
    }

    private void postQzoneShare(String content) {
        QzoneShareEvent shareEvent = new QzoneShareEvent(getActivity());
        shareEvent.desc = content;
        // The lists are handed over as they are, including a null one when the arguments lacked
        // that key.
        shareEvent.picPaths = picPaths;
        shareEvent.videoPaths = videoPaths;
        EventBus.getDefault().post(shareEvent);
    }

    private void shareMore() {
        Intent shareIntent = null;
        // Pictures take priority: when both lists are non-empty, only the picture paths are
        // shared. When both are empty or null, no intent is started.
        if (picPaths != null && picPaths.size() > 0) {
            shareIntent = ShareIntents.createImageShareIntentFromPaths(getResources().getString(AppResourceIds.StringRes.image_share), picPaths);
        } else if (videoPaths != null && videoPaths.size() > 0) {
            shareIntent = ShareIntents.createVideoShareIntentFromPaths(getResources().getString(AppResourceIds.StringRes.video_share), videoPaths);
        }
        if (shareIntent != null) {
            startActivity(shareIntent);
        }
    }

    private void shareWeishi() {
        // Request 273 lets onFragmentFinish close this screen when the Weishi share is cancelled.
        startFragmentForResult(273, WeishiShareFragment.class, null);
    }

    @Override
    public void onFragmentFinish(int id, int resultCode, Bundle result, Bundle data) {
        // A cancelled Weishi share closes this screen too. An OK from the mobile-data dialog
        // resumes the saved share. Every other combination only reaches the superclass.
        if (id == 273 && resultCode == Activity.RESULT_CANCELED) {
            finish();
        } else if (id == 280 && resultCode == Activity.RESULT_OK) {
            dispatchShare(selectedTitleRes, pendingShareDesc);
        }
        super.onFragmentFinish(id, resultCode, result, data);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQzoneShareStart(ShareStartEvent event) {
        if (null != event) {
            showUploadMode();
            setTipMessage(getString(AppResourceIds.StringRes.str_upload_prepare_tips), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPicShareProgress(@Nullable PicShareProgressEvent event) {
        if (null != event) {
            // The warning tip is shown only while the bar is still at zero, that is, on the first
            // progress event of an upload.
            if (getUploadProgress() == 0) {
                setTipMessage(getString(AppResourceIds.StringRes.str_pic_upload_warn), false);
            }
            // The float cast avoids integer division truncating to zero; for example, index 3 of
            // total 4 gives 0.75 × 100 = 75.
            int percent = (int) ((float)event.index / event.total * 100);
            Log.i("GalleryShareFragment", "progress now: " + getUploadProgress() + "; progress later: " + percent);
            setUploadProgress(percent);
            if (event.isCompleted) {
                // Completion forces the bar to 100 even if the last computed percent was lower,
                // then reports success and closes.
                setUploadProgress(100);
                setTipMessage(getString(AppResourceIds.StringRes.str_upload_complete_tips), false);
                Toast.makeText(getActivity(), AppResourceIds.StringRes.str_share_succeed_tips, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVideoShareProgress(@Nullable VideoShareProgressEvent event) {
        if (null != event) {
            if (getUploadProgress() == 0) {
                setTipMessage(getString(AppResourceIds.StringRes.str_video_upload_warn), false);
            }
            // Same computation by bytes; for example, 512 uploaded of 2048 gives 0.25 × 100 = 25.
            int percent = (int) ((float)event.uploaded / event.total * 100);
            Log.i("GalleryShareFragment", "progress now: " + getUploadProgress() + "; progress later: " + percent);
            setUploadProgress(percent);
            if (event.isCompleted) {
                setUploadProgress(100);
                setTipMessage(getString(AppResourceIds.StringRes.str_upload_complete_tips), false);
                Toast.makeText(getActivity(), AppResourceIds.StringRes.str_share_succeed_tips, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareError(ShareErrorEvent errorEvent) {
        // Switches to upload mode so the tip area is shown even if the error arrives before any
        // start event; true marks this tip differently from the progress tips, which pass false.
        showUploadMode();
        if (!TextUtils.isEmpty(errorEvent.message)) {
            setTipMessage(errorEvent.message, true);
        } else {
            setTipMessage(getString(AppResourceIds.StringRes.str_share_failed_tips), true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and treated like cancel, so it logs out of QQ or returns
        // RESULT_CANCELED before closing; other keys are left unhandled.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onCancel();
            return true;
        }
        return false;
    }
}
