/*
 * Feeds the terminal ListView, showing each terminal's name, time and a bound or this-device
 * label, and keeps track of which rows are ticked. The selection lives in checkedMap, keyed by
 * Terminal. Checkbox changes write to it and notify the listener. The screen reads it through
 * getCheckedNum and getCheckedSigns and prunes with deleteCheckedTerminal. setEditMode switches
 * checkbox display and clears the selection, so callers must read or prune before changing modes.
 */
package com.videogo.terminalmanage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.videogo.model.v3.user.Terminal;
import com.videogo.util.LocalInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserTerminalAdapter extends BaseAdapter {
    /**
     * Called after each checkbox change has been recorded in the map.
     */
    public interface OnUserTerminalCheckedListener {
        void onUserTerminalChecked(Terminal terminal);
    }

    private Context context;
    private List<Terminal> terminals;
    private boolean editMode = false;
    /**
     * Unticking stores false rather than removing the entry, so every reader counts only true
     * values. Lookups depend on Terminal's equality.
     */
    private Map<Terminal, Boolean> checkedMap = new HashMap<Terminal, Boolean>();
    private OnUserTerminalCheckedListener listener = null;
    /**
     * Shared by all visible checkboxes; each checkbox's tag holds the terminal of its row.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Terminal terminal = (Terminal) buttonView.getTag();
            // getView's own setChecked call also reaches here, storing the same value again and
            // notifying the listener.
            if (null != terminal) {
                checkedMap.put(terminal, isChecked);
                if (null != listener) {
                    listener.onUserTerminalChecked(terminal);
                }
            }
        }
    };

    /**
     * Tapping a row flips its checkbox, which in turn runs checkChangeListener.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.terminal_ly) {
                CheckBox checkBox = (CheckBox) v.getTag();
                checkBox.setChecked(!checkBox.isChecked());
            }
        }

    };

    public UserTerminalAdapter(Context context, List<Terminal> terminals, OnUserTerminalCheckedListener listener) {
        this.context = context;
        this.terminals = terminals;
        this.listener = listener;
    }

    /**
     * Removes every terminal marked true from the list passed to the constructor, so the caller's
     * list shrinks too. The map keeps its entries until setEditMode clears it.
     */
    public void deleteCheckedTerminal() {
        for (Map.Entry<Terminal, Boolean> entry : checkedMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue()) {
                terminals.remove(entry.getKey());
            }
        }
    }

    public int getCheckedNum() {
        int num = 0;
        for (Map.Entry<Terminal, Boolean> entry : checkedMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Joins the signs of ticked terminals with commas, for example "a,b" for two. Returns an empty
     * string when none are ticked. The order follows the map's iteration, not the list.
     */
    public String getCheckedSigns() {
        StringBuffer checkSigns = null;
        for (Map.Entry<Terminal, Boolean> entry : checkedMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue()) {
                if (checkSigns == null) {
                    checkSigns = new StringBuffer();
                } else {
                    checkSigns.append(",");
                }
                checkSigns.append(entry.getKey().getSign());
            }
        }
        return checkSigns != null ? checkSigns.toString() : "";
    }

    @Override
    public int getCount() {
        return (terminals != null) ? terminals.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (terminals != null) ? terminals.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Holder {
        ConstraintLayout terminalLy;
        TextView loginDevice;
        TextView deviceBind;
        TextView loginTime;
        CheckBox terminalCheck;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        boolean isSelf = false;
        if (convertView == null) {
            holder = new Holder();
            // Inflated without a parent; the holder is stored in the tag so recycled views skip
            // the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.user_terminal_item, null);
            holder.terminalLy = (ConstraintLayout) convertView.findViewById(R.id.terminal_ly);
            holder.terminalCheck = (CheckBox) convertView.findViewById(R.id.terminal_check);
            holder.loginDevice = (TextView) convertView.findViewById(R.id.login_device);
            holder.deviceBind = (TextView) convertView.findViewById(R.id.device_bind);
            holder.loginTime = (TextView) convertView.findViewById(R.id.login_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Terminal success = terminals.get(position);
        // Row 0 counts as this device only when its sign equals the stored hardware code. Such a
        // row never gets a checkbox, so it cannot be selected here.
        if (position == 0
                && TextUtils.equals(success.getSign(), LocalInfo.getInstance().getHardwareCode())) {
            isSelf = true;
        }
        // Uses the add time when no modify time is set.
        String loginTime = TextUtils.isEmpty(success.getLastModifytime()) ? success.getAddTime()
                : success.getLastModifytime();
        holder.loginTime.setText(loginTime);
        holder.loginDevice.setText(success.getName());
        if (isSelf || "Bind".equals(success.getSignType())) {
            holder.deviceBind.setVisibility(View.VISIBLE);
        } else {
            holder.deviceBind.setVisibility(View.GONE);
        }
        // The label text is set even when the label is hidden.
        holder.deviceBind.setText(isSelf ? R.string.your_phone : R.string.bind_txt);
        if (editMode && !isSelf) {
            holder.terminalCheck.setVisibility(View.VISIBLE);
        } else {
            holder.terminalCheck.setVisibility(View.GONE);
        }
        // The tag is set before the listener, and the listener before setChecked, so restoring a
        // recycled checkbox records the stored value for this row's terminal.
        if (editMode && !isSelf) {
            holder.terminalCheck.setTag(success);
            holder.terminalCheck.setOnCheckedChangeListener(checkChangeListener);
            Boolean check = checkedMap.get(success);
            holder.terminalCheck.setChecked(check != null && check ? true : false);
            holder.terminalCheck.setEnabled(true);
            holder.terminalLy.setTag(holder.terminalCheck);
            holder.terminalLy.setEnabled(true);
            holder.terminalLy.setOnClickListener(itemClickListener);
        } else {
            // Rows without a checkbox get no row click handler.
            holder.terminalLy.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Clearing on every call means entering and leaving edit mode both start with nothing ticked.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        checkedMap.clear();
    }
}
