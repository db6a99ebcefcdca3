/*
 * Backs a ListView with FontInfo entries; each row shows the font's name and a random sample
 * sentence, both drawn in that font. The adapter keeps the list it was given, and getCount,
 * getItem and getView all index into it. Each getView call loads the typeface again from
 * assets/fonts and picks a new sentence, so a row scrolled back into view can show different text.
 */
package com.dorvivio.android.font.hive.zombie;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FontAdapter extends ArrayAdapter {

 private List<FontInfo> fonts = new ArrayList<FontInfo>();
 private LayoutInflater inflater;
 private Context context;

 public FontAdapter(Context context, int textViewResourceId, List objects) {
  super(context, textViewResourceId, objects);
     inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
     this.context = context;
     // getCount and getFont read this field rather than the superclass's storage.
     fonts = objects;
 }

 @Override
 public int getCount() {
  return fonts.size();
 }

 public FontInfo getFont(int index) {
  return this.fonts.get(index);
 }

 @Override
 public Object getItem(int position) {
  return getFont(position);
 }

 class ViewHolder {
  TextView titleView;
  TextView descriptionView;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  // Every row is inflated anew; recycled views are not reused
  ViewHolder view = null;
  if (view == null) {
   view = new ViewHolder();
   convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row, parent, false);
   view.titleView = (TextView) convertView.findViewById(R.id.tvtitle);
   view.descriptionView = (TextView) convertView.findViewById(R.id.tvdesc);
   convertView.setTag(view);
  }
  FontInfo font = getFont(position);
  String randomSentence = getRandomSentence();

  view.titleView.setText(font.fontName);
  String fontFileName = font.ttfFile;
  // A typeface is created from assets on every bind, and a ttfFile that is absent from
  // assets/fonts makes createFromAsset fail.
  Typeface myfont = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/" + fontFileName );
  view.titleView.setTypeface(myfont);

  view.descriptionView.setText(randomSentence);
  view.descriptionView.setTypeface(myfont);

  return convertView;
 }

 public String getRandomSentence() {
  Random generator = new Random();
  String[] sentences = this.context.getResources().getStringArray(R.array.sentences);
  // nextInt(length) yields 0 to length-1, so an empty sentences array throws; two trailing spaces
  // are appended.
  return sentences[generator.nextInt(sentences.length)] + "  ";
 }
}
