/*
 * Stand-in for GPUImage 1.x (not served; its 2.x renders with OpenGL ES, which has no renderer under
 * Robolectric): a small CPU replacement with the members the app calls.
 */
package jp.co.cyberagent.android.gpuimage;

/** Mixes each pixel with its luminance grey: 0 is grey, 1 leaves the image as it is, above 1 is more vivid. */
public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation = 1;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    void color(float[] rgb) {
        float luminance = 0.2125f * rgb[0] + 0.7154f * rgb[1] + 0.0721f * rgb[2];
        for (int c = 0; c < 3; c++) {
            rgb[c] = luminance + (rgb[c] - luminance) * saturation;
        }
    }
}
