package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): the two control points of a key frame's curve.
 */
public class NvsControlPointPair {
    public NvsPointD backwardControlPoint;
    public NvsPointD forwardControlPoint;

    public NvsControlPointPair(NvsPointD backwardControlPoint, NvsPointD forwardControlPoint) {
        this.backwardControlPoint = backwardControlPoint;
        this.forwardControlPoint = forwardControlPoint;
    }
}
