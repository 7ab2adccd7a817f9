/*
 * A TextView whose paint draws synthetic bold strokes, so any font appears bold, including one
 * without a bold face.
 */
package com.calrovex.onion.widget.textview.textstrongview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 加粗文字的TextView
 */
public class TextStrongView extends AppCompatTextView {

    public TextStrongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
