// Stand-in for Material Components' Chip (com.google.android.material:material): a check box whose chip
// drawable (getChipDrawable()) is its background drawable.
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class Chip extends AppCompatCheckBox {
    /** The chip's drawable (ChipDrawable in Material); here the background it was inflated with, may be null. */
    private final Drawable chipDrawable;

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        chipDrawable = getBackground();
    }

    public Drawable getChipDrawable() {
        return chipDrawable;
    }
}
