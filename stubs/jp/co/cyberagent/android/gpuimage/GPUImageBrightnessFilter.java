/*
 * Stand-in for GPUImage 1.x (not served; its 2.x renders with OpenGL ES, which has no renderer under
 * Robolectric): a small CPU replacement with the members the app calls.
 */
package jp.co.cyberagent.android.gpuimage;

/** Adds brightness (-1..1, 0 leaves the image as it is) to each channel. */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    void color(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] += brightness;
        }
    }
}
