/*
 * Player screen for the first mantra, built on two MediaPlayers. mp1 plays mantra1 on a loop when
 * play or repeat is pressed. song0 plays the two raw tracks in turn once shuffle is pressed,
 * driven by loadsong and the completion listener it attaches. The paired buttons (play and pause,
 * repeat and repeaton) are swapped by visibility to show which action comes next, and each handler
 * that starts one player first stops the other one. Forward opens Mantra2Activity on top of this
 * screen, while the back arrow and the back key open MantraList and finish this screen.
 */
package com.telberia.chantingmantras;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

public class Mantra1Activity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener{

    MediaPlayer mp1,song0;
    Button play1, pause1, forward1, backward1, repeat1, shuffle1, repeaton1;
    ImageView back1, menu;
    TextView mantraName, mlyrics;
    /**
     * This is the track number loadsong plays when song0 finishes: 1 is mantra1 and 2 is mantra2.
     * It stays 0 until shuffle runs.
     */
    int track = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mantra1);

        // The status bar colour calls need API 21, so older devices keep the theme's default bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // song0 starts as an empty player with no track. loadsong replaces it with a player built
        // from a raw track.
        song0 = new MediaPlayer();

        play1 = findViewById(R.id.btn_play);
        pause1 = findViewById(R.id.btn_pause);
        forward1 = findViewById(R.id.btn_forward);
        backward1 = findViewById(R.id.btn_backward);
        back1 = findViewById(R.id.back);
        mantraName = findViewById(R.id.tv_mantraname);
        repeat1 = findViewById(R.id.btn_repeat);
        shuffle1 = findViewById(R.id.btn_shuffle);
        repeaton1 = findViewById(R.id.btn_repeaton);
        mlyrics = findViewById(R.id.mantraLyrics);
        menu = findViewById(R.id.tv_menu);

        mantraName.setText("Shani Mantra 1");

        // backward1 gets no click listener on this screen. Disabling it and setting its opacity to
        // 20% marks it as unavailable.
        backward1.setEnabled(false);
        
        backward1.setAlpha(0.2f);
        pause1.setVisibility(View.INVISIBLE);
        repeaton1.setVisibility(View.INVISIBLE);

        mp1 = MediaPlayer.create(getApplicationContext(), R.raw.mantra1);
        // Repeat builds a new player with stop, release and create, so looping always starts at
        // position 0. For example, if playback was paused at 30 seconds, repeat starts again from
        // 0.
        repeat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeat1.setVisibility(View.INVISIBLE);
                repeaton1.setVisibility(View.VISIBLE);
                song0.stop();
                mp1.stop();
                mantraName.setText("Shani Mantra 1");
                mlyrics.setText(R.string.mantra1lyrics);
                play1.setVisibility(View.INVISIBLE);
                pause1.setVisibility(View.VISIBLE);
                mp1.release();
                mp1 = MediaPlayer.create(getApplicationContext(), R.raw.mantra1);
                mp1.start();
                mp1.setLooping(true);
            }
        });

        // Turning repeat off only pauses mp1, and the looping flag stays set. Play and repeat
        // build a new player anyway.
        repeaton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeat1.setVisibility(View.VISIBLE);
                repeaton1.setVisibility(View.INVISIBLE);
                mp1.pause();
                play1.setVisibility(View.VISIBLE);
                pause1.setVisibility(View.INVISIBLE);
            }
        });

        // Play always re-creates mp1, so it starts the track from the beginning instead of
        // resuming after a pause. The title and lyrics are reset in case shuffle changed them.
        play1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                song0.stop();
                repeat1.setVisibility(View.VISIBLE);
                repeaton1.setVisibility(View.INVISIBLE);
                mantraName.setText("Shani Mantra 1");
                mlyrics.setText(R.string.mantra1lyrics);
                mp1.release();
                mp1 = MediaPlayer.create(getApplicationContext(), R.raw.mantra1);
                mp1.start();
                mp1.setLooping(true);
                play1.setVisibility(View.INVISIBLE);
                pause1.setVisibility(View.VISIBLE);
            }
        });

        // Forward leaves mp1 as a new, unstarted player before it opens the second screen. This
        // activity is not finished, so it stays below that screen in the back stack.
        forward1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeat1.setVisibility(View.VISIBLE);
                repeaton1.setVisibility(View.INVISIBLE);
                mp1.stop();
                song0.stop();
                mp1.release();
                mp1 = MediaPlayer.create(getApplicationContext(), R.raw.mantra1);
                play1.setVisibility(View.VISIBLE);
                pause1.setVisibility(View.INVISIBLE);
                Intent next = new Intent(Mantra1Activity.this, Mantra2Activity.class);
                startActivity(next);
            }
        });

        // Shuffle hands playback to song0, starting with mantra2, so the title and lyrics switch
        // to it. mp1 is only stopped here; play or repeat later rebuild it.
        shuffle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                song0.stop();
                play1.setVisibility(View.INVISIBLE);
                pause1.setVisibility(View.VISIBLE);
                repeat1.setVisibility(View.VISIBLE);
                repeaton1.setVisibility(View.INVISIBLE);
                mp1.stop();
                loadsong(2);
            }
        });

        pause1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                song0.stop();
                repeat1.setVisibility(View.VISIBLE);
                repeaton1.setVisibility(View.INVISIBLE);
                mp1.pause();
                play1.setVisibility(View.VISIBLE);
                pause1.setVisibility(View.INVISIBLE);
            }
        });

        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                song0.stop();
                repeat1.setVisibility(View.VISIBLE);
                repeaton1.setVisibility(View.INVISIBLE);
                mp1.stop();
                mp1.release();
                mp1 = MediaPlayer.create(getApplicationContext(), R.raw.mantra1);
                Intent back = new Intent(Mantra1Activity.this, MantraList.class);
                startActivity(back);
                finish();
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });
    }

    /**
     * A new PopupMenu is built on every tap. It is anchored to the tapped view, filled from
     * shani_menu, and uses this activity as its item listener.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.shani_menu, popup.getMenu());
        popup.show();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Each known item stops both players and starts the chosen screen without finishing this
        // one. Returning true marks the click as handled, and any other id returns false.
        switch (item.getItemId()) {
            case R.id.mantra1:
                mp1.stop();
                song0.stop();
                Intent mantra1 = new Intent(this, Mantra1Activity.class);
                startActivity(mantra1);
                return true;
            case R.id.mantra2:
                mp1.stop();
                song0.stop();
                Intent mantra2 = new Intent(this, Mantra2Activity.class);
                startActivity(mantra2);
                return true;
            default:
                return false;
        }
    }

    /**
     * Plays track 1 (mantra1) or track 2 (mantra2) on song0. It releases the old song0 first,
     * updates the title and lyrics, and stores the other number in track. song0 does not loop, so
     * its completion listener calls loadsong(track) and the two tracks alternate. For example,
     * shuffle calls loadsong(2): mantra2 plays and track becomes 1; when it ends, loadsong(1)
     * plays mantra1 and track becomes 2. This continues until a button stops song0.
     */
    void loadsong(int trackToPlay) {

        if(trackToPlay==1) {
            song0.release();
            song0 = MediaPlayer.create(this, R.raw.mantra1);
            mantraName.setText("Shani Mantra 1");
            mlyrics.setText(R.string.mantra1lyrics);
            song0.start();
            track=2;

        } else if(trackToPlay==2) {
            song0.release();
            song0 = MediaPlayer.create(this, R.raw.mantra2);
            mantraName.setText("Shani Mantra 2");
            mlyrics.setText(R.string.mantra2lyrics);
            song0.start();
            track=1;
        } else if (trackToPlay>2 ){
            song0.stop();
        }

        // The listener is attached after the branch so that it lands on whichever player song0 now
        // holds, since each new player needs its own listener.
        song0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer finished) {
                // The finished player is stopped, and loadsong releases it before it creates the
                // next one.
                finished.stop();
                loadsong(track);
            }
        });
    }

    /**
     * Back opens the list explicitly and finishes this screen. Both players are stopped first so
     * no audio carries over.
     */
    @Override
    public void onBackPressed() {
        mp1.stop();
        song0.stop();
        mp1.release();
        mp1 = MediaPlayer.create(getApplicationContext(), R.raw.mantra1);
        Intent back = new Intent(Mantra1Activity.this, MantraList.class);
        startActivity(back);
        finish();
    }

    /** Releases both players when the screen goes, after back or when the system destroys it. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp1.release();
        song0.release();
    }
}
