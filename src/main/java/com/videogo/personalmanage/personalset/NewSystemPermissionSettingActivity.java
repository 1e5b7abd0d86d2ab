/*
 * Shows a list of app permissions, each with its current granted state, and sends the user to the
 * matching system screen when a row is tapped. onCreate builds the Item list and hands it to the
 * Adapter, which stores the same list by reference. On each bind, the Adapter decides the status
 * from the item's permission string. A few pseudo keys are answered through KillerManager or the
 * notification-listener set, and every other string goes through checkSelfPermission. onResume
 * rebinds every row, so changes made in system settings appear when the user returns.
 */
package com.videogo.personalmanage.personalset;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.thelittlefireman.appkillermanager.managers.KillerManager;
import com.videogo.main.RootActivity;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionsRequest;
import com.videogo.personalmanage.R;
import com.videogo.util.WebUtil;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Registered with ARouter under this path, so other modules open the screen by route rather than
 * by class reference.
 */
@Route(path = "/personalManage/SystemPermissionSettingActivity", extras = 5)
public class NewSystemPermissionSettingActivity extends RootActivity {
    public TitleBar titleBar;
    public RecyclerView recyclerView;

    public Adapter adapter;

    /**
     * List order is display order; the adapter keeps this same list object, not a copy.
     */
    public List<Item> itemList;

    /**
     * Rows depend on the OS level: Bluetooth appears only on Android 12 (S) and later, where
     * BLUETOOTH_CONNECT is a runtime permission, and fitness appears only on Android 10 (Q) and
     * later.
     */
    public final void initData() {
        itemList = new ArrayList<>();
        itemList.add(new Item(R.string.permission_location, PermissionsRequest.ACCESS_FINE_LOCATION.getPermission(), R.string.permission_location_desc));
        itemList.add(new Item(R.string.permission_camera, PermissionsRequest.CAMERA.getPermission(), R.string.permission_camera_desc));
        itemList.add(new Item(R.string.permission_microphone, PermissionsRequest.RECORD_AUDIO.getPermission(), R.string.permission_microphone_desc));
        itemList.add(new Item(R.string.permission_storage, PermissionsRequest.WRITE_EXTERNAL_STORAGE.getPermission(), R.string.permission_storage_desc));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            itemList.add(new Item(R.string.permission_bluetooth, PermissionsRequest.BLUETOOTH_CONNECT.getPermission(), R.string.permission_bluetooth_desc));
        }
        // "permission_bind_notice" is not an Android permission name; it is a key the adapter
        // intercepts, both in isPermissionGranted and in the click handler.
        itemList.add(new Item(R.string.permission_bind_notice, "permission_bind_notice", R.string.permission_bind_notice_desc));
        itemList.add(new Item(R.string.permission_contacts, PermissionsRequest.READ_CONTACTS.getPermission(), R.string.permission_contacts_desc));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Given as a literal string because this permission only exists from API 29, which the
            // surrounding check guarantees.
            itemList.add(new Item(R.string.permission_fitness, "android.permission.ACTIVITY_RECOGNITION", R.string.permission_fitness_desc));
        }
    }

    /**
     * Must run after setContentView, so the views exist, and after initData, so itemList is
     * filled; a null list would just show zero rows.
     */
    public final void initView() {
        titleBar=findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recycler_view);

        titleBar.addBackButton(v -> onBackPressed());

        adapter = new Adapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // No notify call is needed, because during onCreate the RecyclerView has not laid out yet
        // and its first layout reads this list.
        adapter.setItemList(itemList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_system_permission_setting);

        // initData must come first because initView passes itemList to the adapter.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding re-runs isPermissionGranted for every row, so a grant or revoke done in system
        // settings shows up on return. adapter is non-null here because onCreate always runs
        // before onResume.
        adapter.notifyDataSetChanged();
    }

    /**
     * name and desc are string resource ids. permission is either an Android permission name or
     * one of the pseudo keys checked by the adapter.
     */
    public static class Item{
        @StringRes
        private int name;
        public String permission;
        @StringRes
        private int desc;

        public Item(int name, String permission, int desc) {
            this.name = name;
            this.permission = permission;
            this.desc = desc;
        }

        // Getters
        public int getName() { return name; }
        public String getPermission() { return permission; }

        public int getDesc() { return desc; }

        // Setters
        public void setName(int name) { this.name = name; }
        public void setPermission(String permission) { this.permission = permission; }

        public void setDesc(int desc) { this.desc = desc; }
    }

    /**
     * Holds the three text views of layout_permission, so binding avoids repeated findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView statusView;
        public TextView descView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_permission);
            statusView = itemView.findViewById(R.id.tv_status);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }
    public static class Adapter extends RecyclerView.Adapter<ViewHolder>{

        public Context context;
        public List<Item> items;

        public Adapter(Context context){
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Null-safe: before setItemList is called, the list simply shows no rows.
            return items==null?0:items.size();
        }

        public void setItemList(List<Item> items){
            this.items = items;
        }

        /**
         * Reports true when this app's package appears in the set of packages with an enabled
         * notification listener. With the adapter's own context passed in, the package name and
         * the set both come from the same app.
         */
        public final boolean isNotificationListenerEnabled(Context ctx) {
            String packageName = ctx.getPackageName();
            Set<String> enabledPkgs = NotificationManagerCompat.getEnabledListenerPackages(this.context);
            for (String enabled : enabledPkgs) {
                if (TextUtils.equals(packageName, enabled)) return true;
            }
            return false;
        }

        /**
         * Three pseudo keys are resolved by special checks; anything else is treated as a runtime
         * permission name. For "permission_run_background" before Marshmallow, it returns true
         * because Doze mode does not exist there.
         */
        public final boolean isPermissionGranted(String permission) {
            if ("permission_notification".equals(permission)) {
                return KillerManager.getDevice().isNotificationEnabled(this.context);
            } else if ("permission_run_background".equals(permission)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return KillerManager.getDevice().isActionDozeModeNotNecessary(context);
                }
                return true;
            } else if ("permission_bind_notice".equals(permission)) {
                return isNotificationListenerEnabled(context);
            }

            // Below API 23, permissions are granted at install time, so they always count as
            // granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }

        /**
         * KillerManager returns false when it cannot open a device-specific notification screen;
         * the help page is then the fallback.
         */
        public final void openNotificationAction() {
            if (!KillerManager.doActionNotification(context)) {
                WebUtil.openSystemPermissionSettingHelp(context);
            }
        }

        /**
         * The catch covers devices without a notification-listener settings screen, where
         * startActivity throws, and opens the help page instead.
         */
        public final void openListenerSettings() {
            try {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                WebUtil.openSystemPermissionSettingHelp(context);
            }
        }

        /**
         * Same fallback pattern as openNotificationAction, but for the power-saving screen.
         */
        public final void openPowerSavingAction() {
            if (!KillerManager.doActionPowerSaving(context)) {
                WebUtil.openSystemPermissionSettingHelp(context);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the item gets the parent's
            // layout params while RecyclerView still does the attaching itself.
            return new NewSystemPermissionSettingActivity.ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_permission, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A granted row shows the granted text in the link color; otherwise it shows a "go to
            // settings" prompt in a lighter color.
            Item item = items.get(position);
            holder.nameView.setText(context.getText(item.getName()));
            if(isPermissionGranted(item.getPermission())){
                holder.statusView.setText(context.getText(R.string.permission_granted));
                holder.statusView.setTextColor(context.getColor(R.color.text_label_link));
            }else{
                holder.statusView.setText(context.getText(R.string.goto_settings));
                holder.statusView.setTextColor(context.getColor(R.color.more_light_text));
            }
            holder.descView.setText(context.getText(item.getDesc()));
            // The listener is set again on every bind, so a recycled view always acts on the item
            // now bound to it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("permission_notification".equals(item.getPermission())){
                        openNotificationAction();
                    }else if("permission_run_background".equals(item.getPermission())){
                        openPowerSavingAction();
                 } else if ("permission_bind_notice".equals(item.getPermission())) {
                        openListenerSettings();
                   }else{
                        // Every ordinary permission, whichever it is, goes through
                        // PermissionHelper.requestSettingPermission. The new state shows when
                        // onResume rebinds.
                        PermissionHelper.requestSettingPermission(context);
                    }
                }
            });
        }
    }
}
