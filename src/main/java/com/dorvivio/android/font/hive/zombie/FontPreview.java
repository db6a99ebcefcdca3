/*
 * Shows one font: it takes the font name and ttf file name from the launching intent's extras,
 * loads the typeface from assets/fonts, and applies it to a random letter and five text views. It
 * also decides whether to show an interstitial ad, using a counter kept in MyApp, so the count
 * carries across preview screens for the life of the process.
 */
package com.dorvivio.android.font.hive.zombie;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dorvivio.android.font.hive.zombie.ads.InterstitialAdManager;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.util.Random;

public class FontPreview extends AppCompatActivity {
  TextView titleView;
  TextView lineOneView;
  TextView lineTwoView;
  TextView lineThreeView;
  TextView lineFourView;
  Toolbar toolbar;
  InputStream fontStream = null;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.profile);

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    titleView = (TextView) findViewById(R.id.textView11);
    lineOneView = (TextView) findViewById(R.id.textView2);
    lineTwoView = (TextView) findViewById(R.id.textView3);
    lineThreeView = (TextView) findViewById(R.id.textView4);
    lineFourView = (TextView) findViewById(R.id.textView5);

    Resources r = getResources();
    int padding = (int) (16.0F * r.getDisplayMetrics().density);

    final TextView letterview = (TextView) findViewById(R.id.textView1);

    // getExtras returns null when the intent has none, so this activity must be started with the
    // fontName and ttf extras, as FontList does.
    Bundle extras = getIntent().getExtras();

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    String fontName = extras.getString("fontName");
    getSupportActionBar().setTitle(fontName);

    getRandomSentence();
    String letter = getRandomLetter();
    String fontFileName = extras.getString("ttf");

    Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName);

    letterview.setTypeface(tf);
    letterview.setText(letter);

    titleView.setTypeface(tf);
    lineOneView.setTypeface(tf);
    lineTwoView.setTypeface(tf);
    lineThreeView.setTypeface(tf);
    lineFourView.setTypeface(tf);

    InterstitialAdManager ins = InterstitialAdManager.getInstance();
    MyApp myState = (MyApp) getApplication();
    int counter = myState.getLaunchCount();
    // Show the interstitial on the first preview and on even previews from 2 to 6
    if (counter == 0) {
      InterstitialAd interstitial = InterstitialAdManager.getInterstitialAd();
      // The counter moves on at an eligible count only when the ad actually shows, so an unloaded
      // ad keeps the count and the next preview tries again. Trace: 0 shows and becomes 1, 1
      // becomes 2, 2 shows and becomes 3, and so on up to 6, which shows and becomes 7; 7 becomes
      // 8, and from 8 on no ad shows.
      if (interstitial.isLoaded()) {
        interstitial.show();
        myState.setLaunchCount(++counter);
      }
    } else if ((counter >= 2) && (isEven(counter)) && ( counter < 8))  {
      InterstitialAd interstitial = InterstitialAdManager.getInterstitialAd();
      if (interstitial.isLoaded()) {
        interstitial.show();
        myState.setLaunchCount(++counter);
      }
    } else {
      myState.setLaunchCount(++counter);
    }
  }

  private boolean isEven(int i) {
    return (i % 2 == 0);
  }

  public String getRandomSentence() {
    Random generator = new Random();
    String[] sentences = getResources().getStringArray(R.array.sentences);
    return sentences[generator.nextInt(sentences.length)] + "  ";
  }

  public String getRandomLetter() {
    Random generator = new Random();
    String[] letters = getResources().getStringArray(R.array.letters);
    // nextInt(length) picks 0 to length-1, and one trailing space is appended.
    return letters[generator.nextInt(letters.length)] + " ";
  }
}
