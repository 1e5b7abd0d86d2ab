package com.videogo.pushui.androidpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.alarm.AnalyzePushMessageManager;

/**
 * The in-app notifier as a screen at the top, for when the current activity can't hold a popup
 * (it is stopped): one row for the pushed message; a click opens its page.
 */
public class NotifierActivity extends Activity implements NotifierAdapter.OnItemClickListener {

    private NotifierAdapter adapter;

    /** The message that the push intent carries (its extras as AndroidpnReceiver puts them). */
    public static AlarmLogInfoEx alarmFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        AlarmLogInfoEx info = AnalyzePushMessageManager.getAlarmLogInfoFromPushMsg(
                intent.getStringExtra("NOTIFICATION_MESSAGE"),
                intent.getStringExtra("NOTIFICATION_EXT"),
                intent.getLongExtra("NOTIFICATION_T", 0));
        if (info != null && info.getUsername() == null) {
            info.setUsername(intent.getStringExtra("NOTIFICATION_USER_NAME"));
        }
        return info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter = new NotifierAdapter(this);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        setContentView(listView);
        showAlarm(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showAlarm(intent);
    }

    private void showAlarm(Intent intent) {
        AlarmLogInfoEx info = alarmFromIntent(intent);
        if (info == null) {
            finish();
            return;
        }
        adapter.setAlarm(info);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AlarmLogInfoEx alarmLog) {
        PushUiUtil.handleMessageClick(this, alarmLog, true);
        finish();
    }

    @Override
    public void onSettingClick(AlarmLogInfoEx alarmLog) {
    }
}
