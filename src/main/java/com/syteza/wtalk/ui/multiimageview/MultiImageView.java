/*
 * Shows up to four source image views as one combined picture, clipped to a circle, a rounded
 * rectangle or no shape. Each source is registered with this view as its listener. Whenever the
 * set changes or a source reports a new image, refresh renders every source view into a bitmap and
 * installs a fresh MultiDrawable built from those snapshots. onDraw clips the canvas to the chosen
 * shape before the ImageView draws the drawable.
 */
package com.syteza.wtalk.ui.multiimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.wtalk.ui.avatar.ListenableImageView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiImageView extends AppCompatImageView implements ListenableImageView.Listener {

    public static final int MAX_IMAGES = 4;
    private static final Logger log = LoggerFactory.getLogger(MultiImageView.class);
    /**
     * Used through Iterables.transform, which is lazy; the ImmutableList.copyOf in refresh runs it
     * once per view to make a fixed snapshot.
     */
    private static final Function<ImageView, Bitmap> TO_BITMAP = new Function<ImageView, Bitmap>() {
        @Override
        public Bitmap apply(ImageView input) {
            return loadBitmapFromView(input);
        }
    };

    private Shape shape = Shape.CIRCLE;
    /**
     * Corner radius in pixels for RECTANGLE; setting it does not invalidate the view, so it takes
     * effect on the next draw.
     */
    private int rectCorners;
    private final List<ListenableImageView> images = new ArrayList<>();

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Shape getShape() {
        return shape;
    }

    public void setRectCorners(int rectCorners) {
        this.rectCorners = rectCorners;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
        invalidate();
    }

    /**
     * Copying before clearing keeps this correct when the caller passes this view's own list, and
     * old sources are detached first so they stop triggering refreshes. Unlike addImage, no
     * MAX_IMAGES cap applies here, and MultiDrawable uses only the first four.
     */
    public void setImages(List<ListenableImageView> images) {
        for (ListenableImageView image : this.images) {
            image.setListener(null);
        }

        List<ListenableImageView> newImages = new ArrayList<>(images);
        this.images.clear();
        this.images.addAll(newImages);

        for (ListenableImageView image : images) {
            image.setListener(this);
        }

        refresh();
    }

    public void addImage(ListenableImageView singleImageView) {
        // Beyond MAX_IMAGES the image is ignored and no listener is set on it.
        if (images.size() < MAX_IMAGES) {
            images.add(singleImageView);
            singleImageView.setListener(this);
            refresh();
        }
    }

    public void clear() {
        for (ListenableImageView image : images) {
            image.setListener(null);
        }
        images.clear();
        refresh();
    }

    private void refresh() {
        postInvalidate();
        // The bitmaps come from the source views' layout sizes, not from this view; the new
        // drawable builds its tiles once the ImageView assigns it bounds.
        Drawable multiDrawable = new MultiDrawable(ImmutableList.copyOf(Iterables.transform(images, TO_BITMAP)));
        setImageDrawable(multiDrawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    /**
     * Reused on every draw so that onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null || getDrawable() == null) return;

        if (!shape.equals(Shape.NONE)) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            if (shape.equals(Shape.RECTANGLE)) {
                path.addRoundRect(rect, rectCorners, rectCorners, Path.Direction.CW);
            } else {
                // CIRCLE gets an oval fitted to the view, so a non-square view is clipped to an
                // ellipse.
                path.addOval(rect, Path.Direction.CW);
            }
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }

    public static Bitmap loadBitmapFromView(View view) {
        view.invalidate();
        // The size comes from the layout params, so the source needs an explicit positive width
        // and height: MATCH_PARENT and WRAP_CONTENT are negative, and createBitmap rejects
        // non-positive sizes. The layout call also moves the source to 0,0 at that size.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.layout(0, 0, view.getLayoutParams().width, view.getLayoutParams().height);
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onImageChanged(ListenableImageView image) {
        log.info("image change detected");
        refresh();
    }
}
