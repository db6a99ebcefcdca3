/*
 * Main screen: it loads font descriptions from XML assets on a background task, lists them, and
 * opens a preview when one is tapped. LoadFontsTask parses every file under assets/xml with one
 * FontsXmlParser, then on the UI thread binds a FontAdapter to the shared fontList field and sends
 * item clicks to FontPreview. A rate-the-app prompt keeps its state in DbAdapter: saveRateAnswer
 * stores a timestamp with an answer, and two reads take the first column of a stored row.
 * showRateDialog uses that string to decide whether to prompt or finish. rateAnswer records which
 * path opened the prompt, Back or the timed check.
 */
package com.dorvivio.android.font.hive.zombie;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.dorvivio.android.font.hive.zombie.ads.InterstitialAdManager;
import com.dorvivio.android.font.hive.zombie.database.DbAdapter;

public class FontList extends AppCompatActivity {
  public static final String TAG = FontList.class.getSimpleName();
  Toolbar toolbar;
  Dialog rateDialog;
  Button rateButton;
  Button cancelButton;
  List<FontInfo> fontList;
  private Menu optionsMenu;

  private DbAdapter database;
  /**
   * Set to YES before the prompt that Back opens and to NO before the timed prompt; the cancel
   * button finishes the activity only when it is YES.
   */
  private String rateAnswer = "NO";
  public final String packageName = "com.dorvivio.android.font.hive.zombie";

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fontlist);

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    LoadFontsTask fontTask = new LoadFontsTask();
    // Parsing runs off the UI thread; fontList is written there and read in onPostExecute, so it
    // is null until the task has finished its background work.
    fontTask.execute(new String[]{""});
  }

  @Override protected void onResume() {
    super.onResume();
    InterstitialAdManager.getInstance();
    // FontPreview later shows the ad from this manager only if isLoaded() reports true at that
    // moment.
    InterstitialAdManager.loadInterstitial(this);
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    // Saved so that a Menu key release in onKeyUp can fire a menu action; it stays null until the
    // menu is created.
    optionsMenu = menu;
    return super.onCreateOptionsMenu(menu);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override protected void onRestoreInstanceState(Bundle savedState) {
    super.onRestoreInstanceState(savedState);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Handled items report true, and all others go to the superclass.
    boolean retval = true;

    switch (item.getItemId()) {
      case R.id.menuitemdisplaysettings:
        startActivity(createDisplaySettingsIntent());
        break;
      case R.id.menuitemrateme:

        startActivity(createRateIntent());
        break;
      default:
        retval = super.onOptionsItemSelected(item);
        break;
    }
    return retval;
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    boolean retval = true;
    // Every branch ends by delegating to the superclass; only the Menu key first fires the
    // menu_mindie action.
    switch (event.getAction()) {
      case KeyEvent.ACTION_UP:
        switch (keyCode) {
          case KeyEvent.KEYCODE_MENU:
            if (optionsMenu != null) {
              // Skipped when the options menu has not been created yet.
              optionsMenu.performIdentifierAction(R.id.menu_mindie, 0);
            }
            retval = super.onKeyUp(keyCode, event);
            break;
          case KeyEvent.KEYCODE_BACK:
            retval = super.onKeyUp(keyCode, event);
            break;
          default:
            retval = super.onKeyUp(keyCode, event);
            break;
        }
        break;
      default:
        retval = super.onKeyUp(keyCode, event);
        break;
    }
    return retval;
  }

  private Intent createDisplaySettingsIntent() {
    String deviceName = getDeviceName();
    String screenTitle = deviceName.toUpperCase(Locale.ENGLISH);
    Intent retval = new Intent();
    // Opens the system display settings, and NEW_TASK starts them in their own task.
    retval.setAction(Settings.ACTION_DISPLAY_SETTINGS);
    retval.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return retval;
  }

  public String getDeviceName() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    // The prefix check avoids naming the maker twice and is case-sensitive: maker "acme" with
    // model "X1" gives "Acme X1", and model "acme X1" gives "Acme X1".
    if (model.startsWith(manufacturer)) {
      return capitalize(model);
    } else {
      return capitalize(manufacturer) + " " + model;
    }
  }

  private String capitalize(String s) {
    // Null or empty input yields an empty string; only the first character is upper-cased and the
    // rest is kept as is.
    if (s == null || s.length() == 0) {
      return "";
    }
    char first = s.charAt(0);
    if (Character.isUpperCase(first)) {
      return s;
    } else {
      return Character.toUpperCase(first) + s.substring(1);
    }
  }

  private Intent createRateIntent() {
    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.dorvivio.android.font.hive.zombie");
    Intent retval = new Intent(Intent.ACTION_VIEW);
    retval.setData(uri);
    return retval;
  }

  @Override public void onBackPressed() {
    // Back never leaves directly: the stored value goes to showRateDialog, which either shows the
    // prompt or finishes.
    database = new DbAdapter(getApplicationContext());
    database.open();
    String dateString = "";
    Cursor cursor = database.getPlays();
    if (cursor.moveToFirst() && cursor != null) {
      if (cursor.moveToFirst()) {
        if (cursor.getCount() > 0) {
          // Only the first column of the first row is used; with no row or a null value the string
          // stays empty, which makes showRateDialog show the prompt.
          String s = cursor.getString(0);
          if (s != null) {
            dateString = s;
          }
        }
      }
    }
    database.close();
    // Marks this prompt as opened by Back, so closing it with the cancel button also finishes the
    // activity.
    rateAnswer = "YES";
    showRateDialog(dateString);
  }

  /**
   * Returns the first column of the first row from getNotNowTime, or an empty string when there is
   * none, so it never returns null.
   */
  private String getStoredRateAnswer() {
    String retval = "";
    database = new DbAdapter(getApplicationContext());
    database.open();
    Cursor cursor = database.getNotNowTime();
    if (cursor.moveToFirst() && cursor != null) {
      if (cursor.moveToFirst()) {
        if (cursor.getCount() > 0) {
          String s = cursor.getString(0);
          if (s != null) {
            retval = s;
          }
        }
      }
    }
    database.close();
    return retval;
  }

  private void showRateDialog(String dateString) {
    rateDialog = new Dialog(this, android.R.style.Theme_Translucent);
    rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    rateDialog.setContentView(R.layout.please_rate_me);
    // The dialog is not cancelable, so Back and touches outside it do nothing; only its two
    // buttons close it.
    rateDialog.setCancelable(false);

    rateButton = (Button) rateDialog.findViewById(R.id.appirater_rate_button);
    rateButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        saveRateAnswer("SURE");
        rateDialog.dismiss();

        try {
          // Tries the store app first and falls back to the web URL when no activity handles the
          // market: scheme.
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dorvivio.android.font.hive.zombie")));
        }
        catch (ActivityNotFoundException ani) {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dorvivio.android.font.hive.zombie")));
        }
      }
    });
    cancelButton = (Button) rateDialog.findViewById(R.id.appirater_cancel_button);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        rateDialog.dismiss();
        saveRateAnswer("NOTNOW");
        // Only the prompt opened by Back closes the activity; the timed prompt is just dismissed.
        if (rateAnswer.equals("YES")) {
          finish();
        } else if (rateAnswer.equals("NO")) {
        }
      }
    });
    // Ask again unless the user has already given a final answer
    if (dateString.equals("")) {
      rateDialog.show();
    } else if (dateString.equals("NOTNOW")) {
      rateDialog.show();
    } else {
      // Any other value, such as a stored SURE, finishes the activity and also runs the default
      // Back handling.
      finish();
      super.onBackPressed();
    }
  }

  private void saveRateAnswer(String answer) {
    database = new DbAdapter(getApplicationContext());
    database.open();
    try {
      String dateString = "";
      // minutesSinceDate parses with the same pattern, so the two must change together.
      SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS");
      Date date = new Date();
      dateString = formatter.format(date);
      // Stores the current timestamp together with the answer.
      database.savePlay(dateString, answer);
      database.close();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Formats and reparses the current time so both dates lose the same detail to the pattern.
   * convert truncates: 10:00:00.000 to 10:02:30.000 is 150000 ms, which gives 2. A string that
   * fails to parse is caught here and yields 0.
   */
  private long minutesSinceDate(String argDateString) throws ParseException {
    long minutesSince = 0;
    Date currentDate = null;
    Date previousDate = null;

    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS");
    try {
      long timePast = 0;
      previousDate = formatter.parse(argDateString);
      currentDate = formatter.parse(formatter.format(new Date()));
      timePast = currentDate.getTime() - previousDate.getTime();
      minutesSince = TimeUnit.MINUTES.convert(timePast, TimeUnit.MILLISECONDS);
    }
    catch (ParseException e) {
      e.printStackTrace();
    }
    return minutesSince;
  }

  /**
   * A raw AsyncTask: doInBackground parses and onPostExecute binds on the UI thread; the progress
   * dialog shown in onPreExecute is dismissed in showFonts.
   */
  class LoadFontsTask extends AsyncTask {
    ProgressDialog progressDialog = null;

    @Override protected Object doInBackground(Object[] params) {
      // This works because execute received a String[], which varargs passes through as the array
      // itself; a plain Object[] would throw ClassCastException.
      return loadFonts((String[]) params);
    }

    @Override protected void onPostExecute(Object result) {
      // loadFonts always returns null, so this cast is of null.
      showFonts((Void) result);
    }

    @Override protected void onPreExecute() {
      super.onPreExecute();
      progressDialog = new ProgressDialog(FontList.this);
      progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_medium));
      progressDialog.setIndeterminate(true);
      progressDialog.setMessage(getResources().getString(R.string.loading));
      progressDialog.show();
    }

    protected Void loadFonts(String... params) {
      FontsXmlParser parser = new FontsXmlParser();

      String[] list;
      try {
        // list("xml") gives each entry directly under assets/xml, and all of them are parsed into
        // the same parser, so fonts add up across files. An IOException ends the loop but keeps
        // the fonts parsed so far.
        list = getAssets().list("xml");
        for (String name : list) {

          InputStream in = getAssets().open("xml/" + name);
          parser.parse(in);
        }
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }

      // This is the parser's own list, and the adapter and click listener below share it.
      fontList = parser.getFonts();
      return null;
    }

    protected void showFonts(Void result) {
      super.onPostExecute(result);

      try {
        FontAdapter fontadapter = new FontAdapter(getApplicationContext(), R.layout.fonts_listitem, fontList);
        final ListView listview = (ListView) findViewById(R.id.lvFonts);

        listview.setAdapter(fontadapter);

        // Open the preview for the clicked font
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {

            // The position indexes fontList directly, the same list the adapter displays.
            FontInfo selected = fontList.get(position);

            Intent fontPreviewActivity = new Intent(FontList.this, FontPreview.class);
            // The extra keys fontName and ttf must match the ones FontPreview reads.
            fontPreviewActivity.putExtra("fontName", selected.getFontName());
            fontPreviewActivity.putExtra("ttf", selected.getTtfFile());
            startActivity(fontPreviewActivity);
          }
        });

        progressDialog.dismiss();
        progressDialog = null;

        // Timed prompt: once more than one whole minute, at least 120000 ms, has passed since the
        // stored value, the prompt appears again in NOTNOW mode. An empty stored value fails to
        // parse, gives 0, and shows nothing.
        String notNowTime = getStoredRateAnswer();
        long lngResult;

        if (notNowTime != null) {
          try {
            lngResult = minutesSinceDate(notNowTime);
            if (lngResult > 1) {
              // NO makes the cancel button only dismiss the dialog, so the list stays open.
              rateAnswer = "NO";
              showRateDialog("NOTNOW");
            }
          }
          catch (ParseException pex) {
            pex.printStackTrace();
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Collects FontInfo entries across parse calls, at most one per XML file. Each entry takes the
   * displayname attribute of the first font element and the text of the last filename element in
   * the first file element.
   */
  class FontsXmlParser {
    private final List<FontInfo> fonts = new ArrayList<FontInfo>();

    private DocumentBuilderFactory factory;
    private DocumentBuilder builder;

    public FontsXmlParser() {
    }

    public String getElementText(Element element) {
      Node node = element.getFirstChild();
      // Returns "?" when the element is empty or its first child is not text, for example a nested
      // element.
      String text = "?";
      if (node instanceof CharacterData) {
        text = ((CharacterData) node).getData();
      }

      return text;
    }

    public List<FontInfo> getFonts() {
      return this.fonts;
    }

    public void parse(InputStream in) {
      factory = DocumentBuilderFactory.newInstance();
      try {
        builder = factory.newDocumentBuilder();
        builder.isValidating();
        // A null systemId leaves relative references in the XML unresolvable.
        Document doc = builder.parse(in, null);
        doc.getDocumentElement().normalize();
        // Only the first font element is read; its displayname attribute becomes the font name, or
        // an empty string if it is absent.
        Node nNode = doc.getElementsByTagName("font").item(0);
        Element eElement = (Element) nNode;
        String displayName = "";
        if (eElement.hasAttributes()) {
          Node m = eElement.getAttributes().getNamedItem("displayname");
          if (m != null) {
            displayName = m.getTextContent();
          }
        }

        NodeList nList = doc.getElementsByTagName("file");
        // The loop runs once, so only the first file element becomes a font.
        for (int j = 0; j < 1; j++) {
          Node n = nList.item(j);
          eElement = (Element) n;
          NodeList nl = eElement.getElementsByTagName("filename");
          String fontFilename = "";
          // Each filename element overwrites the one before, so the last one wins; with none, the
          // file name stays empty.
          for (int l = 0; l < nl.getLength(); l++) {
            Node l2 = nl.item(l);
            eElement = (Element) l2;
            fontFilename = getElementText(eElement);
          }

          // The filename text serves as both ttfFile and fileName; the preview name appends .png,
          // so "a.ttf" gives "a.ttf.png".
          FontInfo font = new FontInfo(displayName, fontFilename, fontFilename, fontFilename + ".png");
          fonts.add(font);
          Log.d("FontsParser", font.toString());
        }

      } catch (ParserConfigurationException e) {
        e.printStackTrace();
      } catch (IOException ex) {
        ex.printStackTrace();
      } catch (SAXException ex) {
        ex.printStackTrace();
      }
    }
  }
}
