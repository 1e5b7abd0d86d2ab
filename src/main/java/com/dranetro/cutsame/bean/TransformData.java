/*
 * Carries a view transform (scale, translation, rotation, a region rectangle, a two-value view
 * size and a ratio) and lets Android pass it between components as a Parcelable.
 */
package com.dranetro.cutsame.bean;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class TransformData implements Parcelable {

    /**
     * Default field values give an identity transform: scale 1, with no translation and no
     * rotation.
     */
    public float scale = 1;
    public float transX;
    public float transY;
    public float rotation;
    /**
     * The setter stores the caller's array by reference, and the getter hands this same array out,
     * so edits on either side change this object.
     */
    public float[] rectViewSize = {1, 1};
    /**
     * Here top is 1 and bottom is -1, the reverse of RectF's usual top-below-bottom order, so
     * RectF.height() on this default returns -2.
     */
    public RectF region = new RectF(-1, 1, 1, -1);
    public float rectRatio = 1;

    public float getRectRatio() {
        return rectRatio;
    }

    public float[] getRectViewSize() {
        return rectViewSize;
    }

    public RectF getRegion() {
        return region;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScale() {
        return scale;
    }

    public float getTransX() {
        return transX;
    }

    public float getTransY() {
        return transY;
    }

    public void setRectRatio(float rectRatio) {
        this.rectRatio = rectRatio;
    }

    public void setRectSize(float[] rectViewSize) {
        this.rectViewSize = rectViewSize;
    }

    public void setRegion(RectF region) {
        this.region = region;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTransX(float transX) {
        this.transX = transX;
    }

    public void setTransY(float transY) {
        this.transY = transY;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order exactly; swapping any two
        // lines on one side shifts every later value into the wrong field.
        dest.writeFloat(this.transX);
        dest.writeFloat(this.transY);
        dest.writeFloat(this.scale);
        dest.writeFloat(this.rotation);
        // A null region or null array is written as null and read back as null, so the field
        // defaults are not restored after unparcelling.
        dest.writeParcelable(this.region, flags);
        dest.writeFloatArray(this.rectViewSize);
        dest.writeFloat(this.rectRatio);
    }

    public TransformData() {
    }

    /**
     * Every field is overwritten from the parcel, so the field initializers have no effect on an
     * instance rebuilt this way.
     */
    public TransformData(Parcel in) {
        this.transX = in.readFloat();
        this.transY = in.readFloat();
        this.scale = in.readFloat();
        this.rotation = in.readFloat();
        this.region = in.readParcelable(RectF.class.getClassLoader());
        this.rectViewSize = in.createFloatArray();
        this.rectRatio = in.readFloat();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds TransformData instances
     * or arrays from a Parcel.
     */
    public static final Parcelable.Creator<TransformData> CREATOR = new Parcelable.Creator<TransformData>() {
        @Override
        public TransformData createFromParcel(Parcel source) {
            return new TransformData(source);
        }

        @Override
        public TransformData[] newArray(int size) {
            return new TransformData[size];
        }
    };
}
