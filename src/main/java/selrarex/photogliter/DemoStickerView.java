package selrarex.photogliter;

/**
 * Holds the callback through which a placed sticker reports that it was touched.
 */
public class DemoStickerView {
    public interface OnTouchSticker {
        void onTouchedSticker();
    }
}
