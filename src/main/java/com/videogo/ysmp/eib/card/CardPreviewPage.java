/*
 * Android activity that previews a device card described by an EIB JSON, shown either as one wide
 * card or as two cards side by side, and in an online or offline look. showEibCardIfNecessary
 * starts it with string extras. onCreate wires the four toggle buttons, then readIntentExtras
 * parses the JSON and calls renderPreview. renderPreview builds a CardInfo from eibJson and
 * resourceInfo, which reports the page's online flag, then binds every card view on the main
 * thread. The online and singleColumn fields are shared by the toggles, resourceInfo and the
 * binding code, so each toggle re-renders after changing them.
 */
package com.videogo.ysmp.eib.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.videogo.ysmp.R;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.PreviewManager;
import com.videogo.ysmp.eib.FeatureItem;
import com.videogo.ysmp.eib.ResourceInfo;
import com.videogo.ysmp.widget.EzLoading;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预览界面，独立页面
 * */
public class CardPreviewPage extends Activity {
    /**
     * Read by resourceInfo, so each CardInfo that EibCardManager builds sees the toggle's current
     * state.
     */
    public static boolean isPageOnline(CardPreviewPage page) {
        return page.online;
    }

    public static void refreshPage(CardPreviewPage page) {
        page.renderPreview();
    }

    public JSONObject eibJson;
    public String deviceSerial = null;
    public String resourceIdentifier = null;
    public String localIndex = null;
    public boolean online = true;
    public boolean singleColumn = true;
    public View onlineButton;
    public View offlineButton;
    public View singleColumnButton;
    public View doubleColumnButton;
    /**
     * Identity handed to EibCardManager.getPreviewCardInfo; serial, local index and identifier
     * come from the intent extras, while device type, version and MD5 are always null here.
     */
    public ResourceInfo resourceInfo = new ResourceInfo() {
        @Override
        public boolean isOnline() {
            return CardPreviewPage.isPageOnline(CardPreviewPage.this);
        }

        @Override
        public String getDeviceType() {
            return null;
        }

        @Override
        public String getVersion() {
            return null;
        }

        @Override
        public String getDeviceSerial() {
            return deviceSerial;
        }

        @Override
        public String getLocalIndex() {
            return localIndex;
        }

        @Override
        public String getEibMd5() {
            return null;
        }

        @Override
        public String getResourceIdentifier() {
            return resourceIdentifier;
        }
    };

    /**
     * Only stores the flag and returns the argument unchanged. It does not redraw, so both callers
     * follow it with refreshPage.
     */
    public static boolean setSingleColumn(CardPreviewPage page, boolean singleColumn) {
        page.singleColumn = singleColumn;

        return singleColumn;
    }

    /**
     * The flag is set before rendering so that both the rebuilt CardInfo and the button selection
     * reflect the new mode.
     */
    private void onOnlineClicked(View view) {
        online = true;
        renderPreview();
    }

    private void onOfflineClicked(View view) {
        online = false;
        renderPreview();
    }

    /**
     * EibCardManager runs the button's request and reports back through these callbacks. A loading
     * indicator spans the request, and a success re-renders the preview.
     */
    private void onActionButtonClick(ImageView actionButton, CardInfo cardInfo, View view) {
        EibCardManager.performBtnClick(actionButton, cardInfo, new CardAdapter() {
            @Override
            public void onEndRequest() {
                EzLoading.dismiss();
            }

            @Override
            public void onStartRequest() {
                // The indicator is attached to whichever activity YsmpConfig reports as current,
                // not necessarily this page.
                EzLoading.show(YsmpConfig.getInstance().getCurrentActivity());
            }

            @Override
            public void onSuccess(FeatureItem featureItem, Object value) {
                /**
                 * 更新到设备属性变量
                 * */
                YsmpConfig.getInstance().getDeviceInterface().updateFeatureValue(deviceSerial, featureItem.getKey(), featureItem.getLocalIndex(), value);

                // 更新卡片
                CardPreviewPage.refreshPage(CardPreviewPage.this);
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void applyPreviewInfo(CardInfo previewCardInfo) {
        updateCardViews(previewCardInfo);
    }

    /**
     * Does nothing unless the current activity is a preview page. Otherwise it closes it, with no
     * exit animation because finish is overridden.
     */
    public static void releaseDialogIfNecessary() {
        Activity activity = YsmpConfig.getInstance().getCurrentActivity();
        if (activity instanceof CardPreviewPage) {
            ((CardPreviewPage) activity).finish();
        }
    }

    /**
     * The JSON is passed as a string and parsed again in readIntentExtras. The transition is set
     * to 0, 0, so the page appears without animation.
     */
    public static void showEibCardIfNecessary(String localIndex, JSONObject eibJson, String deviceSerial, String resourceIdentifier) {
        Activity activity = YsmpConfig.getInstance().getCurrentActivity();
        Intent intent = new Intent(YsmpConfig.getInstance().getCurrentActivity(), CardPreviewPage.class);
        intent.putExtra("deviceSerial", deviceSerial);
        intent.putExtra("resourceIdentifier", resourceIdentifier);
        intent.putExtra("eibJson", eibJson.toString());
        intent.putExtra("localIndex", localIndex);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * If parsing fails, deviceSerial and resourceIdentifier already hold the new values, but
     * localIndex does not and nothing is rendered. The error is only printed.
     */
    public final void readIntentExtras(Intent intent) {
        try {
            this.deviceSerial = intent.getStringExtra("deviceSerial");
            this.resourceIdentifier = intent.getStringExtra("resourceIdentifier");
            this.eibJson = new JSONObject(intent.getStringExtra("eibJson"));
            this.localIndex = intent.getStringExtra("localIndex");
            renderPreview();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * card_1 holds the two-column pair as its first two children, which are cast to CardView, and
     * card_2 is the single card. All three are bound on every render, so switching the layout
     * shows current data without a rebind.
     */
    public final void updateCardViews(CardInfo previewCardInfo) {
        ViewGroup v1 = this.findViewById(R.id.card_1);
        CardView c2 = this.findViewById(R.id.card_2);
        v1.setVisibility(singleColumn ? View.GONE : View.VISIBLE);
        c2.setVisibility(singleColumn ? View.VISIBLE: View.GONE);

        bindCardView(previewCardInfo, (CardView)v1.getChildAt(0));
        bindCardView(previewCardInfo, (CardView)v1.getChildAt(1));
        bindCardView(previewCardInfo, c2);
    }

    public final void bindCardView(CardInfo previewCardInfo, CardView cardView) {
        ImageView actionButton = cardView.findViewById(R.id.ivActionBtn);
        ImageView iconImageView = cardView.findViewById(R.id.icon);
        TextView statusText = cardView.findViewById(R.id.tv_status);
        LottieAnimationView lottieImageView = cardView.findViewById(R.id.icon_a);

        // Replaced on each render, so the click always uses the latest CardInfo.
        actionButton.setOnClickListener(view -> onActionButtonClick(actionButton, previewCardInfo, view));
        // The toggle states are refreshed inside the per-card binding, so they are set once for
        // each of the three cards.
        offlineButton.setSelected(!online);
        onlineButton.setSelected(online);
        singleColumnButton.setSelected(singleColumn);
        doubleColumnButton.setSelected(!singleColumn);

        Glide.with(actionButton).load(previewCardInfo.getBtnIconLink()).into(actionButton);

        // An animated icon is used only when the icon image type is exactly "lottie". It restarts
        // and loops forever (repeat count -1). Any other case falls back to a static image from
        // getIconLink.
        if (previewCardInfo.getIconImage() != null && "lottie".equals(previewCardInfo.getIconImage().getType())) {
            iconImageView.setVisibility(View.INVISIBLE);
            lottieImageView.setVisibility(View.VISIBLE);
            lottieImageView.setAnimationFromUrl(previewCardInfo.getIconImage().getUrl());
            lottieImageView.setRepeatMode(1);
            lottieImageView.setRepeatCount(-1);
            lottieImageView.playAnimation();
        } else {
            iconImageView.setVisibility(View.VISIBLE);
            lottieImageView.setVisibility(View.GONE);
            Glide.with(iconImageView).load(previewCardInfo.getIconLink()).into(iconImageView);
        }

        statusText.setText(previewCardInfo.getStatusText());
        statusText.setTextColor(previewCardInfo.getStatusColor());

        // The dark-mode default is applied first, and a non-null card colour from CardInfo then
        // overrides it.
        if (YsmpConfig.getInstance().getConfigInterface().isDarkMode()) {
            cardView.setCardBackgroundColor(Color.BLACK);
        } else {
            cardView.setCardBackgroundColor(Color.WHITE);
        }

        if (previewCardInfo.getCardBgColor() != null) {
            cardView.setCardBackgroundColor(previewCardInfo.getCardBgColor());
        }

        // 清空已有的状态图标
        LinearLayout iconsContainer = cardView.findViewById(R.id.status_icon_container);
        // Binding runs on every render, so the old icons must be removed or they would pile up.
        iconsContainer.removeAllViews();

        for (String url : previewCardInfo.getStatusIcons()) {
            // 创建一个新的 ImageView
            ImageView newImageView = new ImageView(iconsContainer.getContext());
            // 设置布局参数
            // 设置 ImageView 的大小
            int sizeInPx = (int) (20 * getResources().getDisplayMetrics().density); 
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    sizeInPx, sizeInPx);
            newImageView.setLayoutParams(params);
            newImageView.setScaleType(ImageView.ScaleType.FIT_CENTER); 
            // 将创建的 ImageView 添加到容器中
            iconsContainer.addView(newImageView);

            Glide.with(newImageView)
                    .load(url)
                    .into(newImageView);
        }

        // The block below overwrites these visibilities. The net effect is that icons and the
        // action button are hidden only when offline with a card version of 1 or less. Offline
        // with version 2, they stay visible.
        if (online) {
            iconsContainer.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        } else {
            iconsContainer.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }

        if (previewCardInfo.getVersion() <= 1 && !online) {
            iconsContainer.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        } else {
            iconsContainer.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The CardInfo is built on the calling thread, and only the view binding is posted to the main
     * looper. The views therefore change after the current message, even when this is called from
     * the main thread.
     */
    public final void renderPreview() {
        CardInfo previewCardInfo = EibCardManager.getPreviewCardInfo(resourceInfo, eibJson);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // UI 更新代码
            applyPreviewInfo(previewCardInfo);
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the buttons are looked up. The buttons must be found
        // before readIntentExtras, because bindCardView dereferences all four fields.
        setContentView(R.layout.ysmp_iot_card);
        onlineButton = findViewById(R.id.btnOnline);
        offlineButton = findViewById(R.id.btnOffline);
        singleColumnButton = findViewById(R.id.btnSingleColumn);
        singleColumnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSingleColumn(CardPreviewPage.this, true);
                CardPreviewPage.refreshPage(CardPreviewPage.this);
            }
        });
        doubleColumnButton = findViewById(R.id.btnDoubleColumn);
        doubleColumnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSingleColumn(CardPreviewPage.this, false);
                CardPreviewPage.refreshPage(CardPreviewPage.this);
            }
        });

        onlineButton.setOnClickListener(this::onOnlineClicked);
        offlineButton.setOnClickListener(this::onOfflineClicked);

        readIntentExtras(getIntent());
    }

    /**
     * When the running page receives new extras, it reloads them and re-renders. It keeps the
     * current online and column choices.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras(intent);
    }

    /**
     * Only changes the flag. A caller must trigger renderPreview to see the change.
     */
    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the page's pause and resume to the shared PreviewManager singleton.
        PreviewManager.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PreviewManager.getInstance().onResume();
    }
}
