package selrarex.photogliter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A sticker showing a bitmap, sized to it with room for the controls.
 */
public class StickerImageView extends StickerView {
    private final ImageView image;

    public StickerImageView(Context context, DemoStickerView.OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
        image = new ImageView(context);
        // beneath the border and the controls
        addView(image, 0, inset(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)));
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
        setLayoutParams(new LayoutParams(bitmap.getWidth() + CONTROL, bitmap.getHeight() + CONTROL));
    }
}
