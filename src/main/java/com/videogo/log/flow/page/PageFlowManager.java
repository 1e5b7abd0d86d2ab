/*
 * Tracks the path of pages opened beneath a top-level page and reports it as a type 1
 * ConversionAnalysisEvent. pushPage adds a page to a stack, and a top-level push clears the stack
 * first. popPage removes the top page only when it matches the given page. The path is reported on
 * the first pop or top-level switch after a push. Ignored pages never enter the stack, and
 * non-top-level pages are dropped while the stack is empty.
 */
package com.videogo.log.flow.page;

import android.os.Handler;
import android.text.TextUtils;

import com.videogo.constant.Config;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.log.flow.ConversionAnalysisEvent;
import com.videogo.util.LogUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

public class PageFlowManager {

    private static final PageFlowManager INSTANCE = new PageFlowManager();

    public static PageFlowManager getInstance() {
        return INSTANCE;
    }

    private static final String TAG = "YSAnalysis";

    /**
     * Cleared by each successful push and set once popPage has reported, so a run of pops reports
     * only the deepest path.
     */
    private boolean reportFlag = false;

    /**
     * The bottom entry is the page last pushed as top level; entries above it are pages opened
     * after it, in order.
     */
    private Stack<String> pageStack = new Stack<>();

    private Set<String> ignorePage = new HashSet<>();

    private Set<String> topLevelPage = new HashSet<>();

    /**
     * The bottom page that was replaced when a different top-level page was pushed. Popping a
     * top-level page pushes this page back as top level.
     */
    private String lastTopPage = "";

    private PageFlowManager() {
        ignorePage.add("NotifierActivity");
        ignorePage.add("LoadingActivity");
        ignorePage.add("FreeLoginActivity");
        ignorePage.add("FingerprintLoginActivity");

        topLevelPage.add("HomePageActivity");
        topLevelPage.add("SmartSceneActivity");
        topLevelPage.add("MallRNHomeActivity");
        topLevelPage.add("ModuleDiscoverindex");
        topLevelPage.add("ModuleMyindex");
        topLevelPage.add("ServiceActivity");
    }

    private void logPageFlow() {
        if (pageStack.size() < 1) {
            return;
        }
        StringBuilder s = new StringBuilder();
        // Joins the stack from bottom to top with dashes, e.g. pages A then B give "A-B".
        for (int i = 0; i < pageStack.size(); i++) {
            if (i != 0) {
                s.append('-');
            }
            s.append(pageStack.get(i));
        }
        LogUtil.debugLog(TAG, "event path :  " + s.toString());
        ConversionAnalysisEvent event = new ConversionAnalysisEvent(1);
        event.path = s.toString();
        OblatixLog.log(event);
    }

    public void popPage(String page) {
        try {
            if (ignorePage.contains(page)) {
                return;
            }

            // Leaving a top-level page returns to the previous one. Pushing lastTopPage as top
            // level reports the unreported path and resets the stack.
            if (topLevelPage.contains(page)) {
                pushPage(lastTopPage, true);
                return;
            }

            // Pops only when the page is on top of the stack, so out-of-order or unknown pops
            // leave the stack unchanged.
            if (pageStack.isEmpty() || !TextUtils.equals(page, pageStack.peek())) {
                return;
            }
            // The full path is reported before the pop, and only on the first pop after a push.
            if (!reportFlag) {
                logPageFlow();
                reportFlag = true;
            }
            if (Config.LOGGING) {
                LogUtil.debugLog(TAG, "try to pop page " + page);
            }
            if (!pageStack.empty()) {
                pageStack.pop();
                if (Config.LOGGING) {
                    LogUtil.debugLog(TAG, "pop page success " + page);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pushPage(String page) {
        // MallRNHomeActivity is pushed after 500 ms through a Handler on the calling thread's
        // Looper. The Handler constructor throws on a thread without a Looper, and the catch then
        // drops that push.
        if (TextUtils.equals("MallRNHomeActivity", page)) {
            try {
                final String pageName = page;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pushPage(pageName, topLevelPage.contains(pageName));
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            pushPage(page, topLevelPage.contains(page));
        }

    }

    public void pushPage(String page, boolean isTopLevel) {
        try {
            if (ignorePage.contains(page)) {
                return;
            }
            // A non-top-level page with no top-level page beneath it is not tracked.
            if (!isTopLevel && pageStack.size() == 0) {
                return;
            }
            if (isTopLevel) {
                // Pushing the same top-level page again while it is alone on the stack changes
                // nothing, so no report or reset happens.
                if (pageStack.size() == 1 && TextUtils.equals(page, pageStack.get(0))) {
                    //ensure that the top level page is not the same
                    return;
                }

                // The old top-level page is remembered only when switching to a different one.
                // E.g. stack [HomePageActivity, X] plus a push of SmartSceneActivity sets
                // lastTopPage to HomePageActivity.
                if (pageStack.size() > 0 && !TextUtils.equals(page, pageStack.get(0))) {
                    lastTopPage = pageStack.get(0);
                }
                // Reports the path about to be cleared, unless a pop has already reported it.
                if (!reportFlag) {
                    logPageFlow();
                }
                pageStack.clear();
            }
            // Returning here also leaves reportFlag untouched, so repeated pushes of the current
            // top page do not re-enable reporting.
            if (pageStack.size() > 0 && TextUtils.equals(page, pageStack.peek())) {
                //ensure that page is not the same with the top one
                return;
            }
            pageStack.push(page);
            reportFlag = false;
            if (Config.LOGGING) {
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < pageStack.size(); i++) {
                    if (i != 0) {
                        s.append('-');
                    }
                    s.append(pageStack.get(i));
                }
                LogUtil.debugLog(TAG, "push page " + page + "  current path " + s.toString());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
