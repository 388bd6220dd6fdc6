/*
 * Main game screen: setup builds the view tree (HUD bitmap, GL engine view, color picker bar and a
 * column of two effect buttons) and wires listeners on the shared scene, each posting its UI work
 * to the UI thread. Scene events run refreshButtons, which picks the visible button from the skin
 * id, and refreshVisibility, which hides the column while filling or while the color chooser is
 * on. onGamePause saves the skin, liquid color and cursor to preferences and stops the sensors;
 * onGameResume reads the same values back and restarts sensors and the GL view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorlavia.liquidfun.engine.entity.State;
import com.dorlavia.milk.Application;

public class GameActivity extends BaseGameActivity {

    /**
     * Shows the button column only when the color chooser is off and the scene is not filling; it
     * is run through runOnUiThread because it changes view visibility.
     */
    private final Runnable refreshVisibility = new Runnable() {
        @Override
        public void run() {
            final SkinScene scene = Application.getEventBus(GameActivity.this);
            final boolean show = !scene.colorChooser.on && !scene.isState(State.FILLING);
            // Does nothing while controlsLayout is null.
            if (GameActivity.this.controlsLayout != null)
            if (show) {
                GameActivity.this.controlsLayout.setVisibility(View.VISIBLE);
            } else {
                GameActivity.this.controlsLayout.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Skin id 1 shows leftButton, which requests effect 2, and id 2 shows rightButton, which
     * requests effect 1, hiding the other one; any other id leaves both buttons as they are.
     */
    private final Runnable refreshButtons = new Runnable() {
        @Override
        public void run() {
            SkinScene skinScene = Application.getEventBus(GameActivity.this);
            final SkinBase skin = (SkinBase) skinScene.getGlassActor();
            switch (skin.id) {
                case 1:
                    // Acts only while leftButton is GONE, so repeated events for the same skin
                    // change nothing.
                    if (leftButton.getVisibility() == View.GONE) {
                        leftButton.setVisibility(View.VISIBLE);
                        rightButton.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (rightButton.getVisibility() == View.GONE) {
                        leftButton.setVisibility(View.GONE);
                        rightButton.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Creates a 44dp square icon button inside panel, hidden until refreshButtons shows it.
     * Outside the FILLING state a touch switches the pour controller to effect: it stores the
     * pending effect, deactivates the nozzle, sets the host back to NORMAL and zeroes progress and
     * start time.
     */
    private View createButton(LinearLayout panel, final int effect, int resourceId) {
        int d = BitmapUtils.dpToPx(this, 44);
        final View button = createIconView(resourceId, d, d);
        panel.addView(button);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final SkinScene scene = Application.getEventBus(GameActivity.this);
                // Touches during FILLING are consumed but change nothing.
                if (!scene.isState(State.FILLING)) {
                    final PourController pour = scene.overlay;
                    pour.pendingEffect = effect;
                    pour.nozzle.setActive(false);
                    pour.host.setState(State.NORMAL);
                    pour.progress = 0;
                    pour.startTime = 0L;
                }
                // Returns true for every touch action, down, move and up alike, so the switch
                // above runs on each event of a gesture.
                return true;
            }
        });
        button.setVisibility(View.GONE);
        return button;
    }

    private EngineView<SkinScene> gameView;
    private View leftButton;
    private View rightButton;
    protected ColorPickerBaseLayout bottomBar;
    private View controlsLayout;
    private ToastMessenger bottleHints;
    private FrameLayout root;
    private BitmapView hudRenderer;

    /**
     * Builds the buttons before the listeners that use them, then applies the saved skin, creates
     * the GL view and assembles root; FrameLayout draws later children above earlier ones, so
     * controlsLayout sits over bottomBar, gameView and the HUD.
     */
    @Override
    public void setup() {
        super.setup();
        final SkinScene eventBus = Application.getEventBus(this);
        LinearLayout controls = new LinearLayout(this);
        controls.setOrientation(LinearLayout.VERTICAL);
        controls.setVerticalGravity(Gravity.CENTER);
        controls.setHorizontalGravity(Gravity.LEFT);
        controls.setPadding(0, 0, BitmapUtils.dpToPx(this, 5), 0);
        rightButton = createButton(controls, 1, TeatSkin.BASE_RESOURCE_ID);
        leftButton = createButton(controls, 2, BottleSkin.BASE_RESOURCE_ID);
        controlsLayout = controls;
        // Hint toasts are offset by 10% of the display height, e.g. 1920 px gives 192; the display
        // is looked up once and cached, and a missing display gives offset 0.
        bottleHints = new ToastMessenger(this, preferences, eventBus) {
            @Override
            public final int getToastOffsetY() {
                if (display == null) {
                    display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                }
                return (int) ((display == null ? 0 : display.getHeight()) * 0.1F);
            }
        };
        // Each callback posts a runnable to the UI thread instead of touching views directly.
        eventBus.addListener(new GameListener() {
            @Override
            public final void onViewChanged(GLEngine engine) {
                runOnUiThread(refreshButtons);
            }

            @Override
            public final void onSkinSet(Contact actor) {
                // Skips the refresh for a null actor or while either button is not yet created.
                if (actor != null && leftButton != null && rightButton != null) {
                    runOnUiThread(refreshButtons);
                }
            }

            @Override
            public final void onStateChanged(GLEngine oldScene, GLState current) {
                runOnUiThread(refreshVisibility);
            }
        });
        // Runs after the listener above is registered, so skin events raised by this call reach
        // it.
        eventBus.setSkinById(ColorSkinSettingsActivity.getSkin(preferences));
        eventBus.colorChooser.listener = new GLToggleSwitch.Listener() {
            @Override
            public final void onToggled(boolean selectorOn) {
                runOnUiThread(refreshVisibility);
                final ToastMessenger hints = bottleHints;
                // On each turn-on the color hint shows if it is pending or was shown before;
                // pending is cleared and shown is set every time, so the first turn-on shows it
                // only when pending and every later one shows it.
                if (selectorOn) {
                    if (hints.colorHintPending || hints.colorHintShown) {
                        hints.colorHintPending = false;
                        hints.showToast(hints.chooseColorToast, Toast.LENGTH_SHORT);
                    }
                    hints.colorHintShown = true;
                }
            }
        };
        hudRenderer = new BitmapView(this);
        gameView = new EngineView<SkinScene>(this, eventBus, preferences,
                new SkinGlRenderer(this));
        gameView.touchController = new GLTouchDispatcher<>();
        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        setContentView(root);
        attachLayout(root);
        LinearLayout topBar = createTopBar();
        // A new bar height y sets the scene scroll to y plus 2dp and pads the button column's
        // bottom by y so it stays clear of the bar.
        bottomBar = new ColorPickerBaseLayout(this) {
            @Override
            public final void onHeightChanged(int y) {
                eventBus.setScroll(BitmapUtils.dpToPx(GameActivity.this, 2) + y);
                controlsLayout.setPadding(0, 0, 0, y);
            }
        };
        bottomBar.setTop(topBar);
        root.addView(hudRenderer);
        root.addView(gameView);
        gameView.attachOverlay(root);
        root.addView(bottomBar);
        root.addView(controlsLayout);
        gameView.setLoadingViewToGones(bottomBar);
    }

    /**
     * Pauses the GL view, puts the scene into PAUSE, stops orientation and accelerometer
     * listening, then saves the skin id, liquid color and packed cursor position that onGameResume
     * reads back.
     */
    @Override
    public final void onGamePause() {
        super.onGamePause();
        gameView.onPause();
        final Application application = Application.getInstance(this);
        application.eventBus.setState(State.PAUSE);
        final GLSensorListener sensors = application.sensors;
        if (sensors.orientationListener != null) {
            sensors.orientationListener.disable();
        }
        // The accelerometer is unregistered here and registered again on resume at the game rate.
        sensors.sensorManager.unregisterListener(sensors.sensorListener, sensors.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        SkinScene scene = application.eventBus;
        ColorSkinSettingsActivity.setSkin(application.preferences, ((SkinBase) scene.getGlassActor()).id);
        ColorSkinSettingsActivity.setLiquidColor(application.preferences, scene.overlay.spout.color);
        GLToggleSwitch colorChooser = application.eventBus.colorChooser;
        ColorSkinSettingsActivity.setCursorColor(application.preferences, GLToggleSwitch.packFloats(colorChooser.valueX, colorChooser.valueY));
    }

    @Override
    protected void openMenu() {
        startActivity(new Intent(this, ColorSkinSettingsActivity.class));
    }

    /**
     * Hides both buttons; refreshButtons shows one again when the scene next reports a skin or
     * view change.
     */
    @Override
    public final void onGameResume() {
        super.onGameResume();
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        Application application = Application.getInstance(this);
        application.eventBus.setState(State.NORMAL);
        application.eventBus.setSkinById(ColorSkinSettingsActivity.getSkin(application.preferences));
        application.eventBus.overlay.spout.setColor(ColorSkinSettingsActivity.getLiquidColor(application.preferences));
        GLToggleSwitch colorChooser = application.eventBus.colorChooser;
        // The cursor position is packed as two 16-bit fractions
        int cursor = ColorSkinSettingsActivity.getCursorColor(application.preferences);
        // Low 16 bits give valueX and bits 16 to 31 give valueY, each in [0, 1); e.g. 0x80004000
        // gives 0.25 and 0.5, the mask dropping the sign bits that >> copies in for negative
        // values.
        colorChooser.valueX = (cursor & 0xffff) / 65536.0F;
        colorChooser.valueY = (cursor >> 16 & 0xffff) / 65536.0F;
        // Flags the chooser as dirty after its values were written directly.
        colorChooser.dirty = true;
        application.soundFeedback.vibrateEnabled = ColorSkinSettingsActivity.isVibratorEnabled(application.preferences);
        final GLSensorListener sensors = application.sensors;
        if (sensors.orientationListener != null) {
            sensors.orientationListener.enable();
        }
        sensors.rotation = DisplayUtils.getRotation(sensors.context);
        // Rotation is read again before listening resumes, since the display can rotate while the
        // activity is paused.
        sensors.sensorManager.registerListener(sensors.sensorListener, sensors.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        // The HUD bitmap is hidden when the transparent background setting is on.
        hudRenderer.setVisible(!ColorSkinSettingsActivity.isBackgroundTransparent(preferences));
        gameView.onResume();
        gameView.setZOrderOnTop(true);
        final ToastMessenger hints = bottleHints;
        // The keep-down hint shows once per time the flag is set, as it is cleared right after
        // showing.
        if (hints.showKeepDownToast) {
            hints.showToast(hints.keepDownToast, Toast.LENGTH_LONG);
            hints.showKeepDownToast = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the window is set up before the base activity does its
        // own creation.
        WindowSetup.apply(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key goes to the game view first; only the base handler's result is returned, the
        // game view's is ignored.
        gameView.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }
}
