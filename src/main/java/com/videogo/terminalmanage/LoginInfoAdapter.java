/*
 * Feeds a ListView with one row per login record, showing its time, location, device name and IP.
 * getView recycles rows through a Holder stored as the view's tag. Each record is formatted with
 * formatTime and fillTextview before binding.
 */
package com.videogo.terminalmanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.videogo.restful.bean.resp.LoginInfoItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LoginInfoAdapter extends BaseAdapter
{
    public Context context;
    public List<LoginInfoItem> loginItems;
    
    public LoginInfoAdapter(Context context, List<LoginInfoItem> loginItems)
    {
        this.context = context;
        this.loginItems = loginItems;
    }
    
    @Override
    public int getCount()
    {
        // A null list counts as empty, but getItem and getView still index the list directly.
        return loginItems != null ? loginItems.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        return loginItems.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder;
        if(convertView == null)
        {
            // New rows look up their four TextViews once and keep them in the tag, so recycled
            // rows skip findViewById.
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.login_info_item_adapter, null);
            holder.addressText = (TextView)convertView.findViewById(R.id.login_address);
            holder.deviceText = (TextView)convertView.findViewById(R.id.login_device);
            holder.timeText = (TextView)convertView.findViewById(R.id.login_time);
            holder.ipText = (TextView)convertView.findViewById(R.id.login_ip);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder)convertView.getTag();
        }
        holder.timeText.setText(formatTime(loginItems.get(position).useTime));
        holder.addressText.setText(fillTextview(loginItems.get(position).location));
        holder.deviceText.setText(loginItems.get(position).cuName);
        holder.ipText.setText(loginItems.get(position).ip);
        return convertView;
    }
    
    public final String formatTime(String time)
    {
        // time must be a decimal epoch-milliseconds string, or Long.parseLong throws
        // NumberFormatException. The output is the yyyy-MM-dd date, a newline, then the HH:mm:ss
        // time, using the default locale and time zone.
        long millis = Long.parseLong(time);
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        String text = date.format(new Date(millis)) + "\n";
        
        date = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        text += date.format(new Date(millis));
        return text;
    }
    
    public final String fillTextview(String string)
    {
        // Treats null, an empty string and the text null in any case (such as NULL) as missing,
        // and shows nothing for them.
        if(string == null || string.equals("") || string.equalsIgnoreCase("null"))
        {
            return "";
        }
        return string;
    }
    
    public class Holder
    {
        public TextView timeText;
        public TextView deviceText;
        public TextView addressText;
        public TextView ipText;
    }
}
