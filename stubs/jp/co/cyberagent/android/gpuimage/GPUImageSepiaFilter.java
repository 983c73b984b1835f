/*
 * Stand-in for GPUImage 1.x (not served; its 2.x renders with OpenGL ES, which has no renderer under
 * Robolectric): a small CPU replacement with the members the app calls.
 */
package jp.co.cyberagent.android.gpuimage;

/** Mixes each pixel with its sepia tone by intensity: 0 leaves the image as it is, below 0 moves away from sepia. */
public class GPUImageSepiaFilter extends GPUImageFilter {
    private float intensity = 1;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    void color(float[] rgb) {
        float r = rgb[0], g = rgb[1], b = rgb[2];
        float[] sepia = {0.393f * r + 0.769f * g + 0.189f * b, 0.349f * r + 0.686f * g + 0.168f * b, 0.272f * r + 0.534f * g + 0.131f * b};
        for (int c = 0; c < 3; c++) {
            rgb[c] += (sepia[c] - rgb[c]) * intensity;
        }
    }
}
