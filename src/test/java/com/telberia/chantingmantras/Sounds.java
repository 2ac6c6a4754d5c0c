/*
 * Registers a one-second length for each raw mantra sound with ShadowMediaPlayer, which needs that
 * info before a player can use the source. Gives the tests helpers to read a screen's player field
 * by reflection and to check that it plays the expected source.
 */
package com.telberia.chantingmantras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Tells Robolectric, the host, that both raw sounds exist and run one second, as the files do, and reads
 * and checks a screen's players.
 */
class Sounds {
    static final int LENGTH_MS = 1000;
    /**
     * Index 0 is unused, so mantra numbers 1 and 2 index directly.
     */
    static final int[] RAW = {0, R.raw.mantra1, R.raw.mantra2};

    static void register() {
        for (int i = 1; i < RAW.length; i++) {
            ShadowMediaPlayer.addMediaInfo(source(i), new ShadowMediaPlayer.MediaInfo(LENGTH_MS, 0));
        }
    }

    static DataSource source(int mantra) {
        // The URI is built from the package name and the numeric resource id, so assertPlaying
        // matches only a player whose source was set to this same URI.
        return DataSource.toDataSource("android.resource://com.telberia.chantingmantras/" + RAW[mantra]);
    }

    static MediaPlayer player(Object screen, String field) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on the screen's own class, not inherited
        // ones.
        return (MediaPlayer) screen.getClass().getDeclaredField(field).get(screen);
    }

    static void assertPlaying(MediaPlayer player, int mantra, boolean looping) {
        assertTrue(player.isPlaying());
        assertEquals(looping, player.isLooping());
        assertEquals(source(mantra), shadowOf(player).getDataSource());
    }
}
