/*
 * Loads sounds into one SoundPool of at most four streams and maps each resource id to its pool
 * sound id. play looks that id up and plays it at equal left and right volume; stop and setVolume
 * act on the stream ids that play returned.
 */
package unnamed;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays raw sound resources through a SoundPool. Sounds are named by resource id; play returns the
 * stream id that stop and setVolume take.
 */
public final class SoundPlayer {
    private static final int MAX_STREAMS = 4;

    private final Context context;
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();
    private final SparseIntArray soundIds = new SparseIntArray();

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void load(int resId) {
        int soundId = soundPool.load(context, resId, 1);
        // Every read and write of the map locks on the map itself.
        synchronized (soundIds) {
            soundIds.put(resId, soundId);
        }
    }

    public void loadAll(int[] resIds) {
        for (int resId : resIds) {
            load(resId);
        }
    }

    /**
     * Returns the stream id, or 0 when the sound is not loaded yet or could not be played.
     */
    public int play(int resId, float volume) {
        int soundId;
        synchronized (soundIds) {
            soundId = soundIds.get(resId);
        }
        // SparseIntArray returns 0 for a key that was never put, so a resource that was never
        // loaded is skipped.
        if (soundId == 0) {
            return 0;
        }
        // Priority 1, loop 0 (play once), rate 1f (normal speed).
        return soundPool.play(soundId, volume, volume, 1, 0, 1f);
    }

    public void stop(int streamId) {
        soundPool.stop(streamId);
    }

    public void setVolume(int streamId, float volume) {
        soundPool.setVolume(streamId, volume, volume);
    }
}
