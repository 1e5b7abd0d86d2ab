/*
 * Wraps one MediaData as a SectionEntity item, passing it to the superclass constructor.
 */
package com.veltatix.video.base.bean;

import com.veltatix.video.third.adpater.entity.SectionEntity;

public class MediaSection extends SectionEntity<MediaData> {

    public MediaSection(MediaData object) {
        super(object);
    }

}
