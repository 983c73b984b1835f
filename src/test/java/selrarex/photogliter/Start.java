/*
 * Drives CropActivity through a pick and Next under Robolectric, then draws each screen's decor
 * view into a PNG. The picker result is delivered on the very intent CropActivity started, so its
 * request code matches.
 */
package selrarex.photogliter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app in its host, Robolectric (see README). It launches CropActivity, hands
 * back the file named by -Dphoto as the picker's result, presses Next and writes PNGs of the crop
 * and edit screens into target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws IOException {
        CropActivity crop = Robolectric.setupActivity(CropActivity.class);
        // Robolectric records rather than launches started activities; this is the picker request
        // CropActivity made during setup.
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(System.getProperty("photo")))));
        // CropActivity finishing here is taken to mean it could not load the file.
        if (crop.isFinishing()) {
            throw new IllegalArgumentException("not a photo: " + System.getProperty("photo"));
        }
        screenshot(crop, "crop.png");
        crop.findViewById(R.id.next).performClick();
        // The intent Next started is built into a fresh EditActivity by hand.
        screenshot(Robolectric.buildActivity(EditActivity.class, shadowOf(crop).getNextStartedActivity()).setup().get(), "edit.png");
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        // Runs posted main-thread work first, so the view is laid out and sized before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory; FileOutputStream throws if target/ is absent.
        File file = new File("target", name).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
