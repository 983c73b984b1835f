/*
 * Shows the file at Glob._url in the preview, so that path must be set before this screen opens.
 * On share it sends one ACTION_SEND of type image/jpeg through a chooser. It streams the media
 * scanner's content Uri when Glob.scannedUri is set, and a file Uri for the same path otherwise.
 */
package selrarex.photogliter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the image EditActivity saved last and shares it.
 */
public class ShareActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(Glob._url));
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The media scan may not have answered yet; the file itself is shared then.
                Uri uri = Glob.scannedUri != null ? Glob.scannedUri : Uri.fromFile(new File(Glob._url));
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                // The chooser wraps send, so the real intent is inside its EXTRA_INTENT.
                startActivity(Intent.createChooser(send, "Share"));
            }
        });
    }
}
