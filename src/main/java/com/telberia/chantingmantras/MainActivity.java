/*
 * Plays two raw audio tracks on looping MediaPlayers, and each track has its own play, pause and
 * stop buttons. Starting one track disables its own play button and all three buttons of the other
 * track, so only one track can be started at a time. Pausing or stopping that track enables those
 * buttons again. Stop swaps in a newly created player, while pause keeps the same player and its
 * position.
 */
package com.telberia.chantingmantras;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

    /**
     * The click handlers read these fields each time they run, so after stop replaces a player,
     * the next press uses the new one.
     */
    MediaPlayer mp1, mp2;
    Button play1, stop1, pause1, play2, stop2, pause2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // create returns a player that is already prepared, so start can be called on the first
        // press without a separate prepare step.
        mp1=MediaPlayer.create(getApplicationContext(),R.raw.mantra1);
        mp2=MediaPlayer.create(getApplicationContext(),R.raw.mantra2);

        // The volume keys change the music stream while this screen is shown, even when neither
        // track is playing.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        play1 = findViewById(R.id.mantra1);
        stop1 = findViewById(R.id.stop1);
        pause1 = findViewById(R.id.pause1);

        play2 = findViewById(R.id.play2);
        stop2 = findViewById(R.id.stop2);
        pause2 = findViewById(R.id.pause2);

        // Looping is set right after start, so the track repeats until pause or stop. pause1 and
        // stop1 stay enabled because they are the only way to halt it.
        play1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp1.start();
                mp1.setLooping(true);
                play1.setEnabled(false);
                play2.setEnabled(false);
                pause2.setEnabled(false);
                stop2.setEnabled(false);
            }
        });

        stop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp1.stop();
                play1.setEnabled(true);
                play2.setEnabled(true);
                pause2.setEnabled(true);
                stop2.setEnabled(true);
                // A stopped MediaPlayer cannot start again without being prepared, so it is
                // released and a new one is created for the next play press.
                mp1.release();
                mp1 = MediaPlayer.create(getApplicationContext(), R.raw.mantra1);

            }
        });

        // Pause keeps mp1 and its position, so the next play1 press resumes from that point. The
        // other track's buttons come back just as they do after stop.
        pause1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp1.pause();
                play1.setEnabled(true);
                play2.setEnabled(true);
                pause2.setEnabled(true);
                stop2.setEnabled(true);
            }
        });
        // Does the same as play1 for the second track: it disables play2 and all of track 1's
        // buttons.
        play2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp2.start();
                mp2.setLooping(true);
                play2.setEnabled(false);
                play1.setEnabled(false);
                pause1.setEnabled(false);
                stop1.setEnabled(false);
            }
        });

        stop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp2.stop();
                play2.setEnabled(true);
                play1.setEnabled(true);
                pause1.setEnabled(true);
                stop1.setEnabled(true);
                // mp2 is released and re-created here for the same reason as mp1 in stop1.
                mp2.release();
                mp2 = MediaPlayer.create(getApplicationContext(), R.raw.mantra2);

            }
        });

        pause2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp2.pause();
                play1.setEnabled(true);
                play2.setEnabled(true);
                pause1.setEnabled(true);
                stop1.setEnabled(true);
            }
        });

    }

    /** Releases both players when the screen goes. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp1.release();
        mp2.release();
    }
}
