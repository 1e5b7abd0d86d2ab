/*
 * Shows the user's terminals in a list that offers no editing. onCreate inflates the layout, adds
 * a back button to the title bar, then starts a QueryUserTerminalThread with this activity's
 * handler if a network is available. Message 69 carries the terminal list to bind into a
 * UserTerminalAdapter. Message 70 carries an error to toast before the screen closes. The handler
 * is removed again in onDestroy.
 */
package com.videogo.terminalmanage;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.common.HikHandler;
import com.videogo.main.RootActivity;
import com.videogo.model.v3.user.Terminal;
import com.videogo.thread.QueryUserTerminalThread;
import com.videogo.util.CommonUtils;
import com.videogo.util.NetworkUtil;
import com.videogo.widget.TitleBar;

import java.util.List;

@Route(path = "/personal/UserTerminalNoEditActivity", extras = 5)
public class UserTerminalNoEditActivity extends RootActivity implements UserTerminalAdapter.OnUserTerminalCheckedListener
{
    public ListView userTerminalList;
    public UserTerminalAdapter adapter = null;

    public TitleBar titleBar;

    public HikHandler handler = new HikHandler(this)
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Messages that arrive once finishing has begun are dropped, so no view of a closing
            // screen is touched.
            if (isFinishing())
            {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what)
            {
                // terminal list loaded
                case 69:
                    // This is an unchecked cast, so message 69 must carry a List<Terminal> in obj.
                    List<Terminal> terminals = (List<Terminal>) msg.obj;
                    // A fresh adapter is built on each load, with this activity as its checked
                    // listener, whose callback is empty here.
                    adapter = new UserTerminalAdapter(UserTerminalNoEditActivity.this, terminals, UserTerminalNoEditActivity.this);
                    userTerminalList.setAdapter(adapter);
                    UserTerminalNoEditActivity.this.updateUI();
                    break;
                // loading the terminal list failed
                case 70:
                    // obj holds the server's error text and arg1 the error code; the string
                    // resource is passed as the fallback message.
                    CommonUtils.showToast(UserTerminalNoEditActivity.this, (String) msg.obj, msg.arg1, R.string.get_user_terminal_fail, true);
                    UserTerminalNoEditActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_terminal_layout_no_edit);

        initViews();
        initListener();
        loadTerminals();
    }


    public final void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setTitleBlod();
        titleBar.setTitle(R.string.user_terminal_info);
        userTerminalList = (ListView)findViewById(R.id.user_terminal_list);
    }

    public final void initListener() {
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public final void loadTerminals() {
        // Without a network only a toast is shown and no thread starts, so the list stays empty
        // and the screen stays open.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            CommonUtils.showToast(this, R.string.login_fail_network_exception);
            return;
        }

        new QueryUserTerminalThread(this, handler).start();
    }

    public final void updateUI() {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onUserTerminalChecked(Terminal terminal) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is detached on destroy; together with the isFinishing check above, it keeps
        // late results away from this screen.
        removeHandler(handler);
    }
}
