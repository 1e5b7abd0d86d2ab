/*
 * Debug screen that switches the server address the app talks to. It shows an editable field and a
 * list of preset name/URL pairs, and onCreate fills the field with the last stored address. The Go
 * button and a tap on a list row both call saveServer, which stores the address in shared
 * preferences and a private file, puts it back into the field and starts the logout task. When
 * that task finishes, a toast asks the user to restart the app.
 */
package com.videogo.personalinfo.debug;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblatix.xrouter.XRouter;
import com.videogo.common.HikAsyncTask;
import com.videogo.main.RootActivity;
import com.videogo.personalinfo.R;
import com.videogo.util.LogUtil;
import com.videogo.util.ToastUtils;
import com.videogo.xrouter.navigator.ServiceNavigator;

import java.io.File;
import java.io.FileOutputStream;

/**
 * apk开发用的 直接切换平台地址
 */
public class AppDevActivity extends RootActivity {

    /**
     * Flat array of pairs: each even index holds a display name and the next odd index its URL, so
     * the 14 entries give 7 rows; an entry added without its partner would shift every later pair.
     */
    private String[] serverList = {
            "正式环境", "https://prod.service.example",
            "alt.service.example", "https://alt.service.example",
            "test12mock", "https://mock.service.example",
            "Pbportal", "https://gateway.service.example",
            "Test11", "https://stage1.service.example",
            "Test12", "https://stage2.service.example",
            "Test13", "https://stage3.service.example",

    };

    private View goButton;
    private EditText inputEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_env_config);
        // Falls back to the production URL when nothing has yet been saved in the dev_helper
        // preferences.
        String lastServer = SpUtil.getSp(this).getString(SpUtil.KEY_LAST_INPUT_SERVER, "https://prod.service.example");
        ToastUtils.showShort("当前环境配置：" + lastServer);

        inputEditText = findViewById(R.id.etInput);
        inputEditText.setText(lastServer);
        goButton = findViewById(R.id.btGo);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Go is enabled whenever the new text parses; a thrown exception is only printed.
                try {
                    Uri.parse(s.toString());
                    goButton.setEnabled(true);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw field text goes to saveServer as typed; the value returned by Uri.parse
                // is discarded.
                String server = inputEditText.getText().toString();

                Uri.parse(server);
                saveServer(server);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                // Integer division by 2 yields one row per name/URL pair.
                return serverList.length / 2;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Example: row position 2 maps to index 4 (name "Pbportal") and index 5 (its URL).
                int index = position * 2;

                String url = serverList[index + 1];
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row saves that preset exactly as pressing Go would with its
                        // URL typed in.
                        saveServer(url);
                    }
                });

                TextView tvName = holder.itemView.findViewById(R.id.tvName);
                tvName.setText(serverList[index]);

                TextView tvUrl = holder.itemView.findViewById(R.id.tvUrl);
                tvUrl.setText(url);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(AppDevActivity.this).inflate(R.layout.dev_server_item, parent, false);
                RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
                return viewHolder;
            }
        });

    }

    /**
     * 将服务器地址写入应用内部文件 oblatix_health_server
     */
    public void saveToSDCard(String server) {
        try {
            // The file lives under getFilesDir(), the app's internal storage; the old file is
            // deleted first so the new address replaces it, the bytes use the platform default
            // charset, and any I/O error is printed and swallowed.
            File oblatixHealthServer = new File(getFilesDir(), "oblatix_health_server");
            oblatixHealthServer.delete();
            FileOutputStream fileOutputStream = new FileOutputStream(oblatixHealthServer);
            fileOutputStream.write(server.getBytes());
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveServer(String server) {
        // apply() updates the in-memory preferences at once but writes them to disk
        // asynchronously, so the file write and logout below may start before the disk write ends.
        SpUtil.getSp(this).edit().putString(SpUtil.KEY_LAST_INPUT_SERVER, server).apply();
        saveToSDCard(server);

        // Replacing the field text also fires afterTextChanged, which re-enables Go.
        inputEditText.setText(server);

        // Logout runs last, so the new address is already stored when the session ends.
        logout(server);
    }

    public void logout(String server) {
        new HikAsyncTask<Boolean, Void, Void>() {
            private boolean logoutFlag = true;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Void doInBackground(Boolean... booleans) {
                if (booleans != null && booleans.length > 0) {
                    // execute(true) supplies the flag, so logoutFlag is true here; its initial
                    // true covers a call with no arguments.
                    logoutFlag = booleans[0];
                }

                // The login service is resolved through XRouter's ServiceNavigator, with this
                // activity passed as context.
                XRouter.getRouter().create(ServiceNavigator.class).getLoginService().logout(AppDevActivity.this, logoutFlag);

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                LogUtil.debugLog("env", "isLogout 退出登陆");


                // Uses the server argument captured from logout; the message tells the user to
                // kill and relaunch the app so the switch takes effect.
                Toast.makeText(AppDevActivity.this, server + "平台切换成功,请杀掉APP并重新启动", Toast.LENGTH_LONG).show();

            }
        }.execute(true);
    }


}
