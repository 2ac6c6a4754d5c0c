/*
 * Checks MainActivity's two players through their buttons. Each test registers the sound lengths
 * and builds a fresh activity. The test clicks play, pause and stop of one player, then reads the
 * mp1 or mp2 field by reflection to check that player's state and which buttons are enabled.
 */
package com.telberia.chantingmantras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Play, pause and stop of player 1 and of player 2. */
    static final int[][] BUTTONS = {{R.id.mantra1, R.id.pause1, R.id.stop1}, {R.id.play2, R.id.pause2, R.id.stop2}};
    MainActivity screen;

    @Before
    public void start() {
        Sounds.register();
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void onlyOnePlayerSoundsAtATime() throws ReflectiveOperationException {
        for (int p = 0; p < 2; p++) {
            // For p = 0, own is row 0 of BUTTONS and other is row 1; for p = 1 they swap, so each
            // player is checked against the other's buttons.
            int[] own = BUTTONS[p], other = BUTTONS[1 - p];
            String field = "mp" + (p + 1);

            screen.findViewById(own[0]).performClick();
            MediaPlayer player = Sounds.player(screen, field);
            Sounds.assertPlaying(player, p + 1, true);
            // While one player sounds, its own play button and all three of the other player's
            // buttons must be disabled.
            assertFalse(screen.findViewById(own[0]).isEnabled());
            for (int id : other) {
                assertFalse(screen.findViewById(id).isEnabled());
            }

            screen.findViewById(own[1]).performClick();
            assertEquals(State.PAUSED, shadowOf(player).getState());
            assertAllEnabled();

            // Stopping must end the player, so the next play click has to create a new
            // MediaPlayer, which assertNotSame checks.
            screen.findViewById(own[2]).performClick();
            assertEquals(State.END, shadowOf(player).getState());
            assertAllEnabled();
            screen.findViewById(own[0]).performClick();
            assertNotSame(player, Sounds.player(screen, field));
            assertTrue(Sounds.player(screen, field).isPlaying());
            // Stopping again leaves the screen quiet before the second player's round begins.
            screen.findViewById(own[2]).performClick();
        }
    }

    @Test
    public void volumeKeysChangeTheMusicStream() {
        // Volume keys must act on the music stream, where the players sound.
        assertEquals(AudioManager.STREAM_MUSIC, screen.getVolumeControlStream());
    }

    private void assertAllEnabled() {
        for (int[] player : BUTTONS) {
            for (int id : player) {
                assertTrue(screen.findViewById(id).isEnabled());
            }
        }
    }
}
