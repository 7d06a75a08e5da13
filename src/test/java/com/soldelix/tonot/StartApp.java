package com.soldelix.tonot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.cloud.AccountCloudServer;
import com.soldelix.cloud.QzoneUploadServer;
import com.soldelix.tonot.app.splash.GuideVideoActivity;
import com.soldelix.tonot.standin.FotaServer;
import com.soldelix.tonot.standin.GlassesStandIn;
import com.tencent.cloudstub.VideoCloudServer;
import com.soldelix.tonotweishi.R;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: does the host's part under Robolectric. It opens the manifest's launcher intent (the Application class
 * comes from the manifest), follows every activity the app starts, and saves a screenshot of each screen under
 * target/screens/. Before the app starts, {@link NoNativeLibraries} puts Fresco's SoLoader in its test mode (the host
 * has no native libraries). Run with: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
  private final File screens = new File("target/screens");
  private int shot;

  @Test
  public void start() throws Exception {
    screens.mkdirs();
    startStandIns();
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
    // Android creates the manifest's content providers at launch; the host's media player plays any video as a 3 s clip.
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    for (int step = 0; intent != null && step < 5; step++) {
      Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      save(activity);
      userSteps(activity);
      intent = shadowOf(activity).getNextStartedActivity();
    }
  }

  /** The glasses and the cloud services the app talks to, on this machine; their addresses are settings. */
  private static void startStandIns() throws Exception {
    GlassesStandIn.get().start();
    FotaServer.get().start();
    com.beltefen.iot_libs.h.a_2.putString(com.beltefen.iot_libs.h.a_2.SERVER, FotaServer.BASE_URL);
    AccountCloudServer.start();
    QzoneUploadServer.start();
    System.setProperty("editor.cloud.url", new VideoCloudServer().start().url());
  }

  /** What the user does on a screen that waits for them: start after the guide video, look at each main tab. */
  private void userSteps(Activity activity) throws Exception {
    if (activity instanceof GuideVideoActivity) {
      MainScreen.tap(activity.findViewById(R.id.btn_quick_open));
    } else if (activity instanceof MainActivity) {
      // The quick-start guide opens on the first launch; the back key closes it.
      activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      for (int tab : new int[] {R.id.tab_gallery, R.id.tab_glass, R.id.tab_settings}) {
        MainScreen.tap(activity.findViewById(tab));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(activity, activity.getResources().getResourceEntryName(tab));
      }
    }
  }

  private void save(Activity activity) throws Exception {
    save(activity, "");
  }

  private void save(Activity activity, String suffix) throws Exception {
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File file = new File(screens, String.format("%02d-%s%s.png", ++shot, activity.getClass().getSimpleName(),
        suffix.isEmpty() ? "" : "-" + suffix));
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen: " + file);
  }
}
