// Stand-in for the com.lzy.ninegrid library view: up to nine square thumbnails in a grid, loaded through the app's ImageLoader.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends ViewGroup {
    private static final int MAX = 9;
    private static ImageLoader imageLoader;
    private final int spacing;
    private int columns = 1;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        void onDisplayImage(Context context, ImageView imageView, Integer drawableId);

        Bitmap getCacheImage(String url);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setAdapter(final NineGridViewAdapter adapter) {
        removeAllViews();
        final List<ImageInfo> infos = adapter.getImageInfo();
        // Images past the ninth are dropped here with nothing to show they exist, whereas the
        // library marks the last cell with the number of hidden images.
        int count = Math.min(infos.size(), MAX);
        columns = count == 1 ? 1 : count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            addView(imageView);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageView, infos.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    private int cellSize(int width) {
        // A single image takes two thirds of the width; otherwise the cells share the width of three.
        return columns == 1 ? width * 2 / 3 : (width - 2 * spacing) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width);
        int rows = (count + columns - 1) / columns;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cell + spacing);
            int top = getPaddingTop() + (i / columns) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
