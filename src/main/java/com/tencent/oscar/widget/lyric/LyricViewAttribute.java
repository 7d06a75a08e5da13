/*
 * Holds the lyric view's styling values, copied from a styled attribute array into public fields
 * that other code reads directly. initAttrs must run before the fields mean anything, since until
 * then every field keeps Java's default of zero or false. The fields fall into groups for ordinary
 * lines, the highlighted line, alignment, marks and top spacing.
 */
package com.tencent.oscar.widget.lyric;

import android.content.res.TypedArray;

import com.soldelix.tonotweishi.R;

public class LyricViewAttribute {
    //Ordinary Line Attributes
    public int mOrdinaryTextSize;
    public int mOrdinaryTextColor;
    public int mOrdinaryThinTextColor;
    public int mOrdinaryLineHeight;
    public int mLineMargin;
    public int mFoldLineMargin;

    //Hilight Line Attributes
    public int mHilightTextSize;
    public int mHilightTextColor;
    public int mHilightThinTextColor;
    public int mHilightLineHeight;
    public int mLinePadding;
    public boolean mIsHilightLiteratim;
    public boolean mIsHilightFakeBold;

    //extra
    public int mLeftAttachPadding;
    public boolean mIsLeftAlign;

    //Mark Attributes
    public int mMarkTextColor;
    public int mMarkTextSize;
    public int mMarkBackGroundColor;

    public int mUpSpace;

    /**
     * Reads each ModuleLyricView attribute and falls back to the literal default when the
     * attribute is not set. Dimension defaults are returned as raw pixels and are not scaled by
     * density, so 16 means 16 px on every screen. The array is only read here, and recycling it is
     * left to the caller.
     */
    public void initAttrs(TypedArray typedArray) {
        mOrdinaryTextSize = typedArray.getDimensionPixelSize(R.styleable.ModuleLyricView_lyricTextSize,
                16);
        // A colour default of 255 packs as ARGB 0x000000FF, so an unset colour has zero alpha.
        mOrdinaryTextColor = typedArray.getColor(R.styleable.ModuleLyricView_lyricTextColor, 255);
        mOrdinaryThinTextColor = typedArray.getColor(R.styleable.ModuleLyricView_lyricTextThinColor, 255);
        mOrdinaryLineHeight = typedArray.getDimensionPixelSize(R.styleable.ModuleLyricView_lyricLineHeight,
                20);
        mLineMargin = typedArray.getDimensionPixelSize(R.styleable.ModuleLyricView_lyricLineMargin,
                20);
        mFoldLineMargin = typedArray.getDimensionPixelSize(R.styleable.ModuleLyricView_lyricFoldLineMargin,
                15);

        mHilightTextSize = typedArray.getDimensionPixelSize(R.styleable.ModuleLyricView_lyricHilightSize,
                20);
        mHilightTextColor = typedArray.getColor(R.styleable.ModuleLyricView_lyricHilightColor, 255);
        mHilightThinTextColor = typedArray.getColor(R.styleable.ModuleLyricView_lyricHilightThinColor, 255);
        mHilightLineHeight = typedArray.getDimensionPixelSize(R.styleable.ModuleLyricView_lyricHilightHeight,
                20);
        mLinePadding = typedArray.getDimensionPixelSize(R.styleable.ModuleLyricView_lyricPadding,
                40);
        mIsHilightLiteratim = typedArray.getBoolean(R.styleable.ModuleLyricView_lyricLiteratim,
                false);

        mLeftAttachPadding = typedArray.getDimensionPixelSize(R.styleable.ModuleLyricView_lyricLeftAttachPadding,
                10);
        mIsLeftAlign = typedArray.getBoolean(R.styleable.ModuleLyricView_lyricLeftAlign,
                false);
        // Unlike the other flags, fake bold for the highlighted line defaults to true.
        mIsHilightFakeBold = typedArray.getBoolean(R.styleable.ModuleLyricView_lyricHilightFakeBold, true);

        mMarkTextColor = typedArray.getColor(R.styleable.ModuleLyricView_lyricMarkTextColor, 255);
        mMarkTextSize = typedArray.getDimensionPixelSize(R.styleable.ModuleLyricView_lyricMarkTextSize,
                20);
        mMarkBackGroundColor = typedArray.getColor(R.styleable.ModuleLyricView_lyricMarkBackgroundColor, 255);

        // This is the only dimension whose default is zero.
        mUpSpace = typedArray.getDimensionPixelSize(R.styleable.ModuleLyricView_lyricUpSpace, 0);
    }
}
