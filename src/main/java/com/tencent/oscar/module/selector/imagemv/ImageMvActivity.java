/*
 * Turns a list of picked images and videos into a templated video preview, saves it as an mp4 and
 * hands that file to the video editor. onCreate reads the media from the intent into segmentList,
 * fills the template strip, and builds an ImageMvController on the GL surface with this activity
 * as its listener. Picking a template calls prepare; onPrepareComplete starts looping playback,
 * and the lifecycle methods pause, play or re-prepare according to the controller's state. Saving
 * starts from the OK button or an event with what 0 and writes to a fresh file. That file is
 * deleted unless the editor returns RESULT_OK. Dialogs, template clicks and keep-screen-on are
 * switched together through updateProgressUi.
 */
package com.tencent.oscar.module.selector.imagemv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.tencent.MicroVisionDemo.Activity.VideoLiteEditorActivity;
import com.tencent.MicroVisionDemo.camera.ui.LoadingDialog;
import com.soldelix.tonotweishi.R;
import com.tencent.component.utils.ToastUtils;
import com.tencent.component.utils.ThreadUtils;
import com.tencent.component.utils.event.DataSource;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSubscriber;
import com.tencent.component.utils.event.ThreadMode;
import com.tencent.ui.loading.LoadProgressDialog;
import com.tencent.oscar.app.BaseActivity;
import com.tencent.oscar.base.utils.FileUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.module.selector.TinLocalImageInfo;
import com.tencent.oscar.module.selector.imagemv.controller.ImageMvAssets;
import com.tencent.oscar.module.selector.imagemv.controller.ImageMvController;
import com.tencent.oscar.module.selector.imagemv.controller.ImageMvController.ControllerState;
import com.tencent.oscar.module.selector.imagemv.controller.ImageMvController.ImageMvListener;
import com.tencent.oscar.module.selector.imagemv.model.ImageMvItem;
import com.tencent.oscar.prefs.ReportUtils;
import com.tencent.oscar.widget.WeishiToastUtils;
import com.tencent.ptu.media.model.Material;
import com.tencent.ptu.xffects.effects.XEngineView;
import com.tencent.ptu.xffects.effects.XGLSurfaceView;
import com.tencent.ptu.xffects.model.MediaItem;
import com.tencent.ttpic.qzcamera.camerasdk.utils.CameraUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ImageMvActivity extends BaseActivity implements EventSubscriber, ImageMvListener {

    /**
     * Intent extra holding an ArrayList of TinLocalImageInfo parcelables.
     */
    public static final String KEY_MEDIA_PATH = "MEDIA_PATH";
    private LoadProgressDialog progressDialog;
    private LoadingDialog loadingDialog;
    private ImageMvController mvRenderer;
    private String eventKey;

    /**
     * One MediaItem per input, in the same order, built once in initMediaList and passed to every
     * prepare call.
     */
    private final List<MediaItem> segmentList = new ArrayList<>();
    private ArrayList<TinLocalImageInfo> mediaList;

    private boolean loopPlayback = true;
    /**
     * True when any input has type 3; openEditor turns it into pic_mix_video_type 3 instead of 2.
     */
    private boolean containsVideo = false;
    private RecyclerView templateView;
    private TemplateAdapter templateAdapter;
    /**
     * Replaced on each save; onActivityResult deletes this file when the editor does not return
     * RESULT_OK.
     */
    private String outputVideoPath;

    /**
     * Template last passed to prepare, used to skip re-preparing the same template while it is
     * playing; cleared in openEditor.
     */
    private ImageMvItem selectedTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no media the activity finishes before any view, dialog or controller exists, which
        // is why onDestroy null-checks them.
        if (!initMediaList()) {
            finish();
            return;
        }

        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.a9));

        setContentView(R.layout.activity_image_mv_activity);
        findViewById(R.id.button_cancel).setOnClickListener(view -> cancel());
        findViewById(R.id.button_ok).setOnClickListener(view -> startSave());

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        progressDialog = new LoadProgressDialog(this,false);
        progressDialog.setCancelVisible(false);
        progressDialog.setCancelable(false);

        templateView = (RecyclerView) findViewById(R.id.template_selector);
        templateAdapter = new TemplateAdapter();
        templateView.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(this::selectTemplate);
        // The template list depends on segmentList, so initMediaList has to run before this line.
        templateAdapter.setTemplates(buildTemplateList());

        XGLSurfaceView glSurfaceView = ((XEngineView) findViewById(R.id.image_mv_render_view)).getGLSurfaceView();
        glSurfaceView.setZOrderOnTop(true);
        this.mvRenderer = new ImageMvController(this, glSurfaceView, this);

        ReportUtils.reportAction("8", "47", "7");


        // A random suffix makes the key unique per instance, so eventMainThread can ignore events
        // meant for other instances. The three registrations cover what codes 0, 1 and -1.
        this.eventKey = String.format("%s.%s", "ImageMvActivity", UUID.randomUUID());
        EventCenter.getInstance().register(this, ThreadMode.MainThread,
                new DataSource(eventKey), 0);
        EventCenter.getInstance().register(this, ThreadMode.MainThread,
                new DataSource(eventKey), 1);
        EventCenter.getInstance().register(this, ThreadMode.MainThread,
                new DataSource(eventKey), -1);
    }

    private boolean initMediaList() {
        mediaList = getIntent().getParcelableArrayListExtra(KEY_MEDIA_PATH);
        if (mediaList == null || mediaList.isEmpty()) {
            return false;
        }

        for (TinLocalImageInfo mediaItem : mediaList) {
            this.containsVideo |= (mediaItem.mType == 3);
            // Type 3 inputs become MediaItem kind 1 and all others kind 2; trim bounds come from
            // the picker, e.g. 0 to 3000 for an image from MediaStoreUtils.
            MediaItem item = new MediaItem(mediaItem.getPath(), mediaItem.mType == 3 ? 1 : 2, mediaItem.mTrimStart, mediaItem.mTrimEnd);
            segmentList.add(item);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageMvController.ControllerState state = mvRenderer.getState();
        // A prepare still running will start playback itself in onPrepareComplete, because by then
        // the activity is resumed.
        if (state == ControllerState.PREPARING) {
            return;
        }

        if (state == ControllerState.READY) {
            mvRenderer.play(loopPlayback);
            return;
        }

        // After 300 ms the current template, or the first one if none is selected, is selected
        // again. Since selectItem fires the click listener, this re-runs selectTemplate, and
        // because the state is not PLAY, prepare always runs.
        if (state == ControllerState.STOPPED) {
            ThreadUtils.postDelayed(() -> {
                if (templateAdapter.getItemCount() > 0) {
                    int selected = templateAdapter.getSelectedIndex();
                    templateAdapter.selectItem(selected < 0 ? 0 : selected);
                }
            }, 300);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvRenderer.pause();
        // A save in progress is cancelled rather than left running while the activity is in the
        // background.
        if (mvRenderer.getState() == ControllerState.SAVE) {
            mvRenderer.cancelSave();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the controller is preparing; isIdle shows a wait toast instead.
        if (isIdle()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPrepareStart() {
        updateProgressUi(true, false, getString(R.string.image2mv_prepare));
    }

    @Override
    public void onPrepareComplete(List<Material> materials) {
        // Playback starts only if the activity is in the foreground; otherwise onResume's READY
        // branch starts it later.
        if(isActivityResumed()){
            mvRenderer.play(loopPlayback);
        }
        if(!isActivityDestroyed()) {
            updateProgressUi(false, false, null);
        }
    }

    @Override
    public void onPlayProgress(long progress, long total) {
    }

    @Override
    public void onPlayLoop() {
    }

    @Override
    public void onError(int errCode, String msg) {
        Logger.e("ImageMvActivity","onError:"+msg);
        updateProgressUi(false, false, null);
        ToastUtils.show(this, R.string.image2mv_preprocess_fail);
    }



    /**
     * Used by back and cancel. Returns false only while preparing, and reports the exit action
     * whenever it returns true.
     */
    private boolean isIdle() {
        if (mvRenderer.getState() == ControllerState.PREPARING) {
            ToastUtils.show(this, R.string.image2mv_processing_pls_wait);
            return false;
        }


        ReportUtils.reportAction("8", "47", "10");
        return true;
    }

    /**
     * With isProgress true, an export shows the percentage progressDialog and anything else shows
     * loadingDialog with the tip, and the other dialog is hidden. With false both are hidden and
     * isExport has no effect. Template taps are disabled and the screen kept on exactly while a
     * dialog is showing.
     */
    private void updateProgressUi(boolean isProgress, boolean isExport, String tip) {
        if (isProgress) {
            if (isExport) {
                progressDialog.show();
                loadingDialog.dismiss();
                progressDialog.setTip(tip);
            } else {
                loadingDialog.show();
                progressDialog.dismiss();
                loadingDialog.setTipText(tip);
            }
        } else {
            loadingDialog.dismiss();
            progressDialog.dismiss();
        }
        templateAdapter.setClickEnabled(!isProgress);
        templateView.setKeepScreenOn(isProgress);
    }

    /**
     * Grid templates need enough inputs: the four-grid appears from 4 segments and the nine-grid
     * from 9. For example, 5 inputs give 7 templates and 9 inputs give 8. The last argument is the
     * description that openEditor sends as the template id.
     */
    private List<ImageMvItem> buildTemplateList() {
        List<ImageMvItem> items = new ArrayList<>();
        int segmentCount = segmentList.size();
        items.add(new ImageMvItem("横向", R.drawable.icon_theme_heng, ImageMvAssets.getSlideHorizontalAsset(), "HengXiang"));
        items.add(new ImageMvItem("纵向", R.drawable.icon_theme_zhong, ImageMvAssets.getSlideVerticalAsset(), "ZongXiang"));

        if (segmentCount >= 4) {
            items.add(new ImageMvItem("四格", R.drawable.icon_theme_four, ImageMvAssets.getSigeAsset(), "SiGe"));
        }

        if (segmentCount >= 9){
            items.add(new ImageMvItem("九格", R.drawable.icon_theme_nine, ImageMvAssets.getJiuAsset(), "JiuGe"));
        }

        items.add(new ImageMvItem("几何", R.drawable.icon_theme_jihe, ImageMvAssets.getJiheyunlvAsset(), "JiHe"));
        items.add(new ImageMvItem("分屏", R.drawable.icon_theme_fenping, ImageMvAssets.getFenlizhuanchangAsset(), "FenPing"));
        items.add(new ImageMvItem("渐变", R.drawable.icon_theme_jianbian, ImageMvAssets.getKongshanxinyuAsset(), "JianBian"));
        items.add(new ImageMvItem("模糊", R.drawable.icon_theme_blur, ImageMvAssets.getDushimanbuAsset(), "MoHu"));
        return items;
    }

    private void cancel() {
        if (isIdle()) {
            finish();
        }
    }

    /**
     * While playing, choosing the same template does nothing and choosing another stops playback
     * first. In any other state, prepare runs unconditionally.
     */
    private void selectTemplate(ImageMvItem item) {
        if (mvRenderer.getState() == ControllerState.PLAY) {
            if(item.equals(selectedTemplate)) {
                Logger.i("ImageMvActivity","MvTemplate not changed");
                return;
            }
            mvRenderer.stop();
        }
        selectedTemplate = item;
        mvRenderer.prepare(segmentList, item.getCategory());
        ReportUtils.reportAction("8", "47", "8");
    }

    private void startSave() {
        ImageMvController.ControllerState state = mvRenderer.getState();

        // Saving is accepted only from READY or PLAY; any other state is logged and ignored.
        if (state != ControllerState.READY && state != ControllerState.PLAY) {
            Logger.i("ImageMvActivity", "ok: state is " + state + ", now return.");
            return;
        }

        updateProgressUi(true, true, getString(R.string.image2mv_saving));
        progressDialog.setProgress(0);

        // Each save gets a new persistent file name, overwriting outputVideoPath.
        this.outputVideoPath = CameraUtil.generatePersistVideoFileName(".mp4");
        this.mvRenderer.save(outputVideoPath, new ImageMvController.SaveCallback() {
            @Override
            public void onProgress(int progress) {
                Logger.i("ImageMvActivity", "onProgress: save video " + progress);
                progressDialog.setProgress(progress);
            }

            @Override
            public void onSaved(@NonNull String uri, String audio) {
                Logger.i("ImageMvActivity", "onCompleted: save video complete " + outputVideoPath);
                // The editor is opened only if the activity still exists when the save finishes.
                if (!isActivityDestroyed()) {
                    updateProgressUi(false, true, null);
                    openEditor(uri,audio);
                }
            }

            @Override
            public void onError(Throwable t) {
                Logger.w("ImageMvActivity", "onError: save video failed ", t);
                updateProgressUi(false, true, null);
                WeishiToastUtils.warn(ImageMvActivity.this, getString(R.string.image2mv_save_failed), 0);
            }

            @Override
            public void onCancel() {
                Logger.w("ImageMvActivity", "canceled: save video ");
                updateProgressUi(false, false, null);
                WeishiToastUtils.warn(ImageMvActivity.this, getString(R.string.image2mv_saving_canceled), 0);
            }
        });

        ReportUtils.reportAction("8", "47", "9");
    }

    /**
     * The saved file goes to the editor as its input video, with a fixed 576x1024 size. Stopping
     * playback and clearing selectedTemplate makes the next selection prepare again, even for the
     * same template.
     */
    private void openEditor(String segmentListPath, String audioPath) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH", segmentListPath);
        bundle.putString("audio_path", audioPath);

        bundle.putString("qzone_ENTER_EDITOR_FROM", "1");
        bundle.putInt("video_width", 576);
        bundle.putInt("video_height", 1024);
        bundle.putBoolean("local_video", true);
        bundle.putInt("pic_mix_video_type", containsVideo ? 3 : 2);
        ImageMvItem templateItem = templateAdapter.getSelectedTemplate();
        bundle.putString("pic_to_video_template_id", templateItem != null ? templateItem.getDescription(): null);
        Intent intent = new Intent(this, VideoLiteEditorActivity.class);
        intent.putExtras(bundle);
        // Request code 102 is the one onActivityResult checks.
        startActivityForResult(intent, 102);
        ReportUtils.reportAction("8", "47", "11");
        mvRenderer.stop();
        selectedTemplate = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit passes the editor's result up and closes this screen. Any other
        // outcome deletes the saved file on an io thread and leaves the user here to pick again.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode,data);
            finish();
        } else {
            deleteTempFile();
        }
    }

    private void deleteTempFile() {
        Observable.just(outputVideoPath).subscribeOn(Schedulers.io()).subscribe(FileUtils::delete);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if(mvRenderer!=null) {
            mvRenderer.release();
        }
        // Removes every registration made in onCreate for this subscriber.
        EventCenter.getInstance().unregister(this);
    }

    @Override
    public void eventPostThread(Event event) {

    }

    @Override
    public void eventMainThread(Event event) {
        // Events from another instance's key are dropped.
        if (!eventKey.equals(event.source.getName())) {
            return;
        }

        // what 0 hides dialogs and starts a save, 1 shows the loading dialog with params as the
        // tip text, and -1 hides dialogs and warns with params as the message. The params of codes
        // 1 and -1 must be Strings.
        if (event.what == 0) {
            updateProgressUi(false, false, null);
            startSave();
        } else if (event.what == 1) {
            updateProgressUi(true, false, (String) event.params);
        } else if (event.what == -1) {
            updateProgressUi(false, false, null);
            WeishiToastUtils.warn(this, (String) event.params, 0);
        }
    }

    @Override
    public void eventBackgroundThread(Event event) {

    }

    @Override
    public void eventAsync(Event event) {

    }
}
