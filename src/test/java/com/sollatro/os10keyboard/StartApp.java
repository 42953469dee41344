/*
 * Resolves the launcher activity from the package manager's launch intent, runs it through setup,
 * then saves and prints its window's decor view. Next it binds the keyboard with AppTest's start,
 * sizes the input view to the display width by hand and saves it. Files go under target, relative
 * to the working directory.
 */
package com.sollatro.os10keyboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in Robolectric as Android does: the launcher intent opens the setup screen, and
 * the keyboard is bound to a text field. Saves a picture of each under target/ and prints the
 * setup screen's texts. Run it with: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // The class name comes from the launch intent's component, so the unchecked cast needs the
        // SuppressWarnings above.
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity setup = Robolectric.buildActivity(launcher, launch).setup().get();
        save(setup.getWindow().getDecorView(), "setup-screen.png");
        print(setup.getWindow().getDecorView());

        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        // Under the xhdpi qualifier one dp is two pixels, so the 360dp width gives 720.
        int width = context().getResources().getDisplayMetrics().widthPixels;
        // The input view has no window, so without this measure and layout its size stays 0 and
        // createBitmap would throw.
        inputView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        inputView.layout(0, 0, inputView.getMeasuredWidth(), inputView.getMeasuredHeight());
        save(inputView, "keyboard.png");
    }

    private static void save(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // Walks the tree depth first in child order and prints each TextView with non-empty text;
        // empty ones print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
