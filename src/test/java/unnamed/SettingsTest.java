/*
 * Walks the settings screen reached from the game's menu button and checks what each row does: the
 * intents it starts, the dialogs it opens, what it writes to the default SharedPreferences, and
 * what the game reads back on resume. openSettings builds the game, runs one GL frame, taps the
 * menu and starts the settings activity from the intent that tap produced. backToGame finishes
 * settings, resumes the same game controller and runs a fresh GL frame. Rows are found through the
 * list adapter by title and tapped through the ListView. The main looper is idled after each step
 * so that posted dialogs and callbacks run before the asserts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.dorlavia.android.util.video.PHelpVideoActivity;
import com.dorlavia.milk.Application;
import com.dorlavia.milk.free.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings screen from the game's menu button: its rows, the hue dialogs and the skin colours
 * they drive, the flash switch's camera permission, reset and about.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    private Application app;
    private SharedPreferences prefs;
    private ActivityController<GameActivity> game;

    @Before
    public void setUp() {
        // The default preferences of this application are the store the rows write to.
        app = (Application) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Every test's device reports a camera flash.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    /** Starts the game, runs its first GL frame, and taps the menu button; returns the settings screen. */
    private ColorSkinSettingsActivity openSettings() {
        // setup() drives the game to the resumed state, and the controller is kept for backToGame.
        game = Robolectric.buildActivity(GameActivity.class).setup();
        glFrame();
        Intent next = tapMenu(game.get());
        // The game is paused and stopped, as when the settings screen covers it.
        game.pause().stop();
        ColorSkinSettingsActivity settings = Robolectric.buildActivity(ColorSkinSettingsActivity.class, next).setup().get();
        // Idling runs the work the settings screen posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** Taps the game's menu button; returns what it started, the settings screen. */
    private static Intent tapMenu(GameActivity game) {
        // The menu button is taken to be the first view in the bottom bar with a click listener.
        // The click only records the started intent, which must name the settings activity.
        firstClickable(game.bottomBar).performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(ColorSkinSettingsActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Comes back to the game: it resumes with a new GL surface, as after a pause. */
    private void backToGame(ColorSkinSettingsActivity settings) {
        settings.finish();
        // restart() and resume() bring back the same game, and the GL frame that follows plays a
        // new surface as after a pause.
        game.restart().resume();
        glFrame();
    }

    private void glFrame() {
        // gameView and its renderer are private fields, read by reflection.
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(ReflectionHelpers.getField(game.get(), "gameView"), "renderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
        renderer.onDrawFrame(null);
    }

    /**
     * Pre-order search: the view itself is checked before its children, and null means nothing in
     * the tree has a click listener.
     */
    private static View firstClickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Adds every view of the type, the root included, to found in pre-order and returns that same
     * list.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** The rows as the list shows them, top to bottom. */
    private static List<Preference> rows(ColorSkinSettingsActivity settings) {
        // The adapter lists category headers, such as Colours and Miscellaneous, as rows too.
        ListAdapter adapter = settings.getListView().getAdapter();
        List<Preference> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) rows.add((Preference) adapter.getItem(i));
        return rows;
    }

    /**
     * Titles are compared as strings; the result is null when no row has the title.
     */
    private static Preference row(ColorSkinSettingsActivity settings, String title) {
        for (Preference row : rows(settings)) {
            if (title.equals(String.valueOf(row.getTitle()))) return row;
        }
        return null;
    }

    /** Taps a row of the list, as the user does. */
    private static void click(ColorSkinSettingsActivity settings, String title) {
        ListView list = settings.getListView();
        // The position is -1 when no row has the title.
        int position = rows(settings).indexOf(row(settings, title));
        // The item view comes from the adapter, so the click carries a real view, position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void fromTheAppsStartTheMenuButtonOpensSettingsWithItsRows() {
        // Reaches the game through the app's start path instead of building it directly.
        Intent next = tapMenu(AppStart.reachGame());
        ColorSkinSettingsActivity settings = Robolectric.buildActivity(ColorSkinSettingsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (Preference row : rows(settings)) titles.add(String.valueOf(row.getTitle()));
        assertEquals(Arrays.asList("Share", "Follow us", "Help", "Colours", "Baby bottle", "Teat", "Flash",
                "Miscellaneous", "Hints", "Vibrator", "Native orientation", "Reset", "About"), titles);
    }

    @Test
    public void secondSkinListsTheGlassColour() {
        // Skin 2 is stored before the screen opens, and its colours list Glass in place of Baby
        // bottle.
        ColorSkinSettingsActivity.setSkin(prefs, 2);
        ColorSkinSettingsActivity settings = openSettings();
        assertNotNull(row(settings, "Glass"));
        assertNull(row(settings, "Baby bottle"));
    }

    @Test
    public void shareStartsASendChooserAndFollowViewsThePage() {
        ColorSkinSettingsActivity settings = openSettings();
        click(settings, "Share");
        // Share starts a chooser that wraps an ACTION_SEND carrying the localized share text.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(LocaleText.get("share.text"), send.getStringExtra(Intent.EXTRA_TEXT));

        click(settings, "Follow us");
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Follow us views the configured follow.url.
        assertEquals(AppConfig.getUtilConfig().getString("follow.url"), view.getDataString());
    }

    @Test
    public void helpPlaysTheVideoAndComesBack() {
        ColorSkinSettingsActivity settings = openSettings();
        click(settings, "Help");
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(PHelpVideoActivity.class.getName(), help.getComponent().getClassName());
        PHelpVideoActivity video = Robolectric.buildActivity(PHelpVideoActivity.class, help).setup().get();
        // Three seconds of main-looper time pass before the touch, and the touch finishes the
        // video activity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000));
        video.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(video.isFinishing());
        // Back to the settings screen, which called it: nothing else is opened.
        assertNull(shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void hueSliderRedrawsAndOkStoresTheFilterThatTheGameUploads() {
        ColorSkinSettingsActivity settings = openSettings();
        click(settings, "Baby bottle");
        AlertDialog dialog = (AlertDialog) ((DialogPreference) row(settings, "Baby bottle")).getDialog();
        // Takes the first hue picker in the dialog, then its seek bars in view order.
        ColorHuePicker picker = find(dialog.getWindow().getDecorView(), ColorHuePicker.class, new ArrayList<>()).get(0);
        List<SeekBar> bars = find(picker, SeekBar.class, new ArrayList<>());
        // HUE_BRIGHTNESS shows the hue and the brightness bars.
        assertEquals(2, bars.size());
        // A copy of the picker's preview is taken before the slider moves, so that after
        // setProgress(80) the preview can be shown to differ.
        Bitmap before = picker.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        bars.get(0).setProgress(80);
        assertFalse(before.sameAs(picker.bitmap));

        // OK writes the dialog's values as one string under BOTTLE_BODY_COLOR.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // hue = hueMin 10 + progress 80; the hidden bars keep the screen's defaults.
        assertEquals("90;600;600;600;0;60;-1;1", prefs.getString(Preferences.BOTTLE_BODY_COLOR, null));

        backToGame(settings);
        // After resume, the first effect of the glass actor is the body colour, limited to the
        // glass owner's rect, with hue 90 - 180 = -90 and brightness 60.
        Contact skin = app.eventBus.getGlassActor();
        ColorEffect body = skin.items.get(0);
        assertEquals(((SkinBase) skin).glass.owner.rect, body.region);
        assertEquals(90 - 180, body.colorHue.hue, 0);
        assertEquals(60, body.colorHue.brightness, 0);
    }

    @Test
    public void hueCancelStoresNothing() {
        ColorSkinSettingsActivity settings = openSettings();
        click(settings, "Teat");
        AlertDialog dialog = (AlertDialog) ((DialogPreference) row(settings, "Teat")).getDialog();
        // The Teat slider moves to 5, and Cancel must then leave the key absent.
        find(dialog.getWindow().getDecorView(), SeekBar.class, new ArrayList<>()).get(0).setProgress(5);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains(Preferences.BOTTLE_TEAT_COLOR));
    }

    @Test
    public void skinEffectsRecolourOnlyTheirRegions() {
        // A 20 x 10 texture in a single colour. The effects cover x 0 to 9 and 10 to 14, so x 17
        // lies outside both.
        Bitmap texture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        texture.eraseColor(Color.rgb(200, 100, 50));
        ColorHueFilter grey = new ColorHueFilter();
        // Only brightness is set, to 60.
        grey.brightness = 60;
        List<ColorEffect> effects = new ArrayList<>();
        effects.add(new ColorEntry(grey, new Rect(0, 0, 10, 10)));
        effects.add(new ColorEntry(grey, new Rect(10, 0, 15, 10)));
        Bitmap result = BitmapUtils.applyEffects(texture, effects);
        // Inside both regions the pixel turns grey at 60, 60, 60; outside them it keeps its
        // colour.
        assertEquals(Color.rgb(60, 60, 60), result.getPixel(3, 3));
        assertEquals(Color.rgb(60, 60, 60), result.getPixel(12, 3));
        assertEquals(Color.rgb(200, 100, 50), result.getPixel(17, 3));
    }

    private TwoStatePreference flash(ColorSkinSettingsActivity settings) {
        return (TwoStatePreference) row(settings, "Flash");
    }

    @Test
    public void flashAsksForTheCameraAndTurnsOnWhenGranted() {
        ColorSkinSettingsActivity settings = openSettings();
        // Without the camera permission, the tap leaves the switch off and requests only CAMERA.
        click(settings, "Flash");
        assertFalse(flash(settings).isChecked());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));

        // The grant is given to the app and the result delivered by hand, which turns the switch
        // on and stores flash as true.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(flash(settings).isChecked());
        assertTrue(prefs.getBoolean("flash", false));
    }

    @Test
    public void flashStaysOffWhenTheRationaleIsRefused() {
        // With a rationale required, the tap shows a dialog before any request is made.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ColorSkinSettingsActivity settings = openSettings();
        click(settings, "Flash");
        AlertDialog rationale = latestDialog();
        assertTrue(rationale.isShowing());
        // Refusing the rationale requests nothing and keeps flash off, both in the switch and in
        // the store.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(settings).getLastRequestedPermission());
        assertFalse(flash(settings).isChecked());
        assertFalse(prefs.getBoolean("flash", false));
    }

    @Test
    public void resetAsksFirstAndYesClearsAndRebuildsTheRows() {
        ColorSkinSettingsActivity settings = openSettings();
        // The tap turns the vibrator switch on and stores that.
        click(settings, "Vibrator");
        assertTrue(prefs.getBoolean("vibrator", false));
        ColorSkinSettingsActivity.setLiquidColor(prefs, Color.RED);

        click(settings, "Reset");
        // Cancel on the reset dialog keeps both stored values.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("vibrator", false));
        assertEquals(Color.RED, ColorSkinSettingsActivity.getLiquidColor(prefs));

        // The current screen is kept so the test can show that reset replaces it.
        PreferenceGroup screen = settings.getPreferenceScreen();
        click(settings, "Reset");
        // Yes clears the preferences and builds a new screen, whose rows still end with About.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("liquid.color"));
        // The rebuilt switch stores its default again.
        assertFalse(prefs.getBoolean("vibrator", true));
        assertNotSame(screen, settings.getPreferenceScreen());
        assertFalse(((TwoStatePreference) row(settings, "Vibrator")).isChecked());
        assertEquals("About", String.valueOf(rows(settings).get(rows(settings).size() - 1).getTitle()));
    }

    @Test
    public void aboutShowsADialog() {
        ColorSkinSettingsActivity settings = openSettings();
        click(settings, "About");
        assertTrue(latestDialog().isShowing());
        // The About dialog's message is the localized about text.
        assertEquals(LocaleText.get("about.text"), shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void toastsAndVibratorSwitchesReachTheGameAfterResume() {
        ColorSkinSettingsActivity settings = openSettings();
        // Hints and Vibrator are toggled here, and the game reads both when it resumes.
        click(settings, "Hints");
        click(settings, "Vibrator");
        backToGame(settings);
        assertTrue(app.soundFeedback.vibrateEnabled);
        // bottleHints is a private field of the game. With hints toggled, showToast shows nothing
        // and the toast count stays the same.
        ToastMessenger hints = ReflectionHelpers.getField(game.get(), "bottleHints");
        int shown = ShadowToast.shownToastCount();
        hints.showToast(hints.chooseColorToast, Toast.LENGTH_SHORT);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    /** Example: a slider from 2 to 12 moved to progress 3 stores 2 + 3 = 5 when OK is pressed. */
    @Test
    public void seekBarPreferenceStoresMinPlusProgress() {
        ColorSkinSettingsActivity settings = openSettings();
        // The preference is added to the live screen, and idling lets the list show it. The click
        // finds it by the title volume, so the constructor's argument must become its title.
        SeekBarPreference volume = new SeekBarPreference(settings, "volume");
        volume.minValue = 2;
        volume.maxValue = 12;
        settings.getPreferenceScreen().addPreference(volume);
        shadowOf(Looper.getMainLooper()).idle();
        click(settings, "volume");
        AlertDialog dialog = (AlertDialog) volume.getDialog();
        find(dialog.getWindow().getDecorView(), SeekBar.class, new ArrayList<>()).get(0).setProgress(3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, prefs.getInt("volume", 0));
    }

    /** Example: the third menu action opens the app's store page. */
    @Test
    public void thirdActionOpensTheStorePage() {
        ColorSkinSettingsActivity settings = openSettings();
        // The listener is called with null, so the click does not depend on the preference; it
        // starts an ACTION_VIEW of the app's store page.
        new ThirdActionClickListener(settings).onPreferenceClick(null);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.dorlavia.milk", intent.getDataString());
    }
}
