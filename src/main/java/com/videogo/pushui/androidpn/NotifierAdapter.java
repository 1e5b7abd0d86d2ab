/*
 * Backs a list of push notifications kept in alarmLogs and builds one row per AlarmLogInfoEx. Each
 * row gets a circular avatar loaded through Glide, a title and a content line, and the wording
 * depends on how PushUiUtil classifies the entry. getView tags each row with its list position.
 * The shared click handlers read that tag back to find the entry and pass it to the
 * OnItemClickListener. setAlarm replaces the whole list with one entry.
 */
package com.videogo.pushui.androidpn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.pushui.R;
import com.videogo.util.LogUtil;
import com.videogo.widget.ImageViewCircle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotifierAdapter extends BaseAdapter {

	public String logTag = NotifierAdapter.class.getSimpleName();
	
	/**
	 * getCount and both click handlers treat a null list as empty, but getView and setAlarm index
	 * or mutate it directly.
	 */
	public List<AlarmLogInfoEx> alarmLogs = new ArrayList<AlarmLogInfoEx>();
	public Context context = null;
	public LayoutInflater inflater = null;
	/**
	 * Receives row taps from itemClickHandler and setting taps from settingClickHandler; both
	 * handlers return early when this is null.
	 */
	public OnItemClickListener itemClickListener = null;
	public ViewGroup.LayoutParams layoutParams = null;
	
	/**
	 * Both callbacks receive the AlarmLogInfoEx found at the tapped row's tagged position.
	 */
	public interface OnItemClickListener {
		void onItemClick(AlarmLogInfoEx alarmLog);

		void onSettingClick(AlarmLogInfoEx alarmLog);
	}
	
	public static class ViewHolder {
		public TextView alarmName;
		public TextView alarmTime;
		public TextView fromTv;
		public Button settingImg;
		public View itemLayout;
		public ProgressBar progressBar;
	}
	
	public NotifierAdapter(Context context, OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	/**
	 * The context must itself implement OnItemClickListener, or this cast throws
	 * ClassCastException during construction.
	 */
	public NotifierAdapter(Context context) {
		this.itemClickListener = (OnItemClickListener)context;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	/**
	 * Cuts to maxLength characters and appends one ellipsis character, so "abcdefghijkl" with
	 * maxLength 10 becomes "abcdefghij" plus the ellipsis, 11 characters in all. Null or empty
	 * input returns "" rather than null, and a negative maxLength on non-empty input makes
	 * substring throw.
	 */
	public static String ellipsize(String str, int maxLength){
		if(TextUtils.isEmpty(str)) return "";

		if(str.length() > maxLength){
			return str.substring(0, maxLength) + "\u2026";
		} else {
			return str;
		}
	}

	@Override
	public int getCount() {
		return alarmLogs == null ? 0 : alarmLogs.size();
	}

    /**
     * Formats the current date with the pattern yyyy-MM-dd, with zero-padded month and day.
     */
    public String getDate() {
        Date m = new Date();
        return DateFormat.format("yyyy-MM-dd", m).toString();
    }
    
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the position itself, boxed as an Integer; the entry is reached through alarmLogs.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}
	
    /**
     * The view's tag must be the Integer row position; the guard skips a null listener, an
     * untagged view or an empty list, and get(position) then relies on that position still being
     * inside the list.
     */
    public Button.OnClickListener settingClickHandler = new Button.OnClickListener() {
        public void onClick(View v) {
            if(itemClickListener == null || v == null || v.getTag() == null || alarmLogs == null || alarmLogs.size() <= 0)
            	return;
            
            int position = (Integer)v.getTag();
            itemClickListener.onSettingClick(alarmLogs.get(position));
        }
    };
    
    /**
     * Uses the same tag-to-position lookup as settingClickHandler, and also skips null entries so
     * onItemClick is only given non-null logs.
     */
    public View.OnClickListener itemClickHandler = new View.OnClickListener() {
        public void onClick(View v) {
            if(itemClickListener == null || v == null || v.getTag() == null || alarmLogs == null || alarmLogs.size() <= 0)
            	return;
            
            int position = (Integer)v.getTag();
            if(alarmLogs.get(position) != null)
            	itemClickListener.onItemClick(alarmLogs.get(position));
        }
    };

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.debugLog(logTag, "position = "+position);
		
		// getCount reports 0 for a null list, so getView is only asked for positions within a
		// non-null list.
		AlarmLogInfoEx alarmLogInfo = alarmLogs.get(position);
		String senderAvatar = alarmLogInfo.getSenderAvatar();

		// A new row is inflated on each call rather than reusing convertView, and it is inflated
		// without a parent.
		convertView = inflater.inflate(R.layout.notifier_invitation_item, null);
		TextView msg_title = (TextView) convertView.findViewById(R.id.msg_title);
		TextView msg_content = (TextView) convertView.findViewById(R.id.msg_content);
		// Final so the anonymous Glide listener can set the fallback image on this view.
		final ImageViewCircle msg_avatar = (ImageViewCircle) convertView.findViewById(R.id.msg_avatar);

		if (!TextUtils.isEmpty(senderAvatar)) {
			Glide.with(context)
					.load(senderAvatar)
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							msg_avatar.setImageResource(R.drawable.default_avatar);
							// Returning false lets Glide carry on with its normal failure handling
							// after the default avatar is set.
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							// Returning false lets Glide put the loaded drawable into msg_avatar
							// itself.
							return false;
						}
					})
					.into(msg_avatar);
		} else {
			msg_avatar.setImageResource(R.drawable.default_avatar);
		}

		// Guard messages show the alarm text as the title and the sender's name, capped at 10
		// characters, in the content line. Location shares use a fixed title and a share line. All
		// other entries put the alarm text in the content line.
		if (PushUiUtil.isGuardMessage(alarmLogInfo)) {
			msg_title.setText(alarmLogInfo.getAlarmMessage().getAlarmMessage());
			msg_content.setText(ellipsize(alarmLogInfo.getUsername(), 10) + "发来1条新消息");
		} else if (PushUiUtil.isLocationShare(alarmLogInfo)) {
			msg_title.setText("新提醒");
			msg_content.setText(ellipsize(alarmLogInfo.getUsername(), 10) + "发来了位置共享");
		} else {
			msg_title.setText("新提醒");
			msg_content.setText(alarmLogInfo.getAlarmMessage().getAlarmMessage());
		}
		// itemClickHandler casts this tag back to the index into alarmLogs.
		convertView.setTag(position);
		convertView.setOnClickListener(itemClickHandler);
		return convertView;
	}

	/**
	 * Leaves exactly one entry in the list, even when the argument is null.
	 */
	public void setAlarm(AlarmLogInfoEx alarmLogInfo) {
		alarmLogs.clear();
		alarmLogs.add(alarmLogInfo);
	}
}
