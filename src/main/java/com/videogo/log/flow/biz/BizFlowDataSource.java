package com.videogo.log.flow.biz;

import java.util.List;

/**
 * Where the business steps of the app's lifecycles are kept.
 */
public interface BizFlowDataSource {

    void logBizKey(int index, int key);

    /** The steps of the earlier lifecycles. */
    List<BizKeyInfo> getLastBizFlow();

    void removeBizFlow(String lid);
}
