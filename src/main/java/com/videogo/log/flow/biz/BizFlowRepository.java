package com.videogo.log.flow.biz;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;

import java.util.List;

/**
 * The business steps of the app's lifecycles, kept in the local database.
 */
public class BizFlowRepository extends BaseRepository {

    private static volatile BizFlowRepository instance;

    private BizFlowRepository() {
    }

    private static BizFlowRepository getInstance() {
        if (instance == null) {
            synchronized (BizFlowRepository.class) {
                if (instance == null) {
                    instance = new BizFlowRepository();
                }
            }
        }
        return instance;
    }

    private static BizFlowDataSource local() {
        return new BizFlowLocalDataSource(getInstance());
    }

    public static DataRequest<Void, Exception> logBizKey(final int index, final int key) {
        return new BaseDataRequest<Void, Exception>() {
            @Override
            public Void rawLocal(Void data) {
                local().logBizKey(index, key);
                return null;
            }
        };
    }

    public static DataRequest<List<BizKeyInfo>, Exception> getLastBizFlow() {
        return new BaseDataRequest<List<BizKeyInfo>, Exception>() {
            @Override
            public List<BizKeyInfo> rawLocal(List<BizKeyInfo> data) {
                return local().getLastBizFlow();
            }
        };
    }

    public static DataRequest<Void, Exception> removeBizFlow(final String lid) {
        return new BaseDataRequest<Void, Exception>() {
            @Override
            public Void rawLocal(Void data) {
                local().removeBizFlow(lid);
                return null;
            }
        };
    }
}
