// Stand-in for Material Components' Chip (com.google.android.material:material): a check box whose field h is its background drawable
// (getChipDrawable()).
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.h_2;

public class Chip extends h_2 {
    /** The chip's drawable (ChipDrawable in Material); here the background it was inflated with, may be null. */
    public Drawable h;

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        h = getBackground();
    }

    public Drawable getChipDrawable() {
        return h;
    }
}
