package com.cyvotia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app in Robolectric from the launcher to MainActivity,
 * prints the texts on screen and writes a picture of it to target/main-LANGUAGE.png.
 * Not a test: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Any value other than sinhala or tamil falls back to English.
        String language = System.getProperty("language", "english");
        TestPortal.activity();
        int option = language.equals("sinhala") ? R.id.option_sinhala
                : language.equals("tamil") ? R.id.option_tamil : R.id.option_english;
        MainActivity main = TestPortal.startToMain(option);

        View screen = main.getWindow().getDecorView();
        for (String text : TestPortal.texts(screen))
            System.out.println(text);

        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode is what makes
        // draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist.
        File picture = new File("target/main-" + language + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + picture.getPath());
    }
}
