package com.dorvivio.android.font.hive.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontListTest {
  @Test
  public void listShowsEveryShippedFontInItsOwnTypeface() throws Exception {
    FontList activity = Launch.fontList().get();
    assertTrue(activity.getApplication() instanceof MyApp);
    assertNotNull(activity.getSupportActionBar());
    ListView list = (ListView) activity.findViewById(R.id.lvFonts);
    FontAdapter adapter = (FontAdapter) list.getAdapter();
    assertEquals(activity.getAssets().list("xml").length, adapter.getCount());
    View row = adapter.getView(0, null, list);
    TextView title = (TextView) row.findViewById(R.id.tvtitle);
    TextView sentence = (TextView) row.findViewById(R.id.tvdesc);
    assertEquals(adapter.getFont(0).fontName, title.getText().toString());
    assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.sentences))
        .contains(sentence.getText().toString().trim()));
    assertNotNull(title.getTypeface());
    assertEquals(title.getTypeface(), sentence.getTypeface());
  }
}
