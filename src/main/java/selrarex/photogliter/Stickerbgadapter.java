/*
 * Feeds a grid from a list of asset paths. The count and the item come straight from the list, and
 * the id is the position. Each cell is an ImageView filling the column and 56 dp tall, and its
 * bitmap is decoded from the asset again each time it is bound. A recycled cell gets a new layout
 * and a new image.
 */
package selrarex.photogliter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Sticker grid: one image a cell, opened from its asset path, in list order.
 */
public class Stickerbgadapter extends BaseAdapter {
    private final ArrayList<String> assetPaths;
    private final Context context;

    public Stickerbgadapter(ArrayList<String> assetPaths, Context context) {
        this.assetPaths = assetPaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return assetPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return assetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView != null ? (ImageView) convertView : new ImageView(context);
        image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                Math.round(56 * context.getResources().getDisplayMetrics().density)));
        try (InputStream in = context.getAssets().open(assetPaths.get(position))) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // Clearing the image stops a recycled cell from still showing the sticker it held
            // before when its asset cannot be opened.
            image.setImageDrawable(null);
        }
        return image;
    }
}
