package com.talvitro;

/**
 * The settings that {@link PS2MP4Converter} hands to {@link SystemTransformJNI#createHandle}: an MP4
 * target, and 0 for the sizes and stream ids, which leaves them to the converter.
 */
public class ConvertConfig {
    private final int srcInfoLen;
    private final int tgtType;
    private final int tgtPackSize;
    private final int srcDemuxSize;
    private final int aggregate;
    private final int messageStreamID;
    private final int chunkStreamID;

    private ConvertConfig(Builder builder) {
        srcInfoLen = builder.srcInfoLen;
        tgtType = builder.tgtType;
        tgtPackSize = builder.tgtPackSize;
        srcDemuxSize = builder.srcDemuxSize;
        aggregate = builder.aggregate;
        messageStreamID = builder.messageStreamID;
        chunkStreamID = builder.chunkStreamID;
    }

    public int getSrcInfoLen() {
        return srcInfoLen;
    }

    public int getTgtType() {
        return tgtType;
    }

    public int getTgtPackSize() {
        return tgtPackSize;
    }

    public int getSrcDemuxSize() {
        return srcDemuxSize;
    }

    public int getAggregate() {
        return aggregate;
    }

    public int getMessageStreamID() {
        return messageStreamID;
    }

    public int getChunkStreamID() {
        return chunkStreamID;
    }

    public static class Builder {
        private int srcInfoLen;
        private int tgtType = SystemTransformJNI.TRANS_SYSTEM_MPEG4;
        private int tgtPackSize;
        private int srcDemuxSize;
        private int aggregate;
        private int messageStreamID;
        private int chunkStreamID;

        public ConvertConfig build() {
            return new ConvertConfig(this);
        }
    }
}
