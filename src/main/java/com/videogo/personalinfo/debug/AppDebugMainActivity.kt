/*
 * Shows a debug menu screen with a back button and two entries. One entry tries to open the DevOps
 * panel through reflection, and the other starts AppDebugSettingsActivity. onCreate inflates the
 * binding, and setupViews then wires each click to a private handler that forwards to a method of
 * this activity.
 */
package com.videogo.personalinfo.debug

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.videogo.main.RootActivity
import com.videogo.personalinfo.databinding.ActivityAppDebugMainBinding
import com.ys7.sdk.devops.DevOps

/**
 * Debug模式主界面Activity
 * 
 * 功能：
 * 1. 标题栏显示返回按钮
 * 2. 环境切换入口（DevOps面板）
 * 3. Debug业务开关设置入口
 */
class AppDebugMainActivity : RootActivity() {
    
    companion object {
        private const val TAG = "AppDebugSettingsActivity"
    }
    
    /**
     * Assigned in onCreate before setupViews runs; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ActivityAppDebugMainBinding

    /**
     * 处理返回按钮点击事件
     */
    private fun handleBackClick(activity: AppDebugMainActivity, view: View) {
        // Goes through onBackPressed, so any back handling in RootActivity or its parents also
        // runs.
        activity.onBackPressed()
    }

    /**
     * 处理环境切换点击事件
     */
    private fun handleSwitchPlatformClick(activity: AppDebugMainActivity, view: View) {
        activity.openDevOpsPanel()
    }

    /**
     * 处理设置按钮点击事件
     */
    private fun handleSettingsClick(activity: AppDebugMainActivity, view: View) {
        activity.openSettingsPage()
    }
    

    
    /**
     * 打开Debug业务开关设置页面
     */
    fun openSettingsPage() {
        val intent = Intent(this, AppDebugSettingsActivity::class.java)
        startActivity(intent)
    }
    
    /**
     * 打开DevOps面板
     */
    fun openDevOpsPanel() {
        try {
            // 尝试通过反射调用DevOps面板
            val devOpsConfig = DevOps.config
            // 反射调用 DevOps.openDevOpsPanel()
            val devOpsClass = DevOps::class.java
            // getMethod finds only a public method named openDevOpsPanel that takes no parameters;
            // if there is none it throws NoSuchMethodException, which the catch below handles.
            val method = devOpsClass.getMethod("openDevOpsPanel")
            // The class object is passed as the receiver, and any exception raised inside the call
            // arrives wrapped in InvocationTargetException, which is also caught below.
            method.invoke(devOpsClass)
        } catch (e: Exception) {
            // 如果反射失败，重新打开当前页面
            val intent = Intent(this, AppDebugMainActivity::class.java)
            // Every failure in the lookup or the call ends here and starts another instance of
            // this activity on top of the current one.
            startActivity(intent)
        }
    }

    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 初始化ViewBinding并加载布局
        viewBinding = ActivityAppDebugMainBinding.inflate(layoutInflater)
        // setContentView must run before setupViews so that the listeners are attached to the
        // views that are actually shown.
        setContentView(viewBinding.root)
        
        // 从ViewBinding中获取控件
        setupViews()
    }
    
    
    /**
     * 设置控件引用和事件监听器
     */
    private fun setupViews() {
        // 给返回按钮设置事件监听器
        viewBinding.titleBar.addBackButton { view -> handleBackClick(this@AppDebugMainActivity, view) }
        
        // 给环境切换区域设置点击事件监听器
        viewBinding.groupSwitchPlatform.setOnClickListener { view -> handleSwitchPlatformClick(this@AppDebugMainActivity, view) }
        
        // 给设置区域设置点击事件监听器
        viewBinding.groupSettings.setOnClickListener { view -> handleSettingsClick(this@AppDebugMainActivity, view) }
    }
    

}
