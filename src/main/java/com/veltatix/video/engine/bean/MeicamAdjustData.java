package com.veltatix.video.engine.bean;

import com.veltatix.video.engine.local.LMeicamAdjustData;

import java.io.Serializable;

/**
 * A clip's adjustments (brightness, contrast, saturation and the rest), as the adjust menu set
 * them.
 */
public class MeicamAdjustData implements Serializable, Cloneable {
    private float amount;
    private float blackPoint;
    private float brightness;
    private float contrast;
    private float degree;
    private float highlight;
    private float saturation;
    private float shadow;
    private float temperature;
    private float tint;
    private float vignette;
    private float sharpen;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getBlackPoint() {
        return blackPoint;
    }

    public void setBlackPoint(float blackPoint) {
        this.blackPoint = blackPoint;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public float getHighlight() {
        return highlight;
    }

    public void setHighlight(float highlight) {
        this.highlight = highlight;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getShadow() {
        return shadow;
    }

    public void setShadow(float shadow) {
        this.shadow = shadow;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getTint() {
        return tint;
    }

    public void setTint(float tint) {
        this.tint = tint;
    }

    public float getVignette() {
        return vignette;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    public float getSharpen() {
        return sharpen;
    }

    public void setSharpen(float sharpen) {
        this.sharpen = sharpen;
    }

    public LMeicamAdjustData parseToLocalData() {
        LMeicamAdjustData local = new LMeicamAdjustData();
        local.setAmount(amount);
        local.setBlackPoint(blackPoint);
        local.setBrightness(brightness);
        local.setContrast(contrast);
        local.setDegree(degree);
        local.setHighlight(highlight);
        local.setSaturation(saturation);
        local.setShadow(shadow);
        local.setTemperature(temperature);
        local.setTint(tint);
        local.setVignette(vignette);
        local.setSharpen(sharpen);
        return local;
    }

    public void recoverFromLocalData(LMeicamAdjustData local) {
        if (local == null) {
            return;
        }
        amount = local.getAmount();
        blackPoint = local.getBlackPoint();
        brightness = local.getBrightness();
        contrast = local.getContrast();
        degree = local.getDegree();
        highlight = local.getHighlight();
        saturation = local.getSaturation();
        shadow = local.getShadow();
        temperature = local.getTemperature();
        tint = local.getTint();
        vignette = local.getVignette();
        sharpen = local.getSharpen();
    }
}
