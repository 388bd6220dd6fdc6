/*
 * Turns scene states and actions into sounds and vibration using the current skin's BottleSounds.
 * The constructor loads every sound set on a separate thread; onStateChanged starts a fill or
 * empty stream and stops both on any other state, while onAction plays shake and extra sounds,
 * pulses the vibrator and sets the running streams' volume. fillSoundId and emptySoundId hold -1
 * when no stream of that kind has been started.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.dorlavia.liquidfun.engine.entity.Action;
import com.dorlavia.liquidfun.engine.entity.State;

public final class SoundFeedback extends GameListener {

    private final Context context;
    private final NonRepeatingRandom fillRandom = new NonRepeatingRandom();
    private final NonRepeatingRandom shakeRandom = new NonRepeatingRandom();
    private final Vibrator vibrator;
    private final float baseVolume = .35f;
    final SoundPlayer soundPlayer;
    private int fillSoundId = -1;
    private int emptySoundId = -1;
    public boolean vibrateEnabled = true;

    public SoundFeedback(Context context, final BottleSounds[] sounds) {
        this.context = context;
        this.soundPlayer = new SoundPlayer(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Loading runs on its own thread, so the constructor returns before loading finishes.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < sounds.length; i++) {
                    BottleSounds bottleSounds = sounds[i];
                    soundPlayer.loadAll(bottleSounds.fillSounds);
                    soundPlayer.loadAll(bottleSounds.shakeSounds);
                    // Empty sounds are optional, and an extra sound id of 0 or less means there is
                    // none.
                    if (bottleSounds.emptySounds != null) {
                        soundPlayer.loadAll(bottleSounds.emptySounds);
                    }
                    if (bottleSounds.extraSound > 0) {
                        soundPlayer.load(bottleSounds.extraSound);
                    }
                }
            }
        });
        thread.start();
    }

    @Override
    public final void onStateChanged(GLEngine engine, GLState state) {
        GameLevel scene = (GameLevel) engine;
        State level = (State) state;
        final BottleSounds bottleConfig = scene.getGlassActor().bottleConfig;
        switch (level) {
            case FILLING:
                // Starts only while no fill stream is held, so repeated FILLING events don't stack
                // streams.
                if (fillSoundId < 0) {
                    fillSoundId = soundPlayer.play(bottleConfig.fillSounds[fillRandom.nextDifferent(bottleConfig.fillSounds.length)], baseVolume);
                    if (vibrateEnabled) {
                        if (vibrator != null) {
                            try {
                                // Pattern waits 800 ms, buzzes 10 ms and pauses 7 ms; repeat index
                                // 1 loops the buzz and pause until cancel is called.
                                vibrator.vibrate(new long[]{800L, 10L, 7L}, 1);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case EMPTYING:
                if (emptySoundId < 0 && bottleConfig.emptySounds != null) {
                    // The empty stream starts at volume 0, and EMPTYING actions in onAction set
                    // its volume.
                    emptySoundId = soundPlayer.play(bottleConfig.emptySounds[fillRandom.nextDifferent(bottleConfig.emptySounds.length)], 0);
                }
                break;
            // Any other state stops both streams and resets both ids to -1, so the next FILLING or
            // EMPTYING starts a new stream; stop is called even when an id is already -1.
            default:
                soundPlayer.stop(fillSoundId);
                soundPlayer.stop(emptySoundId);
                emptySoundId = -1;
                fillSoundId = -1;
                if (vibrateEnabled) {
                    if (vibrator != null) {
                        try {
                            // Cancels the repeating fill pattern.
                            vibrator.cancel();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onAction(GameLevel scene, Action action, float magnitude) {
        final BottleSounds bottleConfig = scene.getGlassActor().bottleConfig;
        switch (action) {
            case SHAKING:
                if (vibrateEnabled) {
                    VibratorUtils.pulse(vibrator);
                }
                break;
            case SHAKE:
                // Volume is half the magnitude, capped at 0.2; e.g. magnitude 0.3 gives 0.15 and 1
                // gives 0.2.
                soundPlayer.play(bottleConfig.shakeSounds[shakeRandom.nextDifferent(bottleConfig.shakeSounds.length)], Math.min(.2f, magnitude * .5f));
                if (vibrateEnabled) {
                    VibratorUtils.pulse(vibrator);
                }
                break;
            case FILLING:
                if (fillSoundId > 0) {
                    // Volume is magnitude times the 0.35 base, e.g. magnitude 0.5 gives 0.175.
                    soundPlayer.setVolume(fillSoundId, magnitude * baseVolume);
                }
                break;
            case EMPTYING:
                if (emptySoundId > 0) {
                    soundPlayer.setVolume(emptySoundId, magnitude * baseVolume);
                }
                break;
            case HA:
                if (bottleConfig.extraSound > 0) {
                    soundPlayer.play(bottleConfig.extraSound, baseVolume);
                }
                break;
        }
    }

}
