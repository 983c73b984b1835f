/*
 * Exercises the edit screen end to end under Robolectric with native graphics. Each test starts
 * from a 200 x 200 crop of one flat colour. It drives the real views with clicks, seek bar changes
 * and synthetic touch gestures, then renders the FLmain frame or reads the main image to check
 * pixels. The cases cover pen patterns and size, the eraser and undo, the adjust mode, cancelling
 * one adjustment at a time, stickers from the grid and from typed text, saving and sharing, and
 * going back to the crop screen.
 */
package selrarex.photogliter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import selrarex.photogliter.Text.TextActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * Its three channels differ, so a loss of saturation shows as equal channels.
     */
    private static final int PHOTO = Color.rgb(100, 150, 200);
    private EditActivity edit;
    private ViewGroup frame;
    /**
     * The vertical middle of the frame, used as the y of the strokes so that positions follow
     * whatever height the layout gives the frame.
     */
    private int mid;

    @Before
    public void startOnAPhoto() {
        CropActivity.cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        CropActivity.cropped.eraseColor(PHOTO);
        edit = Robolectric.setupActivity(EditActivity.class);
        frame = edit.findViewById(R.id.FLmain);
        // setupActivity has already laid out the views, so the frame has its real size here.
        mid = frame.getHeight() / 2;
    }

    private void click(int id) {
        edit.findViewById(id).performClick();
    }

    private void slide(int id, int progress) {
        ((SeekBar) edit.findViewById(id)).setProgress(progress);
    }

    /**
     * The move jumps straight to the end point in one event. For a sticker this step must exceed
     * the touch slop to count as a drag. The returned flag is whether the view consumed the down.
     */
    private static boolean drag(View view, float x0, float y0, float x1, float y1) {
        boolean taken = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
        return taken;
    }

    /**
     * Drawing the frame renders its children too, so the photo, the drawing and the stickers are
     * composited as they are shown.
     */
    private Bitmap frameBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The top-left pixel of a drawable, used as the colour expected where that pattern was
     * painted.
     */
    private int pattern(int drawable) {
        return BitmapFactory.decodeResource(edit.getResources(), drawable).getPixel(0, 0);
    }

    private static Bitmap bitmapOf(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    /**
     * Compares blue, green and red (shifts 0, 8 and 16) within 12 each and ignores alpha, which
     * allows for the colour shifts of JPEG compression.
     */
    private static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 255, actual >> shift & 255, 12);
        }
    }

    @Test
    public void penDrawsInThePatternAndSizeItWasGivenAndOpacityFadesTheDrawing() {
        click(R.id.pen_btn);
        click(R.id.img3);
        assertTrue(drag(edit.findViewById(R.id.drawview), 60, mid, 260, mid));
        click(R.id.img5);
        slide(R.id.pen_seek, 6);
        drag(edit.findViewById(R.id.drawview), 60, mid + 60, 260, mid + 60);
        Bitmap drawn = frameBitmap();
        // A point 6 pixels off the stroke's centre lies inside the first stroke but outside the
        // second, so the pen_seek change narrowed the pen for the second stroke.
        assertEquals(pattern(R.drawable.c1), drawn.getPixel(160, mid));
        assertEquals(pattern(R.drawable.c1), drawn.getPixel(160, mid + 6));
        assertEquals(pattern(R.drawable.e1), drawn.getPixel(160, mid + 60));
        assertEquals(PHOTO, drawn.getPixel(160, mid + 66));
        assertEquals(PHOTO, drawn.getPixel(160, mid + 30));
        // At 0 the drawing is fully faded, so the photo shows where the first stroke was.
        slide(R.id.seek_pen, 0);
        assertEquals(PHOTO, frameBitmap().getPixel(160, mid));
    }

    @Test
    public void eraserClearsTheDrawingAlongItsPathAndUndoTakesStrokesBack() {
        View drawview = edit.findViewById(R.id.drawview);
        // No pen click is made here; the checks below show that the screen starts painting with
        // the a1 pattern.
        drag(drawview, 60, mid, 260, mid);
        click(R.id.eraser_btn);
        drag(drawview, 140, mid, 180, mid);
        Bitmap erased = frameBitmap();
        assertEquals(PHOTO, erased.getPixel(160, mid));
        assertEquals(pattern(R.drawable.a1), erased.getPixel(80, mid));
        // Undo removes the newest stroke first: the first click takes away the erase path, and the
        // second takes away the pen stroke.
        click(R.id.undo);
        assertEquals(pattern(R.drawable.a1), frameBitmap().getPixel(160, mid));
        click(R.id.undo);
        assertEquals(PHOTO, frameBitmap().getPixel(80, mid));
    }

    @Test
    public void adjustModeTakesNoTouches() {
        click(R.id.adjust_btn);
        // A false return means DrawView declined the down, so the gesture can reach the views
        // beneath it.
        assertFalse(drag(edit.findViewById(R.id.drawview), 60, mid, 260, mid));
        assertEquals(PHOTO, frameBitmap().getPixel(160, mid));
    }

    @Test
    public void eachCancelDropsOnlyItsOwnAdjustment() {
        View main = edit.findViewById(R.id.main_image);
        click(R.id.adjust_btn);
        click(R.id.satu);
        slide(R.id.seek_sat, 0);
        int grey = bitmapOf(main).getPixel(0, 0);
        assertEquals(Color.red(grey), Color.blue(grey));
        click(R.id.brightness);
        slide(R.id.seek_bright, 40);
        assertTrue(Color.red(bitmapOf(main).getPixel(0, 0)) > Color.red(grey));
        // Cancelling brightness restores exactly the grey the saturation change produced, so that
        // change survives.
        click(R.id.btn_cancel1);
        assertEquals(grey, bitmapOf(main).getPixel(0, 0));
        click(R.id.contrast);
        slide(R.id.seek_contrast, 30);
        int contrasted = bitmapOf(main).getPixel(0, 0);
        assertEquals(Color.red(contrasted), Color.blue(contrasted));
        // After the saturation cancel, the colour's channels differ again while the contrast
        // change stays. The last cancel then restores the original colour exactly.
        click(R.id.satu);
        click(R.id.btn_cancel3);
        int restored = bitmapOf(main).getPixel(0, 0);
        assertNotEquals(Color.red(restored), Color.blue(restored));
        click(R.id.contrast);
        click(R.id.btn_cancel2);
        assertEquals(PHOTO, bitmapOf(main).getPixel(0, 0));
    }

    @Test
    public void stickerFromTheGridIsPlacedMovedResizedHiddenAndDeleted() {
        click(R.id.sticker_btn);
        GridView grid = edit.findViewById(R.id.hlsticker);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("stickers/square.png", grid.getAdapter().getItem(1));
        int before = frame.getChildCount();
        grid.performItemClick(null, 1, 1);
        assertEquals(View.GONE, grid.getVisibility());
        StickerImageView sticker = (StickerImageView) frame.getChildAt(before);
        // The square sticker's bitmap is 96 wide, plus one CONTROL for the insets.
        assertEquals(96 + StickerView.CONTROL, sticker.getLayoutParams().width);
        assertEquals(Color.rgb(30, 136, 229), bitmapOf(sticker.getChildAt(0)).getPixel(48, 48));

        // The move of 40, 30 (hypot 50) exceeds the slop, so the sticker shifts by exactly that
        // from position 0, 0.
        drag(sticker, 50, 50, 90, 80);
        assertEquals(40, sticker.getX(), 0);
        assertEquals(30, sticker.getY(), 0);
        // Child 3 is the resize handle; the down sets the start point, and the move adds 20 to the
        // width and 30 to the height.
        drag(sticker.getChildAt(3), 10, 10, 30, 40);
        assertEquals(96 + StickerView.CONTROL + 20, sticker.getLayoutParams().width);
        assertEquals(96 + StickerView.CONTROL + 30, sticker.getLayoutParams().height);

        View delete = sticker.getChildAt(2);
        // Tapping the frame hides the sticker's controls, and a touch without movement on the
        // sticker shows them again.
        frame.performClick();
        assertEquals(View.GONE, delete.getVisibility());
        drag(sticker, 50, 50, 50, 50);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertNull(sticker.getParent());
    }

    @Test
    public void typedTextComesBackAsASticker() {
        click(R.id.text_btn);
        ShadowActivity.IntentForResult forText = shadowOf(edit).getNextStartedActivityForResult();
        TextActivity text = Robolectric.buildActivity(TextActivity.class, forText.intent).setup().get();
        EditText input = text.findViewById(R.id.text_input);
        text.findViewById(R.id.done).performClick();
        assertNotNull(input.getError());
        assertFalse(text.isFinishing());
        input.setText("Hello");
        text.findViewById(R.id.done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());

        int before = frame.getChildCount();
        // A cancelled result adds no sticker, while an OK result places the very bitmap
        // TextActivity stored, not a copy.
        shadowOf(edit).receiveResult(forText.intent, Activity.RESULT_CANCELED, null);
        assertEquals(before, frame.getChildCount());
        shadowOf(edit).receiveResult(forText.intent, Activity.RESULT_OK, null);
        StickerImageView sticker = (StickerImageView) frame.getChildAt(before);
        assertSame(TextActivity.finalBitmapText, bitmapOf(sticker.getChildAt(0)));
    }

    @Test
    public void saveWritesTheFrameAsAJpegAndShareSendsIt() throws Exception {
        // a file where the folder goes: nothing can be written, so the share screen stays closed
        File blocker = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());
        click(R.id.save_btn);
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertTrue(blocker.delete());

        drag(edit.findViewById(R.id.drawview), 60, mid, 260, mid);
        click(R.id.sticker_btn);
        ((GridView) edit.findViewById(R.id.hlsticker)).performItemClick(null, 1, 1);
        // Running the queued main-thread work lays out the new sticker before it is saved.
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.save_btn);

        File saved = new File(Glob._url);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertNear(pattern(R.drawable.a1), jpeg.getPixel(160, mid));
        // Point 72, 72 is 24 pixels of inset plus 48, which is pixel 48, 48 of the sticker bitmap,
        // the same blue that was checked when a sticker was placed.
        assertNear(Color.rgb(30, 136, 229), jpeg.getPixel(72, 72));
        // the delete control and the border are hidden
        assertNear(Color.BLACK, jpeg.getPixel(10, 10));
        assertNear(PHOTO, jpeg.getPixel(25, 60));

        Intent toShare = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), toShare.getComponent().getClassName());
        // no ad loads, so none is shown
        assertNull(shadowOf(edit).getNextStartedActivity());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, toShare).setup().get();
        // The share screen decodes the same file, so the widths match.
        assertEquals(jpeg.getWidth(), bitmapOf(share.findViewById(R.id.share_image)).getWidth());
        share.findViewById(R.id.share).performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // A file Uri means the share took the fallback branch, with no scanned Uri set.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backReturnsToTheCropScreen() {
        click(R.id.Iv_back_creation);
        assertEquals(CropActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }
}
