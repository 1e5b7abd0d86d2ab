package com.veltatix.video.engine.bean.template;

/**
 * What an exported template describes: its footages (the slots that are filled with media) and
 * the assets it carries inside.
 */
public class ExportTemplateDescInfo {

    /**
     * One footage: its id, type ("internal" for a picture kept in the template), its file and
     * optional alpha file, and extra data.
     */
    public static class FootageInfo {
        public String id;
        public String type;
        public String url;
        public String alphaUrl;
        public String extraData;
    }

    /**
     * An asset packed into the template, by its uuid.
     */
    public static class InnerAsset {
        public String uuid;
    }
}
