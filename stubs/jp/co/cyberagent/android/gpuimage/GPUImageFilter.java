/*
 * Stand-in for GPUImage 1.x (not served; its 2.x renders with OpenGL ES, which has no renderer under
 * Robolectric): a small CPU replacement with the members the app calls.
 */
package jp.co.cyberagent.android.gpuimage;

/** The plain filter leaves the pixels as they are; colour filters change each pixel's rgb (0..1). */
public class GPUImageFilter {
    void apply(int[] pixels, int width, int height) {
        float[] rgb = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgb[0] = (p >> 16 & 255) / 255f;
            rgb[1] = (p >> 8 & 255) / 255f;
            rgb[2] = (p & 255) / 255f;
            color(rgb);
            pixels[i] = p & 0xFF000000 | channel(rgb[0]) << 16 | channel(rgb[1]) << 8 | channel(rgb[2]);
        }
    }

    void color(float[] rgb) {
    }

    static int channel(float value) {
        return Math.round(Math.max(0, Math.min(1, value)) * 255);
    }
}
