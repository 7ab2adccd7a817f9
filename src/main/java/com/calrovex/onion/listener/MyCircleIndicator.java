/*
 * Draws the banner's page indicator as a row of circles. The current page uses a larger radius and
 * its own color, and the others use the normal ones. Both sizes and the gap between dots are read
 * from the base class config. onMeasure sizes the view to fit the row, and onDraw walks the pages
 * from left to right, moving forward by each dot's width plus the gap.
 */
package com.calrovex.onion.listener;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

public class MyCircleIndicator extends BaseIndicator {

    /**
     * ARGB values with a 0x88 alpha, so both selected and normal dots are partly transparent.
     */
    private static final int INDICATOR_SELECTED_COLOR = 0x88FF8812;
    private static final int INDICATOR_NORMAL_COLOR = 0x88FFF1E4;
    private int mNormalRadius;
    private int mSelectedRadius;
    private int maxRadius;

    public MyCircleIndicator(Context context) {
        this(context, null);
    }

    public MyCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The radii set here are worked out again in onMeasure, so config changes made after
        // construction take effect.
        mNormalRadius = config.getNormalWidth() / 2;
        mSelectedRadius = config.getSelectedWidth() / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With zero or one page no custom size is set and, in onDraw, nothing is drawn.
        if (config.getIndicatorSize() <= 1) {
            return;
        }

        mNormalRadius = config.getNormalWidth() / 2;
        mSelectedRadius = config.getSelectedWidth() / 2;
        // maxRadius is the vertical center for every dot, so smaller dots sit centered on the
        // larger one.
        maxRadius = Math.max(mSelectedRadius, mNormalRadius);

        // Example: 5 pages, normal width 10, selected width 20, space 8 gives 10*4 + 20 + 8*4 = 92
        // wide and 20 high.
        setMeasuredDimension(config.getNormalWidth() * (config.getIndicatorSize() - 1) + config.getSelectedWidth() + config.getIndicatorSpace() * (config.getIndicatorSize() - 1),
                Math.max(config.getNormalWidth(), config.getSelectedWidth()));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (config.getIndicatorSize() <= 1) {
            return;
        }

        int left = 0;
        for (int i = 0; i < config.getIndicatorSize(); i++) {
            mPaint.setColor(config.getCurrentPosition() == i ? INDICATOR_SELECTED_COLOR : INDICATOR_NORMAL_COLOR);

            int itemWidth = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
            float radius = config.getCurrentPosition() == i ? mSelectedRadius : mNormalRadius;
            // Example: normal radius 5 with maxRadius 10 draws that circle at y = 10, centered in
            // the 20-pixel height.
            canvas.drawCircle(left + radius, maxRadius,
                    radius, mPaint);

            left = left + itemWidth + config.getIndicatorSpace();
        }
    }
}
