/*
 * Stores stream tokens per account as PlayTokenInfo records and hands them out in batches. Each
 * method opens the account's session with initDbSession before it uses the PlayTokenInfo dao from
 * getDbSession, and newSession decides which kind of session backs that account. fetchTokens
 * deletes every record it examines, whether it returns it or skips it as expired.
 */
package com.cydalin.data.datasource.impl;

import androidx.annotation.NonNull;

import com.dranevo.simple.BaseRepository;
import com.dranevo.simple.DbDataSource;
import com.dranevo.simple.compiler.annotations.DbHandle;
import com.dranevo.simple.compiler.annotations.PreResult;
import com.dranevo.simple.compiler.annotations.Unimplemented;
import com.dranevo.simple.db.CacheSession;
import com.dranevo.simple.db.Dao;
import com.dranevo.simple.db.DbSession;
import com.dranevo.simple.db.Query;
import com.dranevo.simple.db.RealmSession;
import com.cydalin.common.GlobalHolder;
import com.cydalin.data.datasource.StreamTokenDataSource;
import com.cydalin.data.db.UserEncryptDbComponent;
import com.cydalin.param.model.PlayAccountInfo;
import com.cydalin.param.model.internal.PlayTokenInfo;

import java.util.ArrayList;
import java.util.List;

public class StreamTokenLocalDataSource extends DbDataSource implements StreamTokenDataSource {

    /**
     * Six days in milliseconds: 86,400,000 per day, which fits in an int, times 6L gives
     * 518,400,000.
     */
    private static final long TOKEN_EXPIRE_TIME = 24 * 60 * 60 * 1000 * 6L;

    public StreamTokenLocalDataSource(BaseRepository owner) {
        super(owner);
    }

    @Unimplemented
    @Override
    public void loadTokens(@NonNull PlayAccountInfo account, int count) {

    }

    @DbHandle
    @Override
    public List<String> fetchTokens(@PreResult List<String> tokenIds,@NonNull PlayAccountInfo account, int count) {
        // A zero or negative count returns before any session opens, so nothing is read or
        // deleted.
        if (count <= 0) {
            return new ArrayList<>();
        }
        initDbSession(account, true);
        Dao<PlayTokenInfo> dao = getDbSession().dao(PlayTokenInfo.class);

        int fetchedNum = 0;
        List<PlayTokenInfo> tokenInfos = dao.select(new Query().sort("time", true));

        List<String> ret = new ArrayList<>();
        for (PlayTokenInfo tokenInfo : tokenInfos) {
            fetchedNum++;

            //没有过期添加到结果
            if (tokenInfo.getTime() + TOKEN_EXPIRE_TIME > System.currentTimeMillis()) {
                ret.add(tokenInfo.getToken());
            }

            //结果达到限制退出
            if (ret.size() == count) {
                break;
            }
        }

        // Deleting the visited prefix purges expired records and keeps returned tokens from being
        // handed out again; if the loop ends without a break, every record is removed.
        List<PlayTokenInfo> delToken = tokenInfos.subList(0, fetchedNum);
        dao.delete(delToken);

        return ret;
    }

    @DbHandle
    @Override
    public void saveTokens(@NonNull PlayAccountInfo account, List<String> tokens) {
        initDbSession(account, true);

        List<PlayTokenInfo> tokenInfos = new ArrayList<>();
        for (String token : tokens) {
            tokenInfos.add(new PlayTokenInfo(token));
        }
        getDbSession().dao(PlayTokenInfo.class).insertOrUpdate(tokenInfos);
    }

    @DbHandle
    @Override
    public int getTokenCount(@NonNull PlayAccountInfo account) {
        initDbSession(account);

        // Counts all records, including expired ones that fetchTokens would skip.
        return (int)getDbSession().dao(PlayTokenInfo.class).count();
    }

    @DbHandle
    @Override
    public void clearTokens(@NonNull PlayAccountInfo account) {
        initDbSession(account, true);
        getDbSession().dao(PlayTokenInfo.class).truncate();
    }

    @Override
    public DbSession newSession(Object owner) {
        // Any owner other than a PlayAccountInfo throws ClassCastException here.
        PlayAccountInfo accountInfo = (PlayAccountInfo) owner;
        if (GlobalHolder.globalParam.getIsOpenPlatform(accountInfo)) {
            // Open-platform accounts get a CacheSession keyed by the account key, and all others
            // get a RealmSession on that account's db component.
            return new CacheSession(GlobalHolder.globalParam.getAccountKey(accountInfo));
        }
        return new RealmSession(UserEncryptDbComponent.getDbComponent(accountInfo));
    }
}
