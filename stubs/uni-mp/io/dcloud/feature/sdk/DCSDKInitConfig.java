package io.dcloud.feature.sdk;

/** Stand-in for the uni mini-program SDK (not served): the options of {@link DCUniMPSDK#initialize}. */
public class DCSDKInitConfig {
    boolean capsule = true;
    String menuDefFontSize;
    String menuDefFontColor;
    String menuDefFontWeight;
    boolean enableBackground = true;
    String customOAID;

    public static class Builder {
        private final DCSDKInitConfig config = new DCSDKInitConfig();

        public Builder setCapsule(boolean capsule) {
            config.capsule = capsule;
            return this;
        }

        public Builder setMenuDefFontSize(String size) {
            config.menuDefFontSize = size;
            return this;
        }

        public Builder setMenuDefFontColor(String color) {
            config.menuDefFontColor = color;
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            config.menuDefFontWeight = weight;
            return this;
        }

        public Builder setEnableBackground(boolean enable) {
            config.enableBackground = enable;
            return this;
        }

        public Builder setCustomOAID(String oaid) {
            config.customOAID = oaid;
            return this;
        }

        public DCSDKInitConfig build() {
            return config;
        }
    }
}
