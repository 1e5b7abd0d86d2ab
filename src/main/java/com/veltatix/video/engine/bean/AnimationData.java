/*
 * Mutable holder for animation package settings: two in/out point pairs with two package IDs, an
 * effect path, a post-package mode int and an in-animation flag. Every field has a plain getter
 * and setter with no validation, and toString prints every field except the flag.
 */
package com.veltatix.video.engine.bean;

public class AnimationData {
    //包装
    public final static int PACKAGE = 0;
    //后期处理包装
    public final static int POST_PACKAGE = 1;
    /**
     * Starts at -1, so getIsAnimationIn reads false until setIsAnimationIn(true) stores 27;
     * passing false stores 29, which also reads false.
     */
    private int isAnimationIn = -1;
    private long inPoint;
    private long outPoint;
    /**
     * Second in/out pair, kept alongside packageID2; the setters never check that the in point is
     * below the out point.
     */
    private long inPoint2;
    private long outPoint2;
    private String packageID;
    private String packageID2;
    private String mPackageFxPath;
    /**
     * Stored exactly as given to setIsPostPackage; PACKAGE and POST_PACKAGE are the two named int
     * values declared in this class.
     */
    private int isPostPackage;

    public long getInPoint() {
        return inPoint;
    }

    public long getInPoint2() {
        return inPoint2;
    }

    public boolean getIsAnimationIn() {
        return isAnimationIn == 27;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public long getOutPoint2() {
        return outPoint2;
    }

    public String getPackageFxPath() {
        return mPackageFxPath;
    }

    public String getPackageID() {
        return packageID;
    }

    public String getPackageID2() {
        return packageID2;
    }

    public int isPostPackage() {
        return isPostPackage;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public void setInPoint2(long inPoint2) {
        this.inPoint2 = inPoint2;
    }

    public void setIsAnimationIn(boolean animationIn) {
        isAnimationIn = animationIn ? 27 : 29;
    }

    public void setIsPostPackage(int isPostPackage) {
        this.isPostPackage = isPostPackage;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public void setOutPoint2(long outPoint2) {
        this.outPoint2 = outPoint2;
    }

    public void setPackageFxPath(String path) {
        this.mPackageFxPath = path;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public void setPackageID2(String packageID2) {
        this.packageID2 = packageID2;
    }

    @Override
    public String toString() {
        return "AnimationData{" +
                "inPoint=" + inPoint +
                ", outPoint=" + outPoint +
                ", inPoint2=" + inPoint2 +
                ", outPoint2=" + outPoint2 +
                ", packageID='" + packageID + '\'' +
                ", packageID2='" + packageID2 + '\'' +
                ", mPackageFxPath='" + mPackageFxPath + '\'' +
                ", isPostPackage=" + isPostPackage +
                '}';
    }

}
