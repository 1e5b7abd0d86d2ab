package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): what lies on a timeline over a range (an effect, a
 * caption, a sticker): its in and out points and its order.
 */
public abstract class NvsTimelineFxBase extends NvsFx {
    private long inPoint;
    private long outPoint;
    private float zValue;

    protected NvsTimelineFxBase(long inPoint, long duration) {
        this.inPoint = inPoint;
        this.outPoint = inPoint + duration;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    /**
     * Moves the in point, at most to the out point; gives the in point it has.
     */
    public long changeInPoint(long newInPoint) {
        inPoint = Math.min(Math.max(0, newInPoint), outPoint);
        return inPoint;
    }

    public long changeOutPoint(long newOutPoint) {
        outPoint = Math.max(newOutPoint, inPoint);
        return outPoint;
    }

    public void movePosition(long offset) {
        inPoint += offset;
        outPoint += offset;
    }

    public float getZValue() {
        return zValue;
    }

    public void setZValue(float zValue) {
        this.zValue = zValue;
    }
}
