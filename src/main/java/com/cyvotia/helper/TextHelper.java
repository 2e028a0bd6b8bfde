/*
 * Sets a TextView's font and text for one of three languages. "sinhala" and "tamil" use the font
 * asset and string conversion of the Sihala and Tamil classes. Any other value, including null in
 * setText, uses Roboto-Light.ttf and leaves the text unchanged. setText picks the branch and
 * writes to the view, while getTypeFace returns only the font for the same choice.
 */
package com.cyvotia.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.fg.sinhala.Sihala;
import com.fg.tamil.Tamil;

public class TextHelper {

    private Context mContext;

    public TextHelper(Context mContext) {
        this.mContext = mContext;
    }


    public void setSinhalaText(String string, TextView textView) {
        // A new Sihala object and Typeface are created on every call; nothing is cached between
        // calls.
        Sihala sihala = new Sihala(mContext);
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), sihala.font);
        textView.setTypeface(tf);
        textView.setText(sihala.getSinhalaString(string));
        // Adds 10 pixels of extra line spacing with a multiplier of 1, and only for Sinhala text.
        textView.setLineSpacing(10, 1);
    }

    public void setTamilText(String string, TextView textView) {
        Tamil tamil = new Tamil(mContext);
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), tamil.font);
        textView.setTypeface(tf);
        textView.setText(tamil.getTamilString(string));
    }

    public void setEnglishText(String string, TextView textView) {
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light.ttf");
        textView.setTypeface(tf);
        textView.setText(string);
    }

    /**
     * Unlike setText, this calls equals on language directly, so a null value throws
     * NullPointerException.
     */
    public Typeface getTypeFace(String language) {
        Typeface tf;
        if (language.equals("sinhala")) {
            Sihala sihala = new Sihala(mContext);
            tf = Typeface.createFromAsset(mContext.getAssets(), sihala.font);
        } else if (language.equals("tamil")) {
            Tamil tamil = new Tamil(mContext);
            tf = Typeface.createFromAsset(mContext.getAssets(), tamil.font);
        } else {
            tf = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light.ttf");
        }
        return tf;

    }

    /**
     * Null and any unmatched language both fall through to English, so for example "french" gets
     * Roboto-Light.ttf and the raw string.
     */
    public void setText(String string, TextView textView, String language) {
        if (language == null) {
            setEnglishText(string, textView);
        } else if (language.equals("sinhala")) {
            setSinhalaText(string, textView);
        } else if (language.equals("tamil")) {
            setTamilText(string, textView);
        } else {
            setEnglishText(string, textView);
        }
    }


}
