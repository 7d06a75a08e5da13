package com.soldelix.tonot.gallery.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.soldelix.cloud.QzoneUploadServer;
import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.app.main.GalleryPageFragment;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.common.constants.AppConstants;
import com.soldelix.tonot.share.ShareCore;
import org.greenrobot.eventbus.EventBus;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.sdk.media.MediaFile;
import android.support.v4.app.Fragment;
import com.soldelix.tonot.share.login.QQLoginActivity;
import com.soldelix.tonot.share.weishi.WeishiShareFragment;
import com.soldelix.tonotweishi.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * From the gallery's preview, an imported picture and video go to the system chooser, to
 * QZone after the QQ sign-in (the QQ SDK and QZone upload stand-ins), and to the video app through
 * its launch intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    private QzoneUploadServer qzone;
    /**
     * Set by the first test from the imported records; with two photos, the last one met becomes
     * the picture, and the cells are matched against its path.
     */
    private File picture;
    private File video;

    @Before
    public void setUp() throws Exception {
        qzone = QzoneUploadServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network as the active one, so the share code sees the phone online.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The phone's storage stays where the app's folders (made once per process) point.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConstants.ROOT_DIR).getParentFile().toPath());
    }

    /** On the preview's page for position, the share button opens the share sheet. */
    private static GalleryShareFragment shareFromPreview(GalleryPreviewFragment preview, int position) throws Exception {
        // Sets the page without animation and runs the main looper, so the share button acts on
        // the item at position.
        GalleryViewPager pager = preview.getView().findViewById(R.id.image_previews);
        pager.setCurrentItem(position, false);
        idle();
        MainScreen.tap(preview.getView().findViewById(R.id.gallery_image_share));
        // Waits for the share sheet's view as well as the fragment, because choose searches that
        // view.
        GlassTestHost.await(() -> preview.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container) instanceof GalleryShareFragment
                && preview.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container).getView() != null, 5);
        return (GalleryShareFragment) preview.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container);
    }

    /** The target gets a content uri it may read, and reads the file's bytes through it. */
    private static void assertSharedReadable(Context context, Intent send, File file) throws Exception {
        // The uri must be a content uri with a read grant, not a raw file path, and reading it
        // through the resolver must give the file's exact bytes.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = context.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    private static void choose(GalleryShareFragment share, int titleRes) throws Exception {
        // Only laid-out rows are searched; a missing title fails the test with the title in the
        // message.
        RecyclerView list = share.getView().findViewById(R.id.icon_list_view);
        GlassTestHost.await(() -> list.getChildCount() > 0, 5);
        String title = share.getString(titleRes);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (title.contentEquals(((android.widget.TextView) item.findViewById(R.id.tv_title)).getText())) {
                MainScreen.tap(item);
                return;
            }
        }
        throw new AssertionError("no share item " + title);
    }

    @Test
    public void sharesPictureAndVideoToChooserQzoneAndTheVideoApp() throws Exception {
        List<MediaFile> imported = GalleryJobTest.importFromGlasses(GlassTestHost.start());
        for (MediaFile m : imported) {
            if (m.getMediaType() == 2) {
                video = new File(m.getRawPath());
                ShadowMediaMetadataRetriever.addFrame(m.getRawPath(), 0, Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
            } else {
                picture = new File(m.getRawPath());
            }
        }
        // Registers only when needed, since registering the same subscriber twice throws.
        if (!EventBus.getDefault().isRegistered(ShareCore.getInstance())) {
            EventBus.getDefault().register(ShareCore.getInstance()); // the test host renewed the bus the start set up
        }
        AppConfigStore.getInstance().setInt(279, 1); // the quick-start guide was seen on an earlier start
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GalleryPageFragment gallery = MainScreen.galleryPage(activity);
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.rl_main_fragment);
        ThumbPreviewFragment thumbs = (ThumbPreviewFragment) gallery.getChildFragmentManager().findFragmentById(R.id.rl_gallery_root_container);
        RecyclerView grid = thumbs.getView().findViewById(R.id.thumb_preview_list_view);
        GlassTestHost.await(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3, 10);
        ThumbPreviewAdapter cells = (ThumbPreviewAdapter) grid.getAdapter();
        int photoIndex = -1;
        int videoIndex = -1;
        // The else-if keeps the picture's own path from being taken as the video.
        for (int i = 0; i < cells.getItemCount(); i++) {
            if (cells.getItem(i).getRawPath().equals(picture.getPath())) {
                photoIndex = i;
            } else if (cells.getItem(i).isVideo()) {
                videoIndex = i;
            }
        }
        MainScreen.tap(grid.getChildAt(photoIndex));
        GlassTestHost.await(() -> main.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container) instanceof GalleryPreviewFragment, 5);
        GalleryPreviewFragment preview = (GalleryPreviewFragment) main.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container);

        // System chooser, picture then video.
        GalleryShareFragment share = shareFromPreview(preview, photoIndex);
        choose(share, R.string.str_share_more);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // A chooser wrapping ACTION_SEND with the picture's type.
        assertEquals("image/jpg", send.getType());
        assertSharedReadable(activity, send, picture);

        // QZone: the QQ sign-in screen first, then the description and the upload.
        choose(share, R.string.str_share_qzone);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQLoginActivity.class.getName(), login.getComponent().getClassName());
        // Builds the sign-in screen from the started intent, since Robolectric does not start it,
        // and waits until it finishes on its own.
        QQLoginActivity loginScreen = Robolectric.buildActivity(QQLoginActivity.class, login).setup().get();
        waitFor(loginScreen::isFinishing);
        View input = share.getView().findViewById(R.id.ll_input);
        waitFor(() -> input.getVisibility() == View.VISIBLE);
        ((EditText) share.getView().findViewById(R.id.edt_share_input)).setText("from the glasses");
        MainScreen.tap(share.getView().findViewById(R.id.iv_share_confirm));
        // The upload is done when the server holds one file and the share sheet has removed
        // itself.
        waitFor(() -> qzone.storedFiles().size() == 1 && !share.isAdded());
        QzoneUploadServer.Stored photo = qzone.storedFiles().get(0);
        // The app id tells photo uploads from video uploads; the video below must carry
        // openid_video.
        assertEquals("openid_photo", photo.appid);
        assertEquals("from the glasses", photo.desc);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), photo.data);

        GalleryShareFragment shareVideo = shareFromPreview(preview, videoIndex);
        choose(shareVideo, R.string.str_share_more);
        Intent videoChooser = shadowOf(activity).getNextStartedActivity();
        Intent sendVideo = videoChooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", sendVideo.getType());
        assertSharedReadable(activity, sendVideo, video);

        // Already signed in: QZone asks for the description at once; the video goes up with a cover.
        choose(shareVideo, R.string.str_share_qzone);
        waitFor(() -> shareVideo.getView().findViewById(R.id.ll_input).getVisibility() == View.VISIBLE);
        MainScreen.tap(shareVideo.getView().findViewById(R.id.iv_share_confirm));
        // Three uploads now: the earlier photo, then the video clip and its cover.
        waitFor(() -> qzone.storedFiles().size() == 3 && !shareVideo.isAdded());
        List<QzoneUploadServer.Stored> stored = qzone.storedFiles();
        QzoneUploadServer.Stored clip = stored.get(1);
        assertEquals("openid_video", clip.appid);
        assertArrayEquals(Files.readAllBytes(video.toPath()), clip.data);
        // The cover upload names the clip's id, linking the two.
        assertEquals(clip.id, stored.get(2).coverOf);

        // The video app: its screen opens from the share sheet and launches the app.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.tencent.weishi", "com.tencent.oscar.module.splash.SplashActivity"));
        GalleryShareFragment shareToApp = shareFromPreview(preview, videoIndex);
        choose(shareToApp, R.string.str_share_weishi);
        WeishiShareFragment weishi = (WeishiShareFragment) shareToApp.getChildFragmentManager()
                .findFragmentById(R.id.fl_fragment_content_container);
        assertNotNull(weishi);
        MainScreen.tap(weishi.getView().findViewById(R.id.btn_launch_app));
        // The launch is started through the application context, which is why the intent is read
        // there and must carry FLAG_ACTIVITY_NEW_TASK.
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.weishi", launch.getComponent().getPackageName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** With the video app not installed, its share page's launch button opens the app's web page. */
    @Test
    public void videoAppShareOpensItsWebPageWhenTheAppIsMissing() throws Exception {
        GalleryJobTest.importFromGlasses(GlassTestHost.start());
        MainActivity activity = MainScreen.open().get();
        GalleryPageFragment gallery = MainScreen.galleryPage(activity);
        ThumbPreviewFragment thumbs = (ThumbPreviewFragment) gallery.getChildFragmentManager().findFragmentById(R.id.rl_gallery_root_container);
        RecyclerView grid = thumbs.getView().findViewById(R.id.thumb_preview_list_view);
        GlassTestHost.await(() -> grid.getChildCount() == 3, 10);
        MainScreen.tap(grid.getChildAt(0));
        GalleryPreviewFragment preview = MainScreen.find(activity.getSupportFragmentManager(), GalleryPreviewFragment.class);
        MainScreen.tap(preview.getView().findViewById(R.id.gallery_image_share));
        GalleryShareFragment share = MainScreen.find(activity.getSupportFragmentManager(), GalleryShareFragment.class);
        // The row is found by its title text, as choose does, through GlassTestHost's helpers.
        MainScreen.tap(GlassTestHost.listRow(GlassTestHost.withText(share.getView(), share.getString(R.string.str_share_weishi))));
        WeishiShareFragment weishi = MainScreen.find(activity.getSupportFragmentManager(), WeishiShareFragment.class);
        MainScreen.tap(weishi.getView().findViewById(R.id.btn_launch_app));
        // Without the app's activity registered, the button opens a web page; its pkgname query
        // parameter names the app's package.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("com.tencent.weishi", page.getData().getQueryParameter("pkgname"));
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The app's process ended in the background and restored: the open preview still shares its picture. */
    @Test
    public void previewRestoredAfterTheProcessEndedStillShares() throws Exception {
        GalleryJobTest.importFromGlasses(GlassTestHost.start());
        ActivityController<MainActivity> controller = MainScreen.open();
        MainActivity activity = controller.get();
        GalleryPageFragment gallery = MainScreen.galleryPage(activity);
        ThumbPreviewFragment thumbs = (ThumbPreviewFragment) gallery.getChildFragmentManager().findFragmentById(R.id.rl_gallery_root_container);
        RecyclerView grid = thumbs.getView().findViewById(R.id.thumb_preview_list_view);
        GlassTestHost.await(() -> grid.getChildCount() == 3, 10);
        int photo = ((ThumbPreviewAdapter) grid.getAdapter()).getItem(0).isVideo() ? 1 : 0;
        MainScreen.tap(grid.getChildAt(photo));
        assertNotNull(MainScreen.find(activity.getSupportFragmentManager(), GalleryPreviewFragment.class));

        // The system keeps the screen's state as a parcel while the process is gone.
        Bundle state = new Bundle();
        // The activity's state is saved between pause and stop, the point where the system would
        // keep it.
        controller.pause().saveInstanceState(state).stop();
        // Writing the Bundle to a Parcel and reading it back keeps only what parcels, with no live
        // object references; reading with MainActivity's class loader lets its parcelable classes
        // be found.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        Bundle kept = parcel.readBundle(MainActivity.class.getClassLoader());
        parcel.recycle();
        controller.destroy();
        // A new activity built from the parcelled state, as after the process was restarted; idle
        // lets the restored fragments come up.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(kept).get();
        idle();
        GalleryPreviewFragment preview = MainScreen.find(restored.getSupportFragmentManager(), GalleryPreviewFragment.class);
        assertNotNull(preview);
        shareFromPreview(preview, photo); // the item's sync state came through the parcel
    }

    /**
     * Runs every task already due on the main looper, without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 1000 rounds, each moving the main looper's clock on by 50 ms and then sleeping 10 ms
     * of real time so background threads can finish; a final idle runs what is due before the
     * assert.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }
}
