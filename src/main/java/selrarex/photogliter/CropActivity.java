/*
 * Asks the system picker for an image when the screen is first created, decodes it, cuts out the
 * largest centred square and shows it, then reveals next, which opens EditActivity and closes this
 * screen. The square is passed in the static cropped field, not in the intent. A recreated screen
 * with saved state does not ask for a second pick.
 */
package selrarex.photogliter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: asks for a photo, crops it to its largest centred square and hands it to
 * EditActivity through cropped.
 */
public class CropActivity extends AppCompatActivity {
    private static final int REQ_PICK = 1;
    /**
     * Static handoff that EditActivity reads; it holds the last crop until the next successful
     * pick replaces it.
     */
    public static Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CropActivity.this, EditActivity.class));
                finish();
            }
        });
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQ_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays null for another request code, a cancel, a missing Uri, a read error, or data
        // BitmapFactory cannot decode, so every one of these reaches the finish below.
        Bitmap photo = null;
        if (requestCode == REQ_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                photo = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A cancelled pick, or a file that is no image, ends the start screen.
        if (photo == null) {
            finish();
            return;
        }
        // For 300 x 200 the side is 200 and the offsets are (300 - 200) / 2 = 50 and 0; a surplus
        // of 101 also gives 50 by integer division, which leaves the spare column on the right.
        int side = Math.min(photo.getWidth(), photo.getHeight());
        cropped = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);
        findViewById(R.id.next).setVisibility(View.VISIBLE);
    }
}
