/*
 * Runs one screen that plays a set of bundled video tracks in a single VideoView, chosen from a
 * grid of labels, with Google Mobile Ads banners and a full-screen ad around it. On launch it
 * starts a continuous run through all eight tracks. Tapping a grid cell either restarts that run
 * ("Play All") or loops one chosen track; the tap also marks the cell and may show the full-screen
 * ad. The label strings are the shared key: the grid shows them, and both player methods switch on
 * them to pick a raw resource and a title. The Back key and the full-screen ad's close event both
 * lead to an exit-or-share dialog, and gridClick decides whether closing the ad should open it.
 */
package com.almenia.saxindo4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity_Saxindo4 extends Activity {
    /**
     * Index 0 starts the all-tracks run. The other eight labels must match the case strings in
     * playSaxo and playAll exactly, because those methods pick the video by comparing text read
     * back from the tapped cell.
     */
    static final String[] labels = {"Play All", "Music 1", "Music 2", "Music 3", "Music 4", "Music 5", "Music 6","Music 7", "Music 8"};
    private GridView gridView;
    private TextView tv_message;
    /**
     * Seek point in milliseconds passed to VideoView.seekTo when a track is prepared. At 0 the
     * player starts from the beginning; any other value seeks there and leaves playback paused.
     */
    private int position = 0;

    /**
     * Adapter position of the highlighted cell, where -1 means nothing has been tapped yet.
     */
    private int previousSelectedPosition = -1;
    private Handler handler = new Handler();
    float posisiX = 0;

    private VideoView myVideoView1;
    private MediaController mediaControls1;

    private int nomorJudul;
    /**
     * Label of the track most recently requested, read from the tapped cell's text.
     */
    private String judulSaxo;
    /**
     * Next label in the all-tracks chain, set by playAll and read back when the current track
     * completes.
     */
    private String judulSaxo2;

    private Drawable[] backgrounds;
    private LinearLayout layoutInduk;

    private int widthLayar;

    /**
     * The cell view last tapped; getView applies the highlight color to it again whenever the grid
     * rebuilds a cell.
     */
    private TextView tvCLicked;

    private InterstitialAd mInterstitialAd;
    /**
     * True after a grid tap and false after Back, so closing the full-screen ad opens the exit
     * dialog only when Back triggered it.
     */
    private boolean gridClick;

    private Animation animSlide;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_saxindo4);

        // Keeps the display on while this window is visible, so screen timeout does not interrupt
        // long videos.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        backgrounds = new Drawable[3];

        nomorJudul = 1;

        mInterstitialAd = new InterstitialAd(getApplicationContext());

        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // A freshly constructed ad is not loaded yet, so the first load is always requested here.
        if (!mInterstitialAd.isLoaded()) {

            requestNewInterstitial();
        }
        // After each close a new ad is requested, so the next show() call can find one ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
                if (!gridClick) {
                    showDialogFinish();
                }
            }
        });

        // Each banner loads its own request; onPause, onResume and onDestroy forward lifecycle
        // calls to all four.
        mAdView = findViewById(R.id.ad_view);
        mAdView.loadAd(new AdRequest.Builder().build());

        mAdView2 = findViewById(R.id.ad_view2);
        mAdView2.loadAd(new AdRequest.Builder().build());

        mAdView3 = findViewById(R.id.ad_view3);
        mAdView3.loadAd(new AdRequest.Builder().build());

        mAdView4 = findViewById(R.id.ad_view4);
        mAdView4.loadAd(new AdRequest.Builder().build());

        gridView = findViewById(R.id.gridView1);
        tv_message = findViewById(R.id.tv_message);

        // Items shown in the GridView
        final List<String> labelList = new ArrayList<String>(Arrays.asList(labels));

        // Cells use the platform one-line list item layout, whose root is a TextView; that is what
        // lets getView and onItemClick cast the view directly.
        gridView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labelList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                /// Get the item view from the GridView
                View view = super.getView(position, convertView, parent);

                TextView tv = (TextView) view;


                // Recycled views may still carry the highlight color, so each cell is reset to
                // white before the tapped cell is marked again below.
                tv.setTextColor(Color.WHITE);

                if (tvCLicked != null) {
                    tvCLicked.setTextColor(Color.parseColor("#FFC107"));
                }



                // Set the alignment
                tv.setGravity(Gravity.CENTER);

                // Set the typeface
                tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

                // Set the Text size
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                tv.setText(labelList.get(position));

                // Return the view
                return view;

            }


        });


        gridView.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("deprecation")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The label is read from the view's text rather than from the adapter, so the
                // switch statements depend on the displayed text.
                judulSaxo = ((TextView) view).getText().toString();

                // Kept so getView can restore the highlight on redraw. getChildAt indexes only
                // visible children, which is why the lookup subtracts the first visible position:
                // with cell 5 previously marked and cell 3 at the top, child 2 is reset. On a
                // first tap the index is negative, and for an off-screen cell it is out of range;
                // getChildAt returns null in both cases.
                tvCLicked = (TextView) view;


                //Cek jika sebelumnya sudah ada yang diklik, maka ubah warna teksnya
                //menjadi seperti semula
                TextView previousSelectedView = (TextView) gridView.getChildAt(previousSelectedPosition - gridView.getFirstVisiblePosition());

                //seleksi dilakukan untuk menghindari error jika belum ada yang dipilih
                //atau selnya sudah tergulir keluar layar
                if (previousSelectedView != null) {

                    previousSelectedView.setSelected(false);

                    previousSelectedView.setTextColor(Color.WHITE);
                }

                // Marked after the reset above, so tapping the marked cell again keeps it amber.
                tvCLicked.setTextColor(Color.parseColor("#FFC107"));

                // Stored only after the old cell is reset, so the next tap clears this one.
                previousSelectedPosition = position;

                playSaxo(judulSaxo);

                // Set after playback starts, so closing the ad shown below returns straight to the
                // player instead of opening the exit dialog.
                gridClick = true;

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

            }
        });

        // Must be looked up before playAll, which uses this view immediately.
        myVideoView1 = findViewById(R.id.video_view1);

        judulSaxo = "Music 1";

        // Playback starts on launch with the all-tracks run from the first label, without waiting
        // for a tap.
        playAll(judulSaxo);

        // Repeats the title that playAll already set for the first label.
        tv_message.setText("Title : Story of my life - Electric guitar 1");

    }

    /**
     * Converts density-independent pixels to pixels for this activity's display and truncates
     * toward zero: at a density of 1.5, 15 dp gives 22.5, and 22 is returned.
     */
    public static int getPixelsFromDPs(Activity activity, int dps){
        Resources r = activity.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r.getDisplayMetrics());
    }



    /**
     * Opens the system chooser with a plain-text send intent carrying the store page address;
     * share2 builds the same intent for the exit dialog.
     */
    public void share(View view){

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        String message = "https://play.google.com/store/apps/details?id=com.sampledev.story.of.my.life";

        // Add data to the intent, the receiving app will decide
        // which takes action
        share.putExtra(Intent.EXTRA_TEXT, message);

        startActivity(Intent.createChooser(share, "Share STORY OF MY LIFE"));
    }


    /**
     * Opens a market: search URI, handled by whichever installed app claims that scheme.
     */
    public void otherApps(View view){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://search?q=sampledev"));
        startActivity(i);
    }


    /** Create a new ad request and load the new ad. */
    private void requestNewInterstitial() {
        // A default request with no options; each call starts a fresh load into the same
        // interstitial object.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Plays one entry on repeat, or restarts the all-tracks run for the Play All label. For a
     * music label it loads the matching raw resource and title, then loops it. Looping suppresses
     * the completion event that playAll relies on, so a single track keeps repeating.
     */
    public void playSaxo(String judul) {
        if (judul.equals("Play All")) {
            // Resets the shared label so the run starts again from the first track.
            judulSaxo = "Music 1";
            playAll(judulSaxo);
        }
        else {
            // The controller is created once and reused for every later track change, in either
            // mode.
            if (mediaControls1 == null) {
                mediaControls1 = new MediaController(MainActivity_Saxindo4.this);
            }

            try {
                mediaControls1.setAnchorView(myVideoView1);
                myVideoView1.setMediaController(mediaControls1);

                // Cases must match the grid labels. A label with no case leaves the previous
                // video loaded.
                switch (judul) {
                    case "Music 1":
                        myVideoView1.setVideoURI(Uri
                                .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life));
                        tv_message.setText("Title : Story of my life - Electric guitar 1");
                        break;
                    case "Music 2":
                        myVideoView1.setVideoURI(Uri
                                .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life_violin));
                        tv_message.setText("Title : Story of my life - Violin");
                        break;
                    case "Music 3":
                        myVideoView1.setVideoURI(Uri
                                .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life_saxophone));
                        tv_message.setText("Title : Story of my life - Saxophone");
                        break;
                    case "Music 4":
                        myVideoView1.setVideoURI(Uri
                                .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life_piano_midi));
                        tv_message.setText("Title : Story of my life - Piano midi");
                        break;
                    case "Music 5":
                        myVideoView1.setVideoURI(Uri
                                .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life_guitar3));
                        tv_message.setText("Title : Story of my life - Acoustic guitar");
                        break;
                    case "Music 6":
                        myVideoView1.setVideoURI(Uri
                                .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life_guitar2));
                        tv_message.setText("Title : Story of my life - Electric guitar 2");
                        break;
                    case "Music 7":
                        myVideoView1.setVideoURI(Uri
                                .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life_flute));
                        tv_message.setText("Title : Story of my life - Flute");
                        break;
                    case "Music 8":
                        myVideoView1.setVideoURI(Uri
                                .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life_harmonica));
                        tv_message.setText("Title : Story of my life - Harmonica");
                        break;
                }


            } catch (Exception e) {


            }

            // Setting the prepared listener replaces the previous one, so only the most recently
            // chosen mode's settings apply to the next prepare.
            myVideoView1.requestFocus();
            myVideoView1.setOnPreparedListener(new OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // Looping is set on the player just prepared for this URI, so each newly
                    // chosen track loops on its own.
                    mp.setLooping(true);
                    myVideoView1.seekTo(position);
                    if (position == 0) {
                        myVideoView1.start();
                    } else {
                        myVideoView1.pause();
                    }
                }
            });
        }
    }
    /**
     * Plays the given label once, then chains to the next, wrapping from Music 8 back to Music 1,
     * so the run continues until another choice replaces it. For example, "Music 3" loads the
     * saxophone track and stores "Music 4"; on completion that label is passed back into this
     * method. A label with no case leaves both the video and judulSaxo2 unchanged.
     */
    public void playAll(String judul) {


        if (mediaControls1 == null) {
            mediaControls1 = new MediaController(MainActivity_Saxindo4.this);
        }

                // Any exception while attaching the controller or setting the URI is caught and
                // discarded, so focus and the prepared listener are still set afterwards.
                try {
                    mediaControls1.setAnchorView(myVideoView1);
                    myVideoView1.setMediaController(mediaControls1);

                    switch (judul) {
                        case "Music 1":
                            judulSaxo2 = "Music 2";
                            myVideoView1.setVideoURI(Uri
                                    .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life));
                            tv_message.setText("Title : Story of my life - Electric guitar 1");
                            break;
                        case "Music 2":
                            judulSaxo2 = "Music 3";
                            myVideoView1.setVideoURI(Uri
                                    .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life_violin));
                            tv_message.setText("Title : Story of my life - Violin");
                            break;
                        case "Music 3":
                            judulSaxo2 = "Music 4";
                            myVideoView1.setVideoURI(Uri
                                    .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life_saxophone));
                            tv_message.setText("Title : Story of my life - Saxophone");
                            break;
                        case "Music 4":
                            judulSaxo2 = "Music 5";
                            myVideoView1.setVideoURI(Uri
                                    .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life_piano_midi));
                            tv_message.setText("Title : Story of my life - Piano midi");
                            break;
                        case "Music 5":
                            judulSaxo2 = "Music 6";
                            myVideoView1.setVideoURI(Uri
                                    .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life_guitar3));
                            tv_message.setText("Title : Story of my life - Acoustic guitar");
                            break;
                        case "Music 6":
                            judulSaxo2 = "Music 7";
                            myVideoView1.setVideoURI(Uri
                                    .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life_guitar2));
                            tv_message.setText("Title : Story of my life - Electric guitar 2");
                            break;
                        case "Music 7":
                            judulSaxo2 = "Music 8";
                            myVideoView1.setVideoURI(Uri
                                    .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life_flute));
                            tv_message.setText("Title : Story of my life - Flute");
                            break;
                        case "Music 8":
                            judulSaxo2 = "Music 1";
                            myVideoView1.setVideoURI(Uri
                                    .parse("android.resource://" + getPackageName() + "/" + R.raw.story_of_my_life_harmonica));
                            tv_message.setText("Title : Story of my life - Harmonica");
                            break;
                    }
                } catch (Exception e) {



                }

                myVideoView1.requestFocus();
                myVideoView1.setOnPreparedListener(new OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {

                        // Unlike playSaxo, this path sets no looping, which is what lets the
                        // completion event below fire.
                        myVideoView1.seekTo(position);
                        if (position == 0) {
                            myVideoView1.start();
                        } else {
                            myVideoView1.pause();
                        }
                        // When a track ends, continue with the next one
                        mp.setOnCompletionListener(new OnCompletionListener() {
                            // Registered on each newly prepared player, so every track in the run
                            // gets its own link to the next label.
                            public void onCompletion(MediaPlayer mp) {
                                playAll(judulSaxo2);
                            }
                        });
                    }
                });
        }

    /**
     * The banner views found in onCreate; the lifecycle methods check each one for null before
     * forwarding pause, resume and destroy.
     */
    private AdView mAdView;
    private AdView mAdView2;
    private AdView mAdView3;
    private AdView mAdView4;

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // Banners are paused before the superclass call and, in onResume, resumed after it, so
        // they are inactive whenever the activity is not in the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }
        if (mAdView2 != null) {
            mAdView2.pause();
        }
        if (mAdView3 != null) {
            mAdView3.pause();
        }
        if (mAdView4 != null) {
            mAdView4.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        if (mAdView2 != null) {
            mAdView2.resume();
        }
        if (mAdView3 != null) {
            mAdView3.resume();
        }
        if (mAdView4 != null) {
            mAdView4.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Banners are released before the superclass tears the activity down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdView2 != null) {
            mAdView2.destroy();
        }
        if (mAdView3 != null) {
            mAdView3.destroy();
        }
        if (mAdView4 != null) {
            mAdView4.destroy();
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back never closes the activity directly. With an ad ready it shows the ad, and
        // onAdClosed then opens the dialog because gridClick is false; otherwise the dialog opens
        // at once.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            gridClick = false;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            else {
                showDialogFinish();
            }

            // Consumed, so the activity stays open for the dialog's choice.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDialogFinish() {
        // Builds the exit-or-share prompt. Because it is cancelable, Back or a tap outside
        // dismisses it with neither action and leaves the activity open.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_Saxindo4.this, R.style.AlertDialogStyle);
        builder.setTitle("NAKED");
        builder.setMessage("Do you want to EXIT or SHARE ?");
        builder.setCancelable(true);

        builder.setPositiveButton("SHARE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismisses the dialog before starting the chooser activity.
                        dialog.cancel();
                        share2();
                    }
                });
        builder.setNegativeButton("EXIT",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The only call to finish in this class, so choosing EXIT is how this
                        // screen closes.
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Same send intent as share, but without the View parameter, so the dialog button can call it.
     */
    private void share2() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        String message = "https://play.google.com/store/apps/details?id=com.sampledev.story.of.my.life";

        // Add data to the intent, the receiving app will decide
        // which takes action
        share.putExtra(Intent.EXTRA_TEXT, message);

        startActivity(Intent.createChooser(share, "Share STORY OF MY LIFE"));
    }
}
