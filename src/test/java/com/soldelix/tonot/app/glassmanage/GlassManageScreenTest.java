/*
 * Drives the manage page of the glass tab through its views, from the app's start. The helpers tap
 * a view by its text, tap the list row holding a title, or fill the open prompt's field and press
 * OK; each first awaits its target, since the pages appear asynchronously, and reads the current
 * activity from main. openManagePage repeats the setup of the first test with the glasses' default
 * values for the two shorter tests. tearDown finishes the host.
 */
package com.soldelix.tonot.app.glassmanage;

import static com.soldelix.tonot.sdk.GlassTestHost.withText;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.standin.GlassesStandIn;
import com.soldelix.tonotweishi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the app's start: the manage page of the glass tab sets the remark and the password through
 * their prompts, the volume, the shooting mode and the resolution on the glasses, and removes the glasses.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassManageScreenTest {
    @After
    public void tearDown() throws Exception {
        GlassTestHost.finish();
    }

    /**
     * Each test sets this before any helper runs; the helpers look up all their views through it.
     */
    private Activity main;

    private void tap(String text) throws Exception {
        // withText returns null until a view with the text is in the window; after the wait the
        // view is looked up again for the tap.
        GlassTestHost.await(() -> withText(main.getWindow().getDecorView(), text) != null, 10);
        MainScreen.tap(withText(main.getWindow().getDecorView(), text));
    }

    /** A preference takes the tap on its whole row. */
    private void tapRow(String title) throws Exception {
        GlassTestHost.await(() -> withText(main.getWindow().getDecorView(), title) != null, 10);
        // The title's TextView is found again after the wait and passed to listRow to get its row.
        MainScreen.tap(GlassTestHost.listRow(withText(main.getWindow().getDecorView(), title)));
    }

    /** Types into the open prompt's field and confirms. */
    private void enter(String text) throws Exception {
        // isShown() needs the field and all its parents to be visible, so this waits until the
        // prompt is actually open.
        GlassTestHost.await(() -> main.findViewById(R.id.input_edittext) != null && main.findViewById(R.id.input_edittext).isShown(), 10);
        ((EditText) main.findViewById(R.id.input_edittext)).setText(text);
        // Runs whatever setText posted on the main looper before OK is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        MainScreen.tap(main.findViewById(R.id.btn_positive));
    }

    @Test
    public void manageSetsVolumeModeResolutionAndRemovesTheGlasses() throws Exception {
        GlassesStandIn glasses = GlassTestHost.start();
        GlassCore.getPrefs().clearCurrentDevice();
        // Each starting value differs from what the taps below set (100 to 70, 0 to 1, "high" to
        // "1080p"), so each await shows that its tap took effect.
        glasses.volume = 100;
        glasses.videoMode = 0;
        glasses.videoQuality = "high";
        GlassTestHost.bind();
        main = GlassTestHost.startApp();
        MainScreen.tap(main.findViewById(R.id.tab_glass));
        GlassTestHost.await(() -> main.findViewById(R.id.text_glass_manage) != null, 20);
        MainScreen.tap(main.findViewById(R.id.text_glass_manage));

        tapRow(main.getString(R.string.str_modify_remark));
        enter("Rooftop");
        // The remark is checked through DeviceManager, not through the glasses.
        GlassTestHost.await(() -> "Rooftop".equals(DeviceManager.getInstance().getRemark()), 10);
        tapRow(main.getString(R.string.str_set_glass_password));
        enter("s3cret");
        // Only checks that a password reached the glasses, not its value.
        GlassTestHost.await(() -> glasses.password != null, 10);

        tap(main.getString(R.string.str_volume_middle));
        GlassTestHost.await(() -> glasses.volume == 70, 10);
        tap(main.getString(R.string.str_long_video));
        GlassTestHost.await(() -> glasses.videoMode == 1, 10);
        tap(main.getString(R.string.str_video_resolution_1080P));
        GlassTestHost.await(() -> "1080p".equals(glasses.videoQuality), 10);

        tapRow(main.getString(R.string.str_remove_glass));
        // Removing asks for confirmation first; OK is tapped once the prompt's button exists.
        GlassTestHost.await(() -> main.findViewById(R.id.btn_positive) != null, 10);
        MainScreen.tap(main.findViewById(R.id.btn_positive));
        GlassTestHost.await(() -> glasses.boundPhone == null && !DeviceManager.getInstance().isConnected(), 10);
        assertNull(DeviceManager.getInstance().getBoundDevice());
    }

    /**
     * Returns the glasses so that a test can act on them, as the reconnect test does with
     * dropLink().
     */
    private GlassesStandIn openManagePage() throws Exception {
        GlassesStandIn glasses = GlassTestHost.start();
        GlassCore.getPrefs().clearCurrentDevice();
        GlassTestHost.bind();
        main = GlassTestHost.startApp();
        MainScreen.tap(main.findViewById(R.id.tab_glass));
        GlassTestHost.await(() -> main.findViewById(R.id.text_glass_manage) != null, 20);
        MainScreen.tap(main.findViewById(R.id.text_glass_manage));
        return glasses;
    }

    /** The keyboard's Done saves a 16-character remark, as OK does. */
    @Test
    public void doneSavesASixteenCharacterRemark() throws Exception {
        openManagePage();
        tapRow(main.getString(R.string.str_modify_remark));
        GlassTestHost.await(() -> main.findViewById(R.id.input_edittext) != null && main.findViewById(R.id.input_edittext).isShown(), 10);
        EditText field = main.findViewById(R.id.input_edittext);
        // Exactly 16 characters: 6 for "Sunday", 1 space and 9 for "afternoon".
        field.setText("Sunday afternoon");
        // The editor action is sent straight to the field, as the keyboard's Done key would send
        // it, and OK is never tapped.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        GlassTestHost.await(() -> "Sunday afternoon".equals(DeviceManager.getInstance().getRemark()), 10);
    }

    /** Glasses that drop the link and connect again get their setting rows back. */
    @Test
    public void settingsComeBackWhenTheGlassesReconnect() throws Exception {
        GlassesStandIn glasses = openManagePage();
        String volume = main.getString(R.string.str_voice_volume);
        // The volume row stands for the setting rows; waiting until it is shown makes its
        // disappearance after dropLink() a real change.
        GlassTestHost.await(() -> withText(main.getWindow().getDecorView(), volume) != null, 10);
        glasses.dropLink();
        GlassTestHost.await(() -> withText(main.getWindow().getDecorView(), volume) == null, 10);
        // The app connects again (as the glass tab's disconnected page does).
        DeviceManager.getInstance().connect();
        GlassTestHost.await(() -> DeviceManager.getInstance().isConnected(), 20);
        // The remark prompt is opened and then closed with the negative button before the volume
        // row is checked again.
        tapRow(main.getString(R.string.str_modify_remark));
        GlassTestHost.await(() -> main.findViewById(R.id.btn_negative) != null && main.findViewById(R.id.btn_negative).isShown(), 10);
        MainScreen.tap(main.findViewById(R.id.btn_negative));
        GlassTestHost.await(() -> withText(main.getWindow().getDecorView(), volume) != null, 10);
    }
}
