/*
 * Text view that sets the asset font font3.ttf, but only when it is built with an attribute set,
 * as happens when it is inflated from a layout. Built in code through the one-argument
 * constructor, it passes null and keeps the default font.
 */
package com.alnezo.couplefashionphoto;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MetaFont extends AppCompatTextView
{
    private static final int[] ATTRS =
            {
                    android.R.attr.textSize,
                    android.R.attr.text,
                    android.R.attr.textColor
            };

    public MetaFont(final Context context)
    {
        super(context);
        applyCustomFont(null);
    }

    public MetaFont(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public MetaFont(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    private void applyCustomFont(final AttributeSet attrs)
    {
        // Only the attribute constructors reach this block; the font asset is loaded anew for each
        // view.
        if (attrs != null)
        {
            final TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, ATTRS);
            final Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "font3.ttf");
            setTypeface(customFont);
            // Returns the typed array to the framework's pool; it must come after the array's last
            // use.
            attributeArray.recycle();
        }
    }
}
