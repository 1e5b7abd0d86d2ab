package com.cydalin.data.datasource;

import androidx.annotation.NonNull;

import com.cydalin.param.model.PlayAccountInfo;

import java.util.List;

/** The stream tokens kept for an account. */
public interface StreamTokenDataSource {
    void loadTokens(@NonNull PlayAccountInfo account, int count);

    List<String> fetchTokens(List<String> tokenIds, @NonNull PlayAccountInfo account, int count);

    void saveTokens(@NonNull PlayAccountInfo account, List<String> tokens);

    int getTokenCount(@NonNull PlayAccountInfo account);

    void clearTokens(@NonNull PlayAccountInfo account);
}
