/*
 * Runs the same checks on Mantra1Activity and Mantra2Activity. The parameters give each screen's
 * mantra number and its view ids in a fixed order, and the int constants index that array. Each
 * test registers the sound lengths, builds the screen, clicks through view(), and reads the
 * screen's MediaPlayer fields by reflection via Sounds. The main looper is advanced by hand where
 * timed playback matters.
 */
package com.telberia.chantingmantras;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPopupMenu;

/** Each job's test runs on both mantra screens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MantraScreenTest {
    /**
     * These index ids, so their order must match both arrays in screens().
     */
    static final int PLAY = 0, PAUSE = 1, REPEAT = 2, REPEAT_ON = 3, SHUFFLE = 4, NAME = 5, LYRICS = 6,
            DISABLED = 7, NEIGHBOUR = 8;
    /**
     * Index 0 is unused, so mantra numbers 1 and 2 index directly.
     */
    static final int[] LYRICS_TEXT = {0, R.string.mantra1lyrics, R.string.mantra2lyrics};
    static final Class<?>[] SCREEN = {null, Mantra1Activity.class, Mantra2Activity.class};

    @Parameters(name = "mantra {0}")
    public static List<Object[]> screens() {
        // NEIGHBOUR is the arrow expected to be enabled: forward on screen 1, backward on screen
        // 2; DISABLED is the opposite arrow.
        return Arrays.asList(
                new Object[] {1, new int[] {R.id.btn_play, R.id.btn_pause, R.id.btn_repeat, R.id.btn_repeaton,
                        R.id.btn_shuffle, R.id.tv_mantraname, R.id.mantraLyrics, R.id.btn_backward, R.id.btn_forward}},
                new Object[] {2, new int[] {R.id.btn_play1, R.id.btn_pause1, R.id.btn_repeat1, R.id.btn_repeat1on,
                        R.id.btn_shuffle1, R.id.tv_mantraname2, R.id.mantraLyrics1, R.id.btn_forward1,
                        R.id.btn_backward1}});
    }

    final int mantra, other;
    final int[] ids;
    AppCompatActivity screen;

    public MantraScreenTest(int mantra, int[] ids) {
        this.mantra = mantra;
        // With mantra 1 or 2, 3 - mantra gives the other screen: 1 gives 2, 2 gives 1.
        this.other = 3 - mantra;
        this.ids = ids;
    }

    @Before
    public void start() {
        Sounds.register();
        screen = Robolectric.buildActivity(SCREEN[mantra].asSubclass(AppCompatActivity.class)).setup().get();
    }

    @Test
    public void opensOnItsOwnNameWithPlayAndRepeatShown() {
        assertEquals("Shani Mantra " + mantra, text(NAME));
        assertShown(PLAY, PAUSE);
        assertShown(REPEAT, REPEAT_ON);
        assertFalse(view(DISABLED).isEnabled());
        // The disabled arrow must also be drawn faded at alpha 0.2, compared with zero tolerance.
        assertEquals(0.2f, view(DISABLED).getAlpha(), 0f);
    }

    @Test
    public void playLoopsTheMantraAndPauseSwapsBack() throws ReflectiveOperationException {
        click(PLAY);
        MediaPlayer player = player();
        Sounds.assertPlaying(player, mantra, true);
        assertEquals(screen.getString(LYRICS_TEXT[mantra]), text(LYRICS));
        assertShown(PAUSE, PLAY);

        click(PAUSE);
        assertEquals(State.PAUSED, shadowOf(player).getState());
        assertShown(PLAY, PAUSE);
    }

    @Test
    public void repeatLoopsFromTheStartAndRepeatOnPauses() throws ReflectiveOperationException {
        click(PLAY);
        MediaPlayer played = player();
        // Advancing 400 ms moves playback off zero, so the position check below shows that repeat
        // restarted from the start.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        click(REPEAT);
        MediaPlayer player = player();
        // Repeat must end the old player and play a new, looping one from position 0.
        assertEquals(State.END, shadowOf(played).getState());
        Sounds.assertPlaying(player, mantra, true);
        assertEquals(0, player.getCurrentPosition());
        assertShown(REPEAT_ON, REPEAT);
        assertShown(PAUSE, PLAY);

        click(REPEAT_ON);
        assertEquals(State.PAUSED, shadowOf(player).getState());
        assertShown(REPEAT, REPEAT_ON);
        assertShown(PLAY, PAUSE);
    }

    @Test
    public void shuffleAlternatesTheMantrasFromTheOther() throws ReflectiveOperationException {
        click(PLAY);
        MediaPlayer own = player();
        click(SHUFFLE);
        // Shuffle stops the own player (STOPPED) rather than ending it.
        assertEquals(State.STOPPED, shadowOf(own).getState());
        // Shuffle starts with the other mantra and then alternates; for example, screen 1 plays 2,
        // 1, 2. Each turn reads the non-looping song0 player. Idling one full sound length lets
        // that turn finish so the next one begins.
        for (int turn : new int[] {other, mantra, other}) {
            Sounds.assertPlaying(Sounds.player(screen, "song0"), turn, false);
            assertEquals("Shani Mantra " + turn, text(NAME));
            assertEquals(screen.getString(LYRICS_TEXT[turn]), text(LYRICS));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Sounds.LENGTH_MS));
        }
    }

    @Test
    public void theEnabledArrowOpensTheOtherScreenAndStopsTheSound() throws ReflectiveOperationException {
        click(PLAY);
        MediaPlayer player = player();
        click(NEIGHBOUR);
        assertEquals(State.END, shadowOf(player).getState());
        assertStarted(SCREEN[other]);
    }

    @Test
    public void menuItemsStopTheSoundAndOpenTheirMantra() throws ReflectiveOperationException {
        screen.findViewById(R.id.tv_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // The popup must hold exactly two items, titled by mantra number in order.
        assertEquals(2, menu.size());
        for (int i = 1; i <= 2; i++) {
            assertEquals("Shani Mantra " + i, menu.getItem(i - 1).getTitle().toString());
            click(PLAY);
            MediaPlayer player = player();
            // The listener is called directly and must return true. Each item stops the sound
            // (STOPPED) and starts its screen, including the screen already shown.
            assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i - 1)));
            assertEquals(State.STOPPED, shadowOf(player).getState());
            assertStarted(SCREEN[i]);
        }
    }

    @Test
    public void backIconAndSystemBackStopTheSoundAndOpenTheList() throws ReflectiveOperationException {
        // Both the back view and system back must end the player and open MantraList; the second
        // pass plays again on the same screen.
        for (boolean icon : new boolean[] {true, false}) {
            click(PLAY);
            MediaPlayer player = player();
            if (icon) {
                screen.findViewById(R.id.back).performClick();
            } else {
                screen.onBackPressed();
            }
            assertEquals(State.END, shadowOf(player).getState());
            assertStarted(MantraList.class);
        }
        // After both exits the screen must be finishing.
        assertTrue(screen.isFinishing());
    }

    private MediaPlayer player() throws ReflectiveOperationException {
        return Sounds.player(screen, "mp" + mantra);
    }

    /**
     * Hidden means INVISIBLE, not GONE, so a swapped-out button keeps its layout space.
     */
    private void assertShown(int shown, int hidden) {
        assertEquals(View.VISIBLE, view(shown).getVisibility());
        assertEquals(View.INVISIBLE, view(hidden).getVisibility());
    }

    /**
     * getNextStartedActivity pops the intent it returns, so each call checks the next start in
     * order.
     */
    private void assertStarted(Class<?> activity) {
        assertEquals(activity.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private View view(int which) {
        return screen.findViewById(ids[which]);
    }

    private String text(int which) {
        return ((TextView) view(which)).getText().toString();
    }

    private void click(int which) {
        view(which).performClick();
    }
}
