/*
 * Stand-in for GPUImage 1.x (not served; its 2.x renders with OpenGL ES, which has no renderer under
 * Robolectric): a small CPU replacement with the members the app calls.
 */
package jp.co.cyberagent.android.gpuimage;

import java.util.Arrays;

/** Gaussian blur whose standard deviation is blurSize pixels; 0 leaves the image as it is. */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private float blurSize = 1;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        if (blurSize <= 0) {
            return;
        }
        int radius = (int) Math.ceil(blurSize * 3);
        float[] weights = new float[radius * 2 + 1];
        float sum = 0;
        for (int i = -radius; i <= radius; i++) {
            weights[i + radius] = (float) Math.exp(-i * i / (2 * blurSize * blurSize));
            sum += weights[i + radius];
        }
        for (int i = 0; i < weights.length; i++) {
            weights[i] /= sum;
        }
        int[] rows = new int[pixels.length];
        pass(pixels, rows, width, height, 1, width, weights);
        pass(rows, pixels, height, width, width, 1, weights);
    }

    /** Blurs along lines of length pixels, step apart, lines lineStep apart; edges are repeated. */
    private static void pass(int[] from, int[] to, int length, int lines, int step, int lineStep, float[] weights) {
        int radius = weights.length / 2;
        float[] acc = new float[4];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                Arrays.fill(acc, 0);
                for (int k = -radius; k <= radius; k++) {
                    int p = from[line * lineStep + Math.max(0, Math.min(length - 1, i + k)) * step];
                    for (int c = 0; c < 4; c++) {
                        acc[c] += (p >>> (c * 8) & 255) * weights[k + radius];
                    }
                }
                int out = 0;
                for (int c = 0; c < 4; c++) {
                    out |= Math.min(255, Math.round(acc[c])) << (c * 8);
                }
                to[line * lineStep + i * step] = out;
            }
        }
    }
}
