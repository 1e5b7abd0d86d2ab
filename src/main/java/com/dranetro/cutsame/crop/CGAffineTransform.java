/*
 * Models a 2D affine transform mapping (x, y) to (a·x + c·y + tx, b·x + d·y + ty) on NvsPointD
 * points. Factories build a pure rotation or scale, and rotate and scale return new instances
 * without changing this one.
 */
package com.dranetro.cutsame.crop;

import com.meicam.sdk.NvsPointD;

public class CGAffineTransform {
    public double a, b, c, d, tx, ty;

    public CGAffineTransform(double a, double b, double c, double d, double tx, double ty) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.tx = tx;
        this.ty = ty;
    }

    /**
     * Angle is in radians; for π/2, point (1, 0) maps to (0, 1).
     */
    public static CGAffineTransform makeRotation(double angle) {
        double cosAngle = Math.cos(angle);
        double sinAngle = Math.sin(angle);
        return new CGAffineTransform(cosAngle, sinAngle, -sinAngle, cosAngle, 0, 0);
    }

    public static CGAffineTransform makeScale(double sx, double sy) {
        return new CGAffineTransform(sx, 0, 0, sy, 0, 0);
    }

    public NvsPointD applyTransform(NvsPointD point) {
        double x = a * point.x + c * point.y + tx;
        double y = b * point.x + d * point.y + ty;
        return new NvsPointD(x, y);
    }

    /**
     * Rotation acts on the input point before this transform, so tx and ty stay unchanged.
     */
    public CGAffineTransform rotate(double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        return new CGAffineTransform(
                a * cos + c * sin,
                b * cos + d * sin,
                c * cos - a * sin,
                d * cos - b * sin,
                tx, ty
        );
    }

    /**
     * Scaling acts on the output after this transform, so translation scales too: tx 3 with sx 2
     * becomes 6.
     */
    public CGAffineTransform scale(double sx, double sy) {
        return new CGAffineTransform(
                a * sx,
                b * sy,
                c * sx,
                d * sy,
                tx * sx,
                ty * sy
        );
    }
}
