/*
 * Drives the crop screen under Robolectric with native graphics. The first test answers the pick
 * with a 300 x 200 image whose green 200 x 200 middle sits between red and blue bands. It presses
 * next and checks that the edit screen shows exactly the green square. The second test answers the
 * pick with a cancel and expects the screen to finish.
 */
package selrarex.photogliter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    @Test
    public void pickedPhotoIsCroppedToItsCentredSquareAndNextOpensTheEditScreen() throws Exception {
        // 300 x 200: red and blue side bands around a green 200 x 200 centre
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                photo.setPixel(x, y, x < 50 ? Color.RED : x < 250 ? Color.GREEN : Color.BLUE);
            }
        }
        // PNG is lossless, so the colours read back compare exactly.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // setupActivity runs onCreate with no saved state, so the pick request is already queued.
        CropActivity crop = Robolectric.setupActivity(CropActivity.class);
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Replying to the very intent started for result routes the reply into onActivityResult
        // with the matching request code.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        crop.findViewById(R.id.next).performClick();
        assertTrue(crop.isFinishing());

        // The edit screen is built from the intent next started; the cropped bitmap reaches it
        // through CropActivity.cropped.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(crop).getNextStartedActivity()).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.main_image)).getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(200, shown.getHeight());
        // Corner (0, 0) comes from source column 50, the first green one, and (199, 199) from
        // column 249, the last. An offset that is off by one in either direction would show red or
        // blue here.
        assertEquals(Color.GREEN, shown.getPixel(0, 0));
        assertEquals(Color.GREEN, shown.getPixel(199, 199));
    }

    @Test
    public void cancelledPickFinishes() {
        CropActivity crop = Robolectric.setupActivity(CropActivity.class);
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(crop.isFinishing());
    }
}
