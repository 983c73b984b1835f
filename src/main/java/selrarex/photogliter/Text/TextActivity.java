/*
 * Checks the typed text, then draws it in black at size 64 on a transparent bitmap sized to the
 * text plus an 8 pixel margin on each side. It stores that bitmap in the static finalBitmapText
 * and finishes with RESULT_OK. Empty or whitespace-only input sets an error and keeps the screen
 * open.
 */
package selrarex.photogliter.Text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import selrarex.photogliter.R;

/**
 * Takes a line of text and renders it into finalBitmapText, which EditActivity places as a sticker.
 */
public class TextActivity extends AppCompatActivity {
    public static Bitmap finalBitmapText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        final EditText input = findViewById(R.id.text_input);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    input.setError("Type a text");
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                paint.setTextSize(64);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // Ascent is negative, so descent - ascent is the full line height. With an ascent
                // of -60 and a descent of 16 the height is 76 + 16 = 92.
                Bitmap textBitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 16,
                        (int) Math.ceil(metrics.descent - metrics.ascent) + 16, Bitmap.Config.ARGB_8888);
                // The baseline at 8 - ascent puts the top of the ascent at the 8 pixel margin; an
                // ascent of -60 puts the baseline at 68.
                new Canvas(textBitmap).drawText(text, 8, 8 - metrics.ascent, paint);
                // Stored before setResult and finish so the caller finds it once the result
                // arrives.
                finalBitmapText = textBitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
