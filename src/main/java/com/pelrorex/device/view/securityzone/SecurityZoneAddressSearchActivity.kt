/*
 * Lets the user search for an address within one city and return the chosen place to the caller.
 * The city comes from the intent extra "intent_data" in onCreate, before initView wires up the
 * listeners. Typing runs a suggestion search, and the search button runs a POI search. Both go
 * through LocationHelper, fill the shared resultList with places that have coordinates, and
 * rebuild the list adapter over it. Tapping a row returns that entry with RESULT_OK and closes the
 * screen; searchSeq makes sure only the newest request's callback touches the view.
 */
package com.pelrorex.device.view.securityzone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView

import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.sug.SuggestionResult
import com.pelrorex.device.databinding.ActivitySecurityZoneAddressSearchBinding
import com.pelrorex.device.model.SecurityZonePositionInfo
import com.pelrorex.device.view.adapter.SecurityZonePositionAdapter
import com.videogo.main.RootActivity
import com.videogo.map.LocationHelper
import com.videogo.util.LogUtil

class SecurityZoneAddressSearchActivity : RootActivity() {
    private val TAG = "SecurityZoneAddressSearchActivity"
    lateinit var mViewBinding: ActivitySecurityZoneAddressSearchBinding

    /**
     * Read with toString(), so if the extra is missing this holds the text "null" rather than
     * throwing.
     */
    lateinit var mCity: String
    /**
     * One list serves both search kinds, the adapter and item clicks, so a row position indexes
     * straight into it.
     */
    private val resultList = ArrayList<SecurityZonePositionInfo>()
    /**
     * True while the search box holds text; updateResultView reads it to decide whether to show
     * any result area at all.
     */
    private var hasKeyword = false
    /**
     * Each search increments this and its callbacks keep their own copy. For example, typing "a"
     * then "ab" sends requests 1 and 2; if reply 1 arrives after reply 2, it sees 1 != 2 and is
     * dropped.
     */
    private var searchSeq = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivitySecurityZoneAddressSearchBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        mCity = intent.getStringExtra("intent_data").toString()
        initView()
    }

    // 查询建议
    fun searchSuggestion(keyword: String) {
        val seq = ++searchSeq
        LocationHelper.getInstance().getSuggestionSearch(mCity, keyword, object : LocationHelper.OnGetSuggestionResultsListener {
            override fun onSuccess(suggestionResults: List<SuggestionResult.SuggestionInfo>) {
                // Ignore replies from searches that a newer suggestion or POI search has replaced.
                if (seq != searchSeq) return
                resultList.clear()
                LogUtil.d(TAG, "getSuggestionSearch size:${suggestionResults.size}")
                for (suggestionInfo in suggestionResults) {
                    val positionInfo = SecurityZonePositionInfo()
                    positionInfo.addressName = suggestionInfo.key
                    positionInfo.address = suggestionInfo.address
                    // Entries without a point are skipped, so five suggestions with two lacking pt
                    // give three rows.
                    val location = suggestionInfo.pt ?: continue
                    positionInfo.latitude = location.latitude
                    positionInfo.longitude = suggestionInfo.pt.longitude
                    resultList.add(positionInfo)
                }
                updateResultView(resultList.isNotEmpty())
                // A new adapter is built over the same list, which keeps adapter positions in step
                // with resultList.
                mViewBinding.lvSearchResult.adapter = SecurityZonePositionAdapter(this@SecurityZoneAddressSearchActivity, resultList)
            }

            override fun onError() {
                if (seq != searchSeq) return
                LogUtil.e(TAG,"getSuggestionSearch onError")
                // resultList is left as it was; only the visibility changes, to "no result" when a
                // keyword is present.
                updateResultView(false)
            }

        })
    }

    // 关键字查询
    fun searchPoi(keyword: String) {
        // Uses the same counter as searchSeq's suggestion path, so a POI search also replaces a
        // pending suggestion search, and the other way round.
        val seq = ++searchSeq
        LocationHelper.getInstance().getPoiSearch(mCity, keyword, object : LocationHelper.OnGetPoiResultListener {
            override fun onSuccess(poiList: List<PoiInfo>) {
                if (seq != searchSeq) return
                resultList.clear()
                LogUtil.d(TAG, "getPoiSearchData size:${poiList.size}")
                for (poiInfo in poiList) {
                    val positionInfo = SecurityZonePositionInfo()
                    positionInfo.addressName = poiInfo.name
                    positionInfo.address = poiInfo.address
                    val location = poiInfo.location ?: continue
                    positionInfo.latitude = location.latitude
                    positionInfo.longitude = poiInfo.location.longitude
                    resultList.add(positionInfo)
                }
                updateResultView(resultList.isNotEmpty())
                mViewBinding.lvSearchResult.adapter = SecurityZonePositionAdapter(this@SecurityZoneAddressSearchActivity, resultList)
            }

            override fun onError() {
                if (seq != searchSeq) return
                LogUtil.e(TAG, "getPoiSearchData onError")
                updateResultView(false)
            }

        })
    }

    fun initView() {
        mViewBinding.ivCancel.setOnClickListener { onCancelClick() }

        mViewBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogUtil.d(TAG, "onTextChanged:$s")
                // Emptying the box hides both result views, because hasKeyword is set false before
                // updateResultView runs.
                if (TextUtils.isEmpty(s)) {
                    hasKeyword = false
                    mViewBinding.ivClear.visibility =  View.GONE
                    resultList.clear()
                    updateResultView(false)
                } else {
                    hasKeyword = true
                    mViewBinding.ivClear.visibility = View.VISIBLE
                    // Every non-empty edit starts a new suggestion search, one per keystroke.
                    searchSuggestion(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        mViewBinding.ivClear.setOnClickListener { onClearClick() }
        mViewBinding.ivSearch.setOnClickListener { onSearchClick() }
        mViewBinding.lvSearchResult.setOnItemClickListener { parent, view, position: Int, id: Long ->
            onResultItemClick(parent,view, position, id)
        }
    }

    private fun onResultItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Safe to index because the adapter was built from this same list.
        val positionInfo = resultList[position]
        LogUtil.d(TAG, "SearchResult positionInfo:$positionInfo")
        val intent = Intent()
        // The chosen place goes back under the same key used to pass the city in.
        intent.putExtra("intent_data", positionInfo)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onSearchClick() {
        mViewBinding.etSearch.clearFocus()
        hideInputMethod(mViewBinding.etSearch)
        // With an empty box hasKeyword is false, so whatever the POI search returns stays hidden.
        searchPoi(mViewBinding.etSearch.text.toString())
    }

    private fun onClearClick() {
        resultList.clear()
        // setText("") fires onTextChanged with empty text, which resets hasKeyword, hides the
        // clear icon and hides the results.
        mViewBinding.etSearch.setText("")
    }

    private fun onCancelClick() {
        finish()
    }

    /**
     * Without a keyword both views are hidden; with one, exactly one of the list or the "no
     * result" text is shown, chosen by hasResult.
     */
    fun updateResultView(hasResult: Boolean) {
        LogUtil.d(TAG, "updateResultViewState hasKeyWord:$hasKeyword hasResult:$hasResult")
        if (!hasKeyword) {
            mViewBinding.flResult.visibility = View.GONE
            mViewBinding.tvNoResult.visibility = View.GONE
        } else {
            if (hasResult) {
                mViewBinding.tvNoResult.visibility = View.GONE
                mViewBinding.flResult.visibility = View.VISIBLE
            } else {
                mViewBinding.tvNoResult.visibility = View.VISIBLE
                mViewBinding.flResult.visibility = View.GONE
            }
        }
    }
}
