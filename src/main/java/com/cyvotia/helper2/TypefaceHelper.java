/*
 * Picks a font and text encoding for the user's language and applies them to TextViews, plain
 * strings or small bitmaps. The language comes from the application object; getTypeface and
 * translateText fall back to DatabaseHelper's stored language when it is null. Sinhala and Tamil
 * text go through SinhalaFontConverter or Tamil, each paired with the font file that object names.
 * Any other language uses Roboto-Light.ttf from assets with the text unchanged. The render methods
 * wrap text with splitText and draw up to three lines.
 */
package com.cyvotia.helper2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.dorlalio.font.SinhalaFontConverter;
import com.fg.tamil.Tamil;
import com.cyvotia.util.ApplicationVariable;

import java.util.ArrayList;

/**
 * Typeface Helper
 */
public class TypefaceHelper {

    /**
     * Supplies the application object, assets and resources; every method reads it.
     */
    private Context context;

    /**
     * Breaks at the last space within the first 20 characters and recurses on the rest. Example:
     * "the quick brown fox jumps over" finds its last space at index 19, giving "the quick brown
     * fox" and "jumps over". A 25-character word with no space is cut into 20 and 5. One leading
     * space is dropped first, and an empty string yields a one-element list holding "".
     */
    private static ArrayList<String> splitText(String str){
        ArrayList<String> retData = new ArrayList<>();

        if(str.startsWith(" "))
            str = str.substring(1, str.length());

        int charLimit =  20;

        if(str.length() > charLimit){

            String output = str.substring(0, charLimit);

            int breakIndex = output.lastIndexOf(' ');
            int nextStart = breakIndex + 1;

            // No space to break at: cut at the limit
            if(breakIndex < 0){
                // Without this, lastIndexOf's -1 would reach substring(0, -1) and throw.
                breakIndex = charLimit;
                nextStart = charLimit;
            }

            retData.add(str.substring(0, breakIndex));

            String nextPart = str.substring(nextStart, str.length());

            if(nextPart.length() > charLimit)
                retData.addAll(splitText(nextPart));
            else
                retData.add(nextPart);
        } else {
            retData.add(str);
        }

        return retData;
    }

    /**
     * Constructor
     *
     * @param context
     */
    public TypefaceHelper(Context context){
        this.context = context;
    }

    public Typeface getTypeface(){
        String language = ((ApplicationVariable)context.getApplicationContext()).getLanguage();

        // A new DatabaseHelper reads the stored language when the application object has none yet.
        if(language == null)
            language = (new DatabaseHelper(context)).getCurrentLanguage();

        // Any language other than these two, including unknown values, gets the Roboto asset.
        if(language.equals("sinhala")){
            SinhalaFontConverter cnv = new SinhalaFontConverter(context);
            return Typeface.createFromAsset(context.getAssets(), cnv.fontFileName);
        } else if(language.equals("tamil")) {
            Tamil cnv = new Tamil(context);
            return Typeface.createFromAsset(context.getAssets(), cnv.font);
        } else {
            return Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        }
    }

    public Bitmap renderWhiteText(String text){
        int w = 360;
        int h = 100;

        // The canvas is fixed at 360x100, so lines go on baselines 25, 55 and 85; a fourth line
        // would land at 115, past the height, so at most three lines appear.
        Bitmap bitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(getTypeface());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // Paint sizes are in pixels, so 32 here is not scaled by screen density.
        paint.setTextSize(32);
        paint.setTextAlign(Paint.Align.LEFT);

        ArrayList<String> dataSplit = splitText(text);
        if(dataSplit.size() != 0){
            if(dataSplit.size() == 1){
                canvas.drawText(dataSplit.get(0), 0, 25, paint);
            } else {
                int pointer = 25;
                for (String s : dataSplit) {
                    if(pointer < h) {
                        canvas.drawText(s, 0, pointer, paint);
                        pointer += 30;
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * Same layout and three-line limit as renderWhiteText; only the paint colour differs.
     */
    public Bitmap renderBlackText(String text){
        int w = 360;
        int h = 100;

        Bitmap bitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(getTypeface());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        paint.setTextAlign(Paint.Align.LEFT);

        ArrayList<String> dataSplit = splitText(text);
        if(dataSplit.size() != 0){
            if(dataSplit.size() == 1){
                canvas.drawText(dataSplit.get(0), 0, 25, paint);
            } else {
                int pointer = 25;
                for (String s : dataSplit) {
                    if(pointer < h) {
                        canvas.drawText(s, 0, pointer, paint);
                        pointer += 30;
                    }
                }
            }
        }

        return bitmap;
    }

    public void setLocalizedText(String text, TextView tv, String type){
        //Set the Language
        ApplicationVariable app = (ApplicationVariable) context.getApplicationContext();

        // Unlike getTypeface, there is no database fallback here: the application language must be
        // non-null or equals throws NullPointerException.
        if(app.getLanguage().equals("sinhala")){
            applySinhalaFont(text, tv);
        } else if(app.getLanguage().equals("tamil")) {
            applyTamilFont(text, tv);
        } else {
            applyEnglishFont(text, tv);
        }

        // The size is set after the font step, so it overrides the 13 set by applyTamilFont. For
        // any other type value, Tamil text keeps 13 and other languages keep the view's existing
        // size. TextView.setTextSize(float) takes sp.
        if (type.equals("small")) {
            tv.setTextSize(14);
        } else if (type.equals("normal")) {
            tv.setTextSize(18);
        } else if (type.equals("large")) {
            tv.setTextSize(22);
        }
    }

    public void setLocalizedFont(String text, TextView tv){
        //Set the Language
        ApplicationVariable app = (ApplicationVariable) context.getApplicationContext();

        if(app.getLanguage().equals("sinhala")){
            applySinhalaFont(text, tv);
        } else if(app.getLanguage().equals("tamil")) {
            applyTamilFont(text, tv);
        } else {
            applyEnglishFont(text, tv);
        }
    }

    public void applySinhalaFont(String str, TextView tv){
        SinhalaFontConverter ttc = new SinhalaFontConverter(context);
        tv.setTypeface(Typeface.createFromAsset(context.getAssets(), ttc.fontFileName));
        tv.setText(ttc.convertToLegacy(str));
        // Adds 15 raw pixels between lines, whereas the Tamil spacing is density-scaled.
        tv.setLineSpacing(15f, 1f);
    }

    public void applyTamilFont(String str, TextView tv){
        Tamil ttc = new Tamil(context);
        tv.setTypeface(Typeface.createFromAsset(context.getAssets(), ttc.font));
        tv.setText(ttc.getTamilString(str));
        tv.setTextSize(13);
        // Converts 3 dp to pixels for this screen's density; at density 2 this gives 6 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        tv.setLineSpacing(px, 1f);
    }

    public void applyEnglishFont(String str, TextView tv){
        tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf"));
        tv.setText(str);
    }

    /**
     * Translate Text - Match the Language that was set by the User
     *
     * @param text
     */
    public String translateText(String text){
        ApplicationVariable app = (ApplicationVariable) context.getApplicationContext();
        String language = app.getLanguage();

        if(language == null)
            language = (new DatabaseHelper(context)).getCurrentLanguage();

        // Returns the converted string for Sinhala or Tamil and the input unchanged otherwise,
        // matching the font getTypeface picks for the same language.
        if(language.equals("sinhala")){
            SinhalaFontConverter cnv = new SinhalaFontConverter(context);
            return cnv.convertToLegacy(text);
        } else if(language.equals("tamil")) {
            Tamil cnv = new Tamil(context);
            return cnv.getTamilString(text);
        }

        return text;
    }
}
