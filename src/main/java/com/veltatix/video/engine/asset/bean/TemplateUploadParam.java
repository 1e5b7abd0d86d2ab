package com.veltatix.video.engine.asset.bean;

import java.io.File;

/**
 * What a template upload sends: the template package, its cover and preview video, and its
 * descriptions and display name.
 */
public class TemplateUploadParam {
    public File materialFile;
    public File coverFile;
    public File previewVideoFile;
    public String descriptinZhCn;
    public String description;
    public String customDisplayName;
}
