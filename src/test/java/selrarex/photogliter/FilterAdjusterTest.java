/*
 * Checks FilterAdjuster against real GPUImage rendering. Each case sets one filter from a slider
 * position, renders a flat rgb(100, 150, 200) bitmap through it and reads one pixel. Neutral
 * positions must give back the colour exactly, and the extremes must move the channels in the
 * direction each slider is named for. The blur is tested on a black to white edge.
 */
package selrarex.photogliter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterAdjusterTest {
    private static final int COLOUR = Color.rgb(100, 150, 200);

    /** The photo is left as it was; the filtered copy is returned. */
    private static Bitmap filtered(GPUImageFilter filter, int progress, Bitmap photo) {
        // The filter is adjusted before it is handed to GPUImage, so the first render already uses
        // the value.
        new GPUImageFilterTools.FilterAdjuster(filter).adjust(progress);
        GPUImage image = new GPUImage(RuntimeEnvironment.getApplication());
        image.setFilter(filter);
        // The copy is taken before rendering and compared after it, so the helper fails if
        // rendering writes into the source bitmap.
        Bitmap copy = photo.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap result = image.getBitmapWithFilterApplied(photo);
        assertTrue(copy.sameAs(photo));
        return result;
    }

    private static int filtered(GPUImageFilter filter, int progress) {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(COLOUR);
        return filtered(filter, progress, photo).getPixel(1, 1);
    }

    @Test
    public void neutralPositionsLeaveThePhotoAsItIs() {
        assertEquals(COLOUR, filtered(new GPUImageBrightnessFilter(), 25));
        assertEquals(COLOUR, filtered(new GPUImageContrastFilter(), 25));
        assertEquals(COLOUR, filtered(new GPUImageSaturationFilter(), 25));
        assertEquals(COLOUR, filtered(new GPUImageSepiaFilter(), 25));
        assertEquals(COLOUR, filtered(new GPUImageGaussianBlurFilter(), 0));
    }

    @Test
    public void slidersChangeThePhotoTheWayTheirNamesSay() {
        // Progress 0 sets a brightness of -0.5 and progress 50 sets +0.5, around the green of 150.
        assertTrue(Color.green(filtered(new GPUImageBrightnessFilter(), 0)) < 150);
        assertTrue(Color.green(filtered(new GPUImageBrightnessFilter(), 50)) > 150);
        // contrast pushes channels away from mid-grey, and back towards it below 25
        int high = filtered(new GPUImageContrastFilter(), 50);
        int low = filtered(new GPUImageContrastFilter(), 0);
        // At 1.5, red (100) falls further below the middle and blue (200) rises above it; at 0.5
        // both move towards the middle.
        assertTrue(Color.red(high) < 100 && Color.blue(high) > 200);
        assertTrue(Color.red(low) > 100 && Color.blue(low) < 200);
        // Saturation 0 must give three equal channels, and saturation 2 must widen the gap between
        // blue and red beyond its starting 100.
        int grey = filtered(new GPUImageSaturationFilter(), 0);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        int vivid = filtered(new GPUImageSaturationFilter(), 50);
        assertTrue(Color.blue(vivid) - Color.red(vivid) > 100);
        // warmer: red gains on blue; cooler: blue gains on red
        int warm = filtered(new GPUImageSepiaFilter(), 50);
        int cool = filtered(new GPUImageSepiaFilter(), 0);
        // Intensity 1 narrows the gap between blue and red below its starting 100, and -1 widens
        // it.
        assertTrue(Color.blue(warm) - Color.red(warm) < 100);
        assertTrue(Color.blue(cool) - Color.red(cool) > 100);

        // The left 20 columns are black and the right 20 are white, so the edge lies between
        // columns 19 and 20.
        Bitmap edge = Bitmap.createBitmap(40, 4, Bitmap.Config.ARGB_8888);
        edge.eraseColor(Color.BLACK);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 4; y++) {
                edge.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap blurred = filtered(new GPUImageGaussianBlurFilter(), 50, edge);
        // Size 5.0 mixes the two columns next to the edge towards each other, while column 0,
        // twenty pixels away, stays pure black.
        assertTrue(Color.red(blurred.getPixel(19, 2)) > 40 && Color.red(blurred.getPixel(20, 2)) < 215);
        assertEquals(Color.BLACK, blurred.getPixel(0, 2));
    }
}
