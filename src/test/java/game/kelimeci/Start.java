/*
 * Launches MainMenuGUI with a launcher intent under Robolectric and, if the menu started another
 * activity, builds and sets up that one in its place. It then walks the final window's view tree
 * and draws its decor view into a bitmap. NATIVE graphics mode lets the draw call render real
 * pixels into that bitmap.
 */
package game.kelimeci;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import game.kelimeci.gui.MainMenuGUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the program as Android would: the manifest's launcher activity, under Robolectric. It
 * prints the texts the window shows and saves a picture of it to target/start.png. Not a test:
 * run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("game.kelimeci", MainMenuGUI.class.getName());
        // setup runs create, start, post-create, resume and visible, so the views are laid out
        // before they are read or drawn.
        Activity activity = Robolectric.buildActivity(MainMenuGUI.class, launch).setup().get();
        // A saved game makes the menu hand over to the game screen at once.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // Only one hand-over is followed; the second activity is not checked for a further
            // start.
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("Window: " + activity.getClass().getSimpleName());
        printTexts(decor);
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist,
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // The quality value has no effect for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all of its children, so only what the
        // window shows is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
