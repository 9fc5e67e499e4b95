package com.framework.view;

/**
 * The shadow drawn around a view by ShadowViewDrawable: colour, blur radius, offsets and the sides
 * that get it (shadowSide: LEFT, TOP, RIGHT, BOTTOM or'ed, ALL = 0x1111).
 */
public class ShadowProperty {
    public static final int LEFT = 0x0001;
    public static final int TOP = 0x0010;
    public static final int RIGHT = 0x0100;
    public static final int BOTTOM = 0x1000;
    public static final int ALL = 0x1111;

    private int shadowColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowSide = ALL;

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
    }

    public int getShadowSide() {
        return shadowSide;
    }

    public void setShadowSide(int shadowSide) {
        this.shadowSide = shadowSide;
    }
}
