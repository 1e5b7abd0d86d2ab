/*
 * Lists every system sound as a selectable row and plays a preview when one is tapped. The
 * constructor queries RingtoneManager once and fills two parallel lists: titles for display and
 * content URIs for playback, which share indices. It then preselects the first row whose title
 * matches the given name. A tap stores the row index, redraws the check mark and plays that URI
 * through PushUiService. getSelectedItem and getSelectedUri read the stored index and return an
 * empty string when nothing is selected.
 */
package com.videogo.personalmanage.personalset;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.xrouter.XRouter;
import com.videogo.personalmanage.R;
import com.videogo.xrouter.navigator.PushUiNavigator;
import com.videogo.xrouter.service.PushUiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectRingAdapter extends BaseAdapter {
    public Context context;
    public List<String> ringList;
    public Map<Integer, Boolean> map = new HashMap<>();

    /**
     * -1 means nothing is selected; the getters then return an empty string, and no row shows the
     * check mark.
     */
    public int index = -1;
    /**
     * Reassigned on every getView call, so it only refers to the row bound last.
     */
    public SelectRingAdapter.ViewHolder mHodler;
    public RingtoneManager ringtoneManager;
    public Cursor cursor;
    /**
     * Parallel to ringList: the entry at index i is the playable URI for the title at index i.
     */
    public List<String> ringURIList;

    /**
     * getRing must run first, because selectByName searches the ringList it builds.
     */
    public SelectRingAdapter(Context context, String selectedName) {
        this.context = context;
        getRing();

        selectByName(selectedName);
    }

    /**
     * On duplicate titles, the first match wins. With no match, or a null or empty name, index
     * keeps its previous value.
     */
    public final void selectByName(String name) {
        if (ringList == null || TextUtils.isEmpty(name)) {
            return;
        }

        for (int i = 0; i < ringList.size(); i++) {
            if (ringList.get(i).equals(name)) {
                index = i;
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return ringList.size();
    }

    @Override
    public Object getItem(int position) {
        return ringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void getRing() {
        ringList = new ArrayList<>();
        ringURIList = new ArrayList<>();

        ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_ALL);
        cursor = ringtoneManager.getCursor();

        // moveToFirst is false for an empty cursor, so both lists stay empty and getCount returns
        // 0.
        if (cursor.moveToFirst()) {
            do {
                ringList.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                ringURIList.add(cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX));
            } while (cursor.moveToNext());
        }
        // Both lists are fully copied before closing, so nothing reads the cursor afterwards even
        // though the field still references it.
        cursor.close();
    }

    public String getSelectedItem() {
        if (index >= 0 && index < ringList.size()) return ringList.get(index);
        else return "";
    }

    public String getSelectedUri() {
        if(index >= 0 && index < ringURIList.size()) return ringURIList.get(index);
        else return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row and its tagged holder when available, inflating only for new
        // rows.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.select_ring_tone_item, null);
            mHodler = new SelectRingAdapter.ViewHolder(convertView);
            convertView.setTag(mHodler);
        } else {
            mHodler = (SelectRingAdapter.ViewHolder) convertView.getTag();
        }

        // Only the selected position shows the check image. Explicitly hiding it on other rows
        // clears what a recycled view showed before.
        if (index == position) {
            mHodler.selectImage.setVisibility(View.VISIBLE);
        } else {
            mHodler.selectImage.setVisibility(View.GONE);
        }
        mHodler.nameView.setText(ringList.get(position));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per bind. notifyDataSetChanged redraws all rows, so the
                // check mark moves to the tapped one.
                index = position;
                notifyDataSetChanged();

                PushUiService pushUiService = XRouter.getRouter().create(PushUiNavigator.class).getPushUiService();
                // Playback uses the URI list, not the title, so the index must be valid in both
                // parallel lists.
                pushUiService.play(context, ringURIList.get(position));
            }
        });

        return convertView;
    }

    /**
     * Stops whatever preview PushUiService is playing; nothing inside this adapter calls it.
     */
    public void stopPlay() {
        XRouter.getRouter().create(PushUiNavigator.class).getPushUiService().stop();
    }

    /**
     * Caches the title view and check image of select_ring_tone_item.
     */
    public static class ViewHolder {
        public TextView nameView;
        public ImageView selectImage;

        public ViewHolder(View convertView) {
            nameView = convertView.findViewById(R.id.ring_name);
            selectImage = convertView.findViewById(R.id.ring_select_img);
        }
    }
}
