/*
 * Turns one slider position into the parameter of the GPUImage filter an adjuster wraps, choosing
 * the branch by the filter's runtime type; a filter of any other type is left unchanged. The
 * adjuster changes the filter object in place, so the new value applies the next time that same
 * object is rendered.
 */
package selrarex.photogliter;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

public class GPUImageFilterTools {
    /**
     * Maps a slider's progress onto its filter. Brightness, contrast, saturation and warmth run
     * 0..50 with 25 neutral; blur runs 0..50 with 0 neutral.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int progress) {
            // -1 at 0, 0 at 25, 1 at 50
            float t = (progress - 25) / 25f;
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(t * 0.5f);
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(1 + t * 0.5f);
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(1 + t);
            } else if (filter instanceof GPUImageSepiaFilter) {
                // below 0 the colours move away from sepia: cooler
                ((GPUImageSepiaFilter) filter).setIntensity(t);
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(progress / 10f);
            }
        }
    }
}
