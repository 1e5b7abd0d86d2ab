/*
 * Mutable holder that implements CardInfo: every field is public and written directly, and each
 * getter returns its field unchanged. Besides the displayed data, it keeps the feature model and
 * item, the resource and the linkage rules that a card is built from, along with action-button
 * settings split by card version.
 */
package com.videogo.ysmp.eib.card;

import com.videogo.ysmp.eib.FeatureItem;
import com.videogo.ysmp.eib.FeatureModel;
import com.videogo.ysmp.eib.ResourceInfo;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardInfoImpl implements CardInfo {

    /**
     * One shared instance is the starting value of extra and extraConfig on every card, so a write
     * into it shows on all cards that still hold it.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();
    public JSONObject lowPower;
    public JSONObject status;
    /**
     * Starts as the shared immutable empty list, which rejects adds, so a new list must be
     * assigned rather than added to.
     */
    public List<String> statusIconList = Collections.EMPTY_LIST;
    public JSONObject extra = EMPTY_JSON;
    public boolean lowPo;
    public JSONObject linkage;
    public int version;

    public Object dataValue;
    public Integer deviceNameColor;
    public Integer cardBgColor;
    public JSONObject rawEib;

    public String statusText;
    public String btnIconLink;
    public int statusColor;
    public String iconLink;
    public Image iconImage;
    public ResourceInfo resource;
    public String eibKey;
    public boolean actionBtnVisible;
    public FeatureModel featureModel;
    public FeatureItem featureItem;
    public boolean flagged;
    /** V1: the action button's icons by value. */
    public JSONObject config;
    /** V2: the router that the action button opens. */
    public String cardKey;
    /** V2: the action button's settings (type, objectPath, inputConfig, toastResult). */
    public JSONObject extraConfig = EMPTY_JSON;

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public boolean isLowPower() {
        // Reports lowPo; the lowPower object is not consulted here.
        return lowPo;
    }

    @Override
    public String getStatusText() {
        return statusText;
    }

    @Override
    public int getStatusColor() {
        return statusColor;
    }


    @Override
    public List<String> getStatusIcons() {
        return statusIconList;
    }


    @Override
    public boolean showActionBtn() {
        return actionBtnVisible;
    }


    @Override
    public JSONObject getExtra() {
        return extra;
    }


    @Override
    public Integer getCardBgColor() {
        return cardBgColor;
    }

    @Override
    public Integer getDeviceNameColor() {
        return deviceNameColor;
    }

    @Override
    public JSONObject getRawEib() {
        return rawEib;
    }

    @Override
    public String getBtnIconLink() {
        return btnIconLink;
    }


    @Override
    public String getIconLink() {
        return iconLink;
    }

    @Override
    public Image getIconImage() {
        return iconImage;
    }

    /**
     * Replaces any earlier icon image with an anonymous Image over the two strings; CardInfo
     * defines TYPE_IMAGE and TYPE_LOTTIE for type.
     */
    public void setImage(String url, String type) {
        iconImage = new Image() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public String getType() {
                return type;
            }
        };
    }

    /**
     * Returns the condition array of linkage[datapoint], or null when that entry is missing or its
     * condition is not an array; linkage must be set before this is called.
     */
    public JSONArray getLinkageCondition(String datapoint) {
        JSONObject item = linkage.optJSONObject(datapoint);
        if (item != null) {
            return item.optJSONArray("condition");
        } else {
            return null;
        }
    }


}
