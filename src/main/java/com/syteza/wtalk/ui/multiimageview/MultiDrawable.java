/*
 * Composes up to four bitmaps into one tiled image. When the drawable receives bounds, init scales
 * each source bitmap to its tile size and records the tile rectangle, and draw later paints those
 * prepared tiles with one shared paint. One bitmap fills the bounds and two split it into left and
 * right halves. Three put the first on the left and stack the other two on the right. Four or more
 * fill a 2x2 grid using only the first four, with a two-pixel gap between tiles from MARGIN.
 */
package com.syteza.wtalk.ui.multiimageview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiDrawable extends Drawable {

    private static final Logger log = LoggerFactory.getLogger(MultiDrawable.class);

    /**
     * Pixels taken off each side of a center line; the half boundaries are w/2 - 1 and w/2 + 1, so
     * neighbouring tiles leave a 2-pixel gap.
     */
    private static final int MARGIN = 1;
    private final Paint paint = new Paint();
    private final List<Bitmap> bitmaps;
    /**
     * Rebuilt by init on every bounds change and only read by draw, so nothing is drawn before
     * bounds are set.
     */
    private final List<PhotoItem> items = new ArrayList<>();

    public MultiDrawable(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        log.info("draw {} items", items.size());
        for (PhotoItem photoItem : items) {
            // A null source rect draws the whole scaled bitmap, stretched to the tile rectangle
            // when their sizes differ, as with the slightly smaller tiles left after the margin.
            canvas.drawBitmap(photoItem.getBitmap(), null, photoItem.getPosition(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Tile sizes depend on the bounds, so they are computed here rather than in the
        // constructor, where the bounds are still empty.
        init();
    }

    private synchronized void init() {
        log.info("init called for {} bitmaps", bitmaps.size());
        // An empty bitmap list matches no branch and leaves items empty, so the drawable paints
        // nothing.
        items.clear();
        if (bitmaps.size() == 1) {
            Bitmap image = scaleCenterCrop(bitmaps.get(0), getBounds().width(), getBounds().height());
            items.add(new PhotoItem(image, new Rect(0, 0, getBounds().width(), getBounds().height())));
        } else if (bitmaps.size() == 2) {
            Bitmap image1 = scaleCenterCrop(bitmaps.get(0), getBounds().width() / 2, getBounds().height());
            Bitmap image2 = scaleCenterCrop(bitmaps.get(1), getBounds().width() / 2, getBounds().height());
            items.add(new PhotoItem(image1, left()));
            items.add(new PhotoItem(image2, right()));
        } else if (bitmaps.size() == 3) {
            Bitmap image1 = scaleCenterCrop(bitmaps.get(0), getBounds().width() / 2, getBounds().height());
            Bitmap image2 = scaleCenterCrop(bitmaps.get(1), getBounds().width() / 2, getBounds().height() / 2);
            Bitmap image3 = scaleCenterCrop(bitmaps.get(2), getBounds().width() / 2, getBounds().height() / 2);
            items.add(new PhotoItem(image1, left()));
            items.add(new PhotoItem(image2, rightTop()));
            items.add(new PhotoItem(image3, rightBottom()));
        } else if (bitmaps.size() >= 4) {
            Bitmap image1 = scaleCenterCrop(bitmaps.get(0), getBounds().width() / 2, getBounds().height() / 2);
            Bitmap image2 = scaleCenterCrop(bitmaps.get(1), getBounds().width() / 2, getBounds().height() / 2);
            Bitmap image3 = scaleCenterCrop(bitmaps.get(2), getBounds().width() / 2, getBounds().height() / 2);
            Bitmap image4 = scaleCenterCrop(bitmaps.get(3), getBounds().width() / 2, getBounds().height() / 2);
            items.add(new PhotoItem(image1, leftTop()));
            items.add(new PhotoItem(image2, leftBottom()));
            items.add(new PhotoItem(image3, rightTop()));
            items.add(new PhotoItem(image4, rightBottom()));
        }
    }

    /**
     * For 100x100 bounds, leftHalf and topHalf are 49 and rightHalf and bottomHalf are 51, so left
     * tiles span 0..49 and right tiles 51..100; integer division makes a width of 101 give the
     * same 49 and 51.
     */
    private int leftHalf() {
        return getBounds().width() / 2 - MARGIN;
    }

    private int rightHalf() {
        return getBounds().width() / 2 + MARGIN;
    }

    private int topHalf() {
        return getBounds().height() / 2 - MARGIN;
    }

    private int bottomHalf() {
        return getBounds().height() / 2 + MARGIN;
    }

    private Rect left() {
        return new Rect(0, 0, leftHalf(), getBounds().height());
    }

    private Rect leftTop() {
        return new Rect(0, 0, leftHalf(), topHalf());
    }

    private Rect leftBottom() {
        return new Rect(0, bottomHalf(), leftHalf(), getBounds().height());
    }

    private Rect right() {
        return new Rect(rightHalf(), 0, getBounds().width(), getBounds().height());
    }

    private Rect rightTop() {
        return new Rect(rightHalf(), 0, getBounds().width(), topHalf());
    }

    private Rect rightBottom() {
        return new Rect(rightHalf(), bottomHalf(), getBounds().width(), getBounds().height());
    }

    /**
     * Callers pass the slot width first and the height second, which extractThumbnail uses as the
     * target size; it scales the source to cover that size and crops the center, keeping the
     * aspect ratio.
     */
    private Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        return ThumbnailUtils.extractThumbnail(source, newHeight, newWidth);
    }
}
