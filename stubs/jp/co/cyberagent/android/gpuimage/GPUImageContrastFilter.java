/*
 * Stand-in for GPUImage 1.x (not served; its 2.x renders with OpenGL ES, which has no renderer under
 * Robolectric): a small CPU replacement with the members the app calls.
 */
package jp.co.cyberagent.android.gpuimage;

/** Scales each channel's distance from mid-grey by contrast (1 leaves the image as it is). */
public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast = 1;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    void color(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] = (rgb[c] - 0.5f) * contrast + 0.5f;
        }
    }
}
