package com.rendadex.raschetrgk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose font comes from a file in assets/fonts named by its fontName attribute.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MyTextView(Context context) {
        super(context);
        init(null);
    }

    /**
     * Helper method for initialization
     * @param attrs AttributeSet
     */
    private void init(AttributeSet attrs) {
        // No attributes (code-only constructor) or no font name keeps the default typeface.
        if (attrs!=null) {
        	TypedArray a=getContext().obtainStyledAttributes(attrs,R.styleable.MyTextView);
            String fontName=a.getString(R.styleable.MyTextView_fontName);
            if (fontName!=null) {

            	// устанавливает шрифт из ассетов
            	// fonts - это папка, где лежит шрифт
            	setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/"+fontName));
            }
            // A TypedArray must be recycled once read.
            a.recycle();
        }

    }

}
