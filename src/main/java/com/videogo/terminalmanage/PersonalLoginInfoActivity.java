/*
 * Shows the account's recent login records in a list. onCreate binds the title bar and list and
 * adds a back button. When a network is available it then starts a QueryLoginInfoThread that
 * reports back through the handler. Success replaces the list adapter, and failure shows an error
 * toast.
 */
package com.videogo.terminalmanage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.videogo.common.HikHandler;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.LoginInfoItem;
import com.videogo.thread.QueryLoginInfoThread;
import com.videogo.util.CommonUtils;
import com.videogo.util.NetworkUtil;
import com.videogo.widget.TitleBar;

import java.util.List;

public class PersonalLoginInfoActivity extends RootActivity
{
    public TitleBar titleBar;
    public ListView listView;
    public LoginInfoAdapter adapter = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent_login_layout);
        bindViews();
        initListener();
        loadLoginInfo();
    }
    
    public final void bindViews()
    {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.login_info_list);
    }
    
    public final void initListener()
    {
        titleBar.setTitle(R.string.recent_login_info);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    
    public final void loadLoginInfo()
    {
        // Without a network no thread is started, so the list stays empty.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            CommonUtils.showToast(this, R.string.login_fail_network_exception);
            return;
        }
        QueryLoginInfoThread queryLoginInfoThread = new QueryLoginInfoThread(this, handler);
        queryLoginInfoThread.start();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        removeHandler(handler);
    }
    
    /**
     * Initialized as a field, so it already exists when onCreate passes it to the query thread.
     */
    public Handler handler = new HikHandler(this) {
        
        @Override
        public void handleMessage(Message msg)
        {
            // Results that arrive after the activity begins finishing are ignored.
            if(isFinishing())
            {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // 获取登录信息成功
                case 69:
                    adapter = new LoginInfoAdapter(PersonalLoginInfoActivity.this,
                            (List<LoginInfoItem>) msg.obj);
                    listView.setAdapter(adapter);
                    break;
                // 获取登录信息失败
                case 70:
                    // What 70 passes obj as a message string and arg1 to the toast helper, along
                    // with the get_login_info_fail string resource.
                    CommonUtils.showToast(PersonalLoginInfoActivity.this, (String) msg.obj,
                            msg.arg1, R.string.get_login_info_fail, true);
                    break;
                default:
                    break;
            }
        }
    };
}
