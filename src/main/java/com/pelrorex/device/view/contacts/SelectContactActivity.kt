/*
 * Lets the user pick up to 10 contacts. The incoming selection is read from the intent, contacts
 * are queried on a background thread and shown through a binder adapter with String group titles
 * and ContactInfo rows, and an index bar scrolls to groups. selectedCount and mSelectedContacts
 * are shared state that row taps change together and that the title and save button read. onCreate
 * must run initData, then initView, then loadContacts, because the title reads selectedCount and
 * showContacts uses the adapter made in initView.
 */
package com.pelrorex.device.view.contacts

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivitySelectContactBinding
import com.pelrorex.device.model.ContactInfo
import com.pelrorex.device.util.ContactsUtils
import com.videogo.main.RootActivity
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager
import com.videogo.widget.health.recycleview.adapter.BaseBinderAdapter
import com.videogo.widget.health.recycleview.binder.BaseItemBinder
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder

@Route(path = "/health_device/SelectContactActivity")
class SelectContactActivity : RootActivity() {

    lateinit var viewBinding: ActivitySelectContactBinding
    lateinit var adapter: BaseBinderAdapter
    /**
     * Mixed list from ContactsUtils of String group titles and ContactInfo rows. It is set on the
     * query thread before the UI is filled, and the index bar reads it to find a group's row.
     */
    lateinit var contactList: List<Any>
    /**
     * Kept equal to mSelectedContacts.size: initData sets it from that list, and
     * InfoItemBinder.onClick moves both together.
     */
    var selectedCount = 0
    private var mSelectedContacts = ArrayList<ContactInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySelectContactBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initData()
        initView()
        loadContacts()
    }

    fun initData() {
        // A missing extra gives an empty list, so the count starts at 0.
        mSelectedContacts = intent.getParcelableArrayListExtra("intent_data") ?: arrayListOf()
        LogUtil.d(TAG, "selectedContact:$mSelectedContacts")
        selectedCount = mSelectedContacts.size
    }

    fun initView() {
        updateTitle()
        viewBinding.titleBar.addBackButtonFinish()
        val layoutManager = LinearLayoutManager(this)
        viewBinding.rvContact.layoutManager = layoutManager
        adapter = BaseBinderAdapter()
        adapter.addItemBinder(String::class.java, GroupItemBinder())
        adapter.addItemBinder(ContactInfo::class.java, InfoItemBinder())
        viewBinding.rvContact.adapter = adapter

        // 侧边栏点击事件
        viewBinding.indexBar.setWordSelectedListener { word, _ ->
            val index = contactList.indexOfFirst { it == word }
            // Adapter positions count header views first, so with one header a group at list index
            // 3 is at position 4.
            val scrollPosition = adapter.headerLayoutCount + index
            if (scrollPosition == -1) return@setWordSelectedListener
            viewBinding.rvContact.scrollToPosition(scrollPosition)
            // Offset 0 puts the group title at the top of the list, where scrollToPosition alone
            // only brings it into view.
            layoutManager.scrollToPositionWithOffset(scrollPosition, 0)
        }
    }

    fun updateTitle() {
        // Fills the title with the current count and the limit 10, the same limit onClick
        // enforces.
        viewBinding.titleBar.setTitle(String.format(getString(R.string.title_add_frequent_contact_with_count), selectedCount, 10))
    }

    fun addSaveButton() {
        viewBinding.titleBar.addRightTextButton(getString(R.string.common_btn_save)) {
            val intent = Intent()
            // Returns the whole current selection, including contacts passed in that were left
            // untouched.
            intent.putParcelableArrayListExtra("intent_more_data", mSelectedContacts)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    // 加入顶部count的header
    fun addCountHeader() {
        val textView = TextView(this)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.text = String.format(getString(R.string.tips_frequent_contact_count_limit), 10)
        textView.textSize = 14f
        textView.gravity = Gravity.START
        textView.setPadding(0, 20, 0, 20)
        textView.setTextColor(Color.parseColor("#B8BAC3"))
        adapter.addHeaderView(textView)
    }


    fun loadContacts() {
        // showContacts dismisses this dialog on the UI thread once the query ends, even when no
        // contacts are found.
        showWaitDialog()
        // 在后台线程查询联系人
        ThreadManager.getSinglePool(TAG).execute { queryContacts(this) }
    }

    companion object {
        const val TAG = "SelectContactActivity"
        const val REQUEST_CONTACTS_PERMISSION = 1


        /**
         * Runs on the pool thread and passes the current selection to the query. contactList is
         * assigned here, off the UI thread, and only after that is showContacts posted to the UI
         * thread to read it.
         */
        private fun queryContacts(activity: SelectContactActivity) {
            val contactsAndIndexList = ContactsUtils.getContactsAndIndexList(activity, activity.mSelectedContacts)
            activity.contactList = contactsAndIndexList.first

            // 在主线程更新UI
            activity.runOnUiThread {
                showContacts(activity,contactsAndIndexList)
            }
        }

        private fun showContacts(
            activity: SelectContactActivity,
            contactsAndIndexList: Pair<List<Any>, List<String>>
        ) {
            // With no contacts, the list is swapped for the empty-state views and no header, save
            // button or index bar is added.
            if (activity.contactList.isNotEmpty()) {
                activity.addSaveButton()
                activity.addCountHeader()
                activity.adapter.setList(activity.contactList)
                activity.viewBinding.indexBar.wordList = contactsAndIndexList.second
                activity.viewBinding.indexBar.visibility = View.VISIBLE
            } else {
                activity.viewBinding.rvContact.visibility = View.GONE
                activity.viewBinding.ivNoContactData.visibility = View.VISIBLE
                activity.viewBinding.tvNoContactDataTitle.visibility = View.VISIBLE
                activity.viewBinding.tvNoContactDataDesc.visibility = View.VISIBLE
            }
            activity.dismissWaitDialog()
        }

    }





    /**
     * Binds the String entries of contactList as group title rows.
     */
    inner class GroupItemBinder : BaseItemBinder<String, BaseViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_group, parent, false)
            return BaseViewHolder(view)
        }

        override fun convert(holder: BaseViewHolder, data: String) {
            holder.setText(R.id.group_text, data)
        }
    }

    /**
     * Binds ContactInfo rows. The checkbox mirrors data.isChecked, so each rebind restores the
     * stored state.
     */
    inner class InfoItemBinder : BaseItemBinder<ContactInfo, BaseViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_info, parent, false)
            return BaseViewHolder(view)
        }

        override fun convert(holder: BaseViewHolder, data: ContactInfo) {
            holder.setText(R.id.info_name, data.name)
            val checkBox = holder.getView<CheckBox>(R.id.cb_select_contact)
            checkBox.isChecked = data.isChecked
        }

        override fun onClick(holder: BaseViewHolder, view: View, data: ContactInfo, position: Int) {
            super.onClick(holder, view, data, position)
            val checkBox = holder.getView<CheckBox>(R.id.cb_select_contact)

            // Three cases: a checked contact is unchecked and removed; an unchecked one is refused
            // once 10 are selected; otherwise it is checked and added. With 10 selected, tapping
            // an unchecked row resets its checkbox and shows a toast without changing the count.
            when {
                data.isChecked -> {
                    selectedCount--
                    data.isChecked = false
                    // Removal finds the entry through ContactInfo equality.
                    mSelectedContacts.remove(data)
                    updateTitle()
                }

                selectedCount >= 10 -> {
                    checkBox.isChecked = false
                    showToast(getString(R.string.tips_frequent_contact_count_upper_limit))
                }

                else -> {
                    selectedCount++
                    data.isChecked = true
                    mSelectedContacts.add(data)
                    updateTitle()
                }
            }
            // Rebinds the tapped row so its checkbox follows data.isChecked in every case.
            this@SelectContactActivity.adapter.notifyItemChanged(holder.bindingAdapterPosition)
        }
    }
}
