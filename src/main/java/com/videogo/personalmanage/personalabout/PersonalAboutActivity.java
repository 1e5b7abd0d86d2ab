/*
 * Builds the about page: it shows the app version and a pending-update hint, and wires each
 * settings row to this activity's click handler. Debug-only rows appear when Config.LOGGING is
 * set. Clicks open the guide, the update screen, web pages or a call page, or toggle the MP dev
 * mode flag kept in LocalInfo. onCreate binds views, shows the update hint, then sets up the back
 * button. onResume re-reads the microportal type each time the page returns to the front.
 */
package com.videogo.personalmanage.personalabout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblatix.xrouter.XRouter;
import com.videogo.constant.Config;
import com.videogo.constant.UrlManager;
import com.videogo.data.configuration.SystemConfigRepository;
import com.videogo.main.RootActivity;
import com.videogo.model.v3.configuration.ClientVersionInfo;
import com.videogo.model.v3.configuration.GrayConfigType;
import com.videogo.model.v3.configuration.IClientVersionInfo;
import com.videogo.personalmanage.R;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.update.ICheckVersionTaskCallBack;
import com.videogo.util.ActivityUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.WebUtil;
import com.videogo.widget.WaitDialog;
import com.videogo.widget.ezviz.EZToast;
import com.videogo.xrouter.navigator.UpdateNavigator;
import com.videogo.xrouter.navigator.WebNavigator;

@Route(path = "/personalManage/PersonalAboutActivity ", extras = 5)
public class PersonalAboutActivity extends RootActivity implements View.OnClickListener, ICheckVersionTaskCallBack {

    public static final String TAG = PersonalAboutActivity.class.getName();
    public TextView versionText;
    /** 下面的选择按钮 **/
    public ViewGroup welcomeLayout;
    public ViewGroup versionCheckLayout;
    public ViewGroup shareToFriendLayout;
    public ViewGroup promotionLayout;
    public ViewGroup rnBundleVersionLayout;
    public ViewGroup rnBundleLayout;
    public ViewGroup playSettingLayout;

    public TextView serviceItemText;
    public TextView officialWebsite;
    public TextView customService;

    public ImageView titleLeft;    // 标题栏左侧返回按钮
    public WaitDialog waitDialog = null;
    public UrlManager urlManager;
    public ImageView bannerImage;

    public ViewGroup rnMpDevDebugLayout;
    public Button rnMpDevDebugButton;


    /**
     * Refreshed from LocalInfo on each resume, except when Config.IS_INTL is set.
     */
    public int microportalType = 0;
    public String latestVersion = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_about_page);
        // bindViews must follow setContentView because it looks up views in the inflated layout;
        // showUpdateHint also finds its label and badge there.
        bindViews();
        showUpdateHint();
        initListener();
    }


    public final void initListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }



    public final void bindViews(){
        titleLeft = findViewById(R.id.title_left);
        versionText = findViewById(R.id.version_text);

        // Shows "V" followed by the stored version name, or the text "New" when no LocalInfo
        // instance is available.
        LocalInfo localInfo = LocalInfo.getInstance();
        if(localInfo != null) {
            versionText.setText("V"+localInfo.getVersionName());
        } else {
            versionText.setText("New");
        }

        urlManager = UrlManager.getInstance();
        // Created non-cancelable with a translucent, title-less theme, so the back key cannot
        // dismiss it while it is shown.
        waitDialog = new WaitDialog(PersonalAboutActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        waitDialog.setCancelable(false);
        welcomeLayout = (ViewGroup)findViewById(R.id.welcome_layout);
        welcomeLayout.setOnClickListener(this);
        versionCheckLayout = (ViewGroup)findViewById(R.id.version_check_layout);
        versionCheckLayout.setOnClickListener(this);
        shareToFriendLayout = (ViewGroup)findViewById(R.id.share_to_friend_layout);
        shareToFriendLayout.setOnClickListener(this);
        promotionLayout = (ViewGroup) findViewById(R.id.promotion_layout);
        promotionLayout.setOnClickListener(this);
        promotionLayout.setVisibility(LocalInfo.getInstance().getIsLogin() ? View.VISIBLE : View.GONE);
        promotionLayout.setVisibility(View.GONE);
        rnBundleVersionLayout = (ViewGroup) findViewById(R.id.rn_bundle_version_layout);
        rnBundleVersionLayout.setOnClickListener(this);
        // Visible only when the RN_BUNDLE_VERSION gray config flag is on; the same flag adds a
        // version toast to the version check click.
        rnBundleVersionLayout.setVisibility(GrayConfigType.RN_BUNDLE_VERSION.getBooleanConfig() ? View.VISIBLE : View.GONE);
        rnBundleLayout = (ViewGroup) findViewById(R.id.rn_bundle_layout);
        rnBundleLayout.setOnClickListener(this);
        // This row, the play setting row and the developer mode row appear only when
        // Config.LOGGING is true.
        rnBundleLayout.setVisibility(Config.LOGGING ? View.VISIBLE : View.GONE);
        playSettingLayout = findViewById(R.id.play_setting_layout);
        playSettingLayout.setOnClickListener(this);
        playSettingLayout.setVisibility(Config.LOGGING ? View.VISIBLE : View.GONE);
        serviceItemText = (TextView)findViewById(R.id.service_item_text);
        serviceItemText.setOnClickListener(this);
        officialWebsite = (TextView)findViewById(R.id.official_website);
        officialWebsite.setOnClickListener(this);
        customService = (TextView)findViewById(R.id.custom_service);
        customService.setOnClickListener(this);

        rnMpDevDebugLayout = (ViewGroup) findViewById(R.id.rn_mp_dev_debug_layout);
        rnMpDevDebugButton = (Button) findViewById(R.id.rn_mp_dev_debug_button);
        rnMpDevDebugButton.setOnClickListener(this);
        // The background mirrors the stored dev mode flag, showing switch_on when it is set and
        // switch_close otherwise; onClick keeps it in step.
        rnMpDevDebugButton.setBackgroundResource(LocalInfo.getInstance().getMPDevMode() ?
                R.drawable.switch_on :
                R.drawable.switch_close);
        rnMpDevDebugLayout.setVisibility(Config.LOGGING ? View.VISIBLE : View.GONE);

        bannerImage = (ImageView) findViewById(R.id.imageView);
    }

    /**
     * Reads the locally cached client version info without making a request. When its update type
     * equals 2, it shows the update badge. If a latest version is also present, it sets a label
     * made of the version_update_to string followed by that version.
     */
    public final void showUpdateHint(){
        ClientVersionInfo versionInfo = SystemConfigRepository.checkClientConfigVersion().local();
        if(versionInfo != null){
            if(versionInfo.getUpdateType() == 2){
                String latestVersion = versionInfo.getLatestVersion();
                if(latestVersion != null){
                    String text = getResources().getString(R.string.version_update_to) + latestVersion;
                    TextView versionUpdateTo = (TextView)findViewById(R.id.version_update_to);
                    versionUpdateTo.setText(text);
                }
                findViewById(R.id.update_iv).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id, with one branch for each row wired in bindViews.
        int id = v.getId();
        if (id == R.id.welcome_layout){
            HikStat.onEvent(PersonalAboutActivity.this, HikAction.ABOUT_servIntroduce);
            // Passes about=true, so GuideActivity only finishes when left instead of routing to
            // the loading activity.
            startActivity(new Intent(PersonalAboutActivity.this,
                    GuideActivity.class).putExtra("about", true));
        } else if (id == R.id.version_check_layout) {
            // With the gray flag on, it first shows a long toast with a detailed version name
            // before routing to the update screen.
            if (GrayConfigType.RN_BUNDLE_VERSION.getBooleanConfig()) {
                EZToast.make(PersonalAboutActivity.this,
                        CommonUtils.getVersionName(PersonalAboutActivity.this, true),
                        Toast.LENGTH_LONG).show();
            }
            HikStat.onEvent(PersonalAboutActivity.this, HikAction.ABOUT_checkVersion);
            // The stat event is logged before navigation regardless of the gray flag.
            XRouter.getRouter().create(UpdateNavigator.class).toUpdateActivity();
        } else if (id == R.id.share_to_friend_layout) {

        } else if (id == R.id.promotion_layout){
            XRouter.getRouter().create(WebNavigator.class).toPromotionActivity();
        } else if (id == R.id.rn_bundle_version_layout || id == R.id.rn_bundle_layout){
        } else if (id == R.id.service_item_text) {
            HikStat.onEvent(PersonalAboutActivity.this, HikAction.ABOUT_termOfService);
            WebUtil.openServiceProvision(this);
        } else if (id == R.id.official_website) {
            HikStat.onEvent(PersonalAboutActivity.this, HikAction.ABOUT_gotoshipin7);
            WebUtil.openOfficial(this);
        } else if (id == R.id.custom_service) {
            HikStat.onEvent(PersonalAboutActivity.this, HikAction.ABOUT_telephone);
            // Builds a tel: URI from the number in the about_page_phone_text string and hands it
            // to ActivityUtil to open the call page.
            ActivityUtil.goToCallPage(this,
                    Uri.parse("tel:" + getString(R.string.about_page_phone_text)));
        } else if (id == R.id.play_setting_layout) {

        } else if (id == R.id.rn_mp_dev_debug_button){
            // Reads the flag, stores its inverse, and redraws the button from that same inverse,
            // so the switch image and the stored mode stay matched.
            boolean mode = LocalInfo.getInstance().getMPDevMode();
            LocalInfo.getInstance().setMPDevMode(!mode);
            rnMpDevDebugButton.setBackgroundResource(!mode ? R.drawable.switch_on:R.drawable.switch_close);
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        // Refreshed here rather than in onCreate, so the value is re-read whenever the page comes
        // back to the front.
        refreshMicroportalType();
    }

    @Override
    public void callback(int status, IClientVersionInfo updateInfo, boolean res) {

    }



    public final void refreshMicroportalType(){
        // When Config.IS_INTL is set, the field keeps its last value, which is 0 unless it was set
        // earlier.
        if(Config.IS_INTL){
            return;
        }
        microportalType = LocalInfo.getInstance().getUserMicroportalType();

    }
}
