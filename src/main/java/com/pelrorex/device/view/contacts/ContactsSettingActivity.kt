/*
 * Shows and edits the list of frequent contacts stored on a paired watch, and toggles the watch's
 * phone-book switch. After the serial is read and the Bluetooth check passes, initData syncs the
 * switches and queries the contacts. The reply is turned from JSON into ContactInfo items that
 * fill a drag-and-swipe list. The user can add contacts through the picker, delete or reorder
 * them, and save on back. Saving packs the list into TLV fields after a write opcode. Both the
 * query and the save run against their own 5-second main-thread timeout, which each device
 * callback cancels.
 */
package com.pelrorex.device.view.contacts

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityContactsSettingBinding
import com.pelrorex.device.model.ContactInfo
import com.pelrorex.device.util.ContactInfoDeserializer
import com.videogo.eventbus.sport.RegisterPhoneBookListenerEvent
import com.videogo.eventbus.sport.SyncPhoneBookCancelEvent
import com.videogo.eventbus.sport.SyncPhoneBookStartEvent
import com.videogo.main.RootActivity
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.util.HealthVariable
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils
import com.videogo.widget.oblatix.dialog.EZDialog
import com.videogo.widget.health.recycleview.adapter.BaseBinderAdapter
import com.videogo.widget.health.recycleview.adapter.BaseDragAndSwipeAdapter
import com.videogo.widget.health.recycleview.binder.BaseItemBinder
import com.videogo.widget.health.recycleview.listener.OnItemDragListener
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder

import org.greenrobot.eventbus.EventBus

/**
 * The launching intent must carry a non-blank device serial under "intent_data", or onCreate
 * finishes at once.
 */
@Route(path = "/health_device/WatchContactSettingsActivity")
class ContactsSettingActivity : RootActivity() {

    /**
     * Assigned in onCreate before initView runs, so every view helper relies on it existing.
     */
    lateinit var binding: ActivityContactsSettingBinding

    lateinit var deviceSerial: String
    /**
     * Set only inside the first Bluetooth check callback, so any method that sends to the device
     * must run after that callback or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var deviceHandler: BaseEZWatchDevice

    /**
     * Tied to the main looper, so both timeout runnables touch views on the UI thread without
     * runOnUiThread.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * Posted by requestFrequentContacts and removed by both of its callbacks; it only runs when
     * the device stays silent for the full delay.
     */
    private val timeoutTask = Runnable { onRequestTimeout() }

    /**
     * The save has its own timeout task, so a save timeout leaves the edited list on screen.
     */
    private val saveTimeoutTask = Runnable {
        dismissWaitDialog()
        showToast(getString(R.string.warning_handle_error))
    }

    /**
     * Its data list is the editable working copy, and its order after drags is the order saved to
     * the device.
     */
    lateinit var adapter: BaseBinderAdapter

    /**
     * Null until a query reply longer than six bytes is parsed; onBackPressed compares it with the
     * adapter data to decide whether there are unsaved edits.
     */
    private var mDeviceFrequentContacts: List<ContactInfo>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactsSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Surrounding whitespace is trimmed first, so a serial of only spaces counts as missing.
        val serial = intent.getStringExtra("intent_data")?.trim()
        if (serial.isNullOrEmpty()) {
            LogUtil.w(TAG, "contact settings: serial missing, finish")
            finish()
            return
        }
        deviceSerial = serial

        initView()

        // Data loading starts only once the device is ready, and initData depends on deviceHandler
        // being set just before it.
        BluetoothHelper.checkForDeviceSerial(
            this,
            deviceSerial,
            object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    // A safe cast: any other IEZBluetoothDevice type ends the screen instead of
                    // throwing ClassCastException.
                    val watchDevice = btDevice as? BaseEZWatchDevice
                    if (watchDevice == null) {
                        LogUtil.w(TAG, "contact settings: device type mismatch, finish")
                        finish()
                        return
                    }
                    deviceHandler = watchDevice
                    initData()
                }
            }
        )
    }

    fun initView() {
        binding.titleBar.addBackButton { onBackClick() }

        // MAX_SELECTION is formatted into the summary text, for example giving a limit of 10.
        binding.tvAddFrequentContactSummary.text = String.format(getString(R.string.summary_add_frequent_contact), MAX_SELECTION)
        binding.ivActivityPhonebookSwitch.setOnClickListener { onSwitchClick() }

        binding.clAddFrequentContactSmall.setOnClickListener { onAddFrequentContactClick() }
        binding.clAddFrequentContact.setOnClickListener { onAddFrequentContactClick() }

        // Item dragging is toggled only from the iv_drag_view handle after a long press; the
        // listener below just logs, and the reordered adapter data is used directly on save.
        adapter = BaseDragAndSwipeAdapter()
        adapter.addItemBinder(ContactInfo::class.java, ContactInfoItemBinder())
        binding.rvFrequentContacts.layoutManager = LinearLayoutManager(this)
        binding.rvFrequentContacts.adapter = adapter

        adapter.draggableModule.isDragEnabled = true
        adapter.draggableModule.isDragOnLongPressEnabled = true
        adapter.draggableModule.toggleViewId = R.id.iv_drag_view
        adapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?,
                from: Int,
                target: RecyclerView.ViewHolder?,
                to: Int
            ) {
                LogUtil.d(TAG, "onItemDragMoving")
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                LogUtil.d(TAG, "onItemDragEnd target:${adapter.data}")
            }

            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                LogUtil.d(TAG, "onItemDragStart")
            }
        })

        binding.tvRequestFrequentContactFail.movementMethod = LinkMovementMethod.getInstance()
        // Builds the failure message as two paragraphs; the second is a styled clickable span that
        // retries the query unless the device lacks the capability.
        binding.tvRequestFrequentContactFail.text = SpannableStringUtils.getBuilder(getString(R.string.get_frequent_contact_error_one))
            .setForegroundColor(getColor(R.color.more_light_text)).append("\n")
            .append("\n")
            .append(getString(R.string.get_frequent_contact_error_two))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (lacksCapability() == true) {
                        showToast(R.string.warning_no_capability)
                        return
                    }
                    requestFrequentContacts()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = getColor(R.color.brand_text_normal)
                    ds.isUnderlineText = false
                }
            }).setBold()
            .create()

        // Switch state comes from locally cached values here; initData refreshes it later from the
        // device.
        refreshSwitchState()
        // Starts in the empty state (large add button only) until the query answers.
        updateViewState(1)
    }

    fun onAddFrequentContactClick() {
        // Request type 2 makes a successful grant continue straight into openContactPicker.
        if (!PermissionHelper.isReadContactsGranted(this)) {
            requestContactsPermission(2)
        } else {
            openContactPicker()
        }
    }

    fun openContactPicker() {
        val intent = Intent(this, SelectContactActivity::class.java)
        @Suppress("UNCHECKED_CAST")
        intent.putParcelableArrayListExtra(
            "intent_data",
            (adapter.data as MutableList<ContactInfo>).toCollection(ArrayList())
        )
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only picker results with request code 1 and RESULT_OK are handled; a cancelled picker
        // leaves the list untouched.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            @Suppress("UNCHECKED_CAST")
            val selectedContacts = data.getSerializableExtra("intent_more_data") as ArrayList<ContactInfo>
            // An empty selection clears the list and shows the empty state; otherwise the contacts
            // are pinyin-sorted before display, so any manual order is replaced.
            if (selectedContacts.isEmpty()) {
                updateViewState(1)
                adapter.setList(selectedContacts)
            } else {
                val sortedContacts = ContactInfo.CREATOR.sortByPinyin(selectedContacts)
                LogUtil.d(TAG, "sortedContacts:$sortedContacts")
                adapter.setList(sortedContacts)
                updateViewState(2)
            }
        }
    }

    private fun onBackClick() {
        onBackPressed()
    }

    private fun onSwitchClick() {
        // Asks for the opposite of the current selected state; the view only flips after the
        // device confirms in setContactSwitch.
        applySwitchAfterCheck(!binding.ivActivityPhonebookSwitch.isSelected)
    }

    override fun onBackPressed() {
        LogUtil.d(TAG, "mDeviceFrequentContacts:${mDeviceFrequentContacts} \n mAdapter.data:${adapter.data}")
        // && binds tighter than ||, so the screen closes without asking when nothing was loaded
        // and the list is still empty, or when the loaded list equals the adapter data element by
        // element. Any add, delete or reorder shows the save dialog.
        if (mDeviceFrequentContacts == null && adapter.data.isEmpty()
            || mDeviceFrequentContacts == adapter.data
        ) {
            finish()
        } else {
            showSaveDialog()
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must either save (checkDeviceThenSend) or quit
     * without saving.
     */
    fun showSaveDialog() {
        EZDialog.Builder(this)
            .setTitle(R.string.title_save_action).setMessageGravity(Gravity.START)
            .setPositiveButton(R.string.common_btn_save, this::onSaveConfirmed)
            .setNegativeButton(
                R.string.button_quit,
                this@ContactsSettingActivity::onExitConfirmed
            )
            .setCancelable(false).create().show()
    }

    private fun onExitConfirmed(di: DialogInterface, i: Int) = finish()

    private fun onSaveConfirmed(di: DialogInterface, i: Int) = checkDeviceThenSend()

    fun lacksCapability(): Boolean {
        // Returns true whenever the cached capability value for this serial is anything other than
        // "1".
        return "1" != HealthVariable.getCapability(
            deviceSerial,
            "1"
        )
    }

    fun refreshSwitchState() {
        // Reads switch key 2 with a default of 0, so an uncached value shows the switch as off.
        val switchValue = HealthVariable.getSwitch(deviceSerial, 2, 0)
        binding.ivActivityPhonebookSwitch.isSelected = switchValue == 1
    }

    fun applySwitchAfterCheck(enable: Boolean) {
        // Runs the Bluetooth readiness check again before each toggle, so the command is only sent
        // once the device is ready.
        BluetoothHelper.checkForDeviceSerial(
            this,
            deviceSerial,
            object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    applySwitchState(enable)
                }
            },
        )
    }

    fun applySwitchState(enable: Boolean) {
        // Permission is needed only for enabling; turning the switch off goes straight to the
        // device. Request type 1 re-enters applySwitchAfterCheck(true) after a grant.
        if (!PermissionHelper.isReadContactsGranted(this) && enable) {
            requestContactsPermission(1)
            return
        }

        setContactSwitch(2, enable)
    }

    fun setContactSwitch(key: Int, enable: Boolean) {
        deviceHandler.setSwitch(
            key,
            if (enable) 1 else 0,
            object : BluetoothSendDataCallback<SparseIntArray> {
                override fun onError(errorCode: Int) {
                    // On failure the cache and the switch view stay unchanged, so the UI keeps the
                    // old state.
                    runOnUiThread {
                        showToast(R.string.warning_handle_error)
                    }
                }

                override fun onSuccess(result: SparseIntArray) {
                    runOnUiThread {
                        // The cache, the view and the sync events follow the value that was
                        // requested, not anything read from the result array.
                        val targetValue = if (enable) 1 else 0
                        HealthVariable.setSwitch(deviceSerial, key, targetValue)
                        updateSwitchView(targetValue)
                        // Enabling posts both a sync-start and a listener-registration event, in
                        // that order; disabling posts only a cancel event.
                        if (enable) {
                            EventBus.getDefault().post(SyncPhoneBookStartEvent(deviceSerial))
                            EventBus.getDefault().post(RegisterPhoneBookListenerEvent(deviceSerial))
                        } else {
                            EventBus.getDefault().post(SyncPhoneBookCancelEvent(deviceSerial))
                        }
                    }
                }
            },
        )
    }

    fun initData() {
        val contactPermissionGranted = PermissionHelper.isReadContactsGranted(this)
        // The device switches are synced only with contacts permission; without it the switch is
        // shown off whatever the cache holds.
        if (contactPermissionGranted) {
            deviceHandler.syncAllSwitch(object : BluetoothSendDataCallback<SparseIntArray> {
                override fun onError(errorCode: Int) {
                }

                override fun onSuccess(result: SparseIntArray) {
                    runOnUiThread {
                        // Each key/value pair from the device is written to the cache before
                        // refreshSwitchState reads key 2 back.
                        for (index in 0 until result.size()) {
                            result.keyAt(index).also { switchKey ->
                                val switchValue = result.get(switchKey)
                                HealthVariable.setSwitch(deviceSerial, switchKey, switchValue)
                            }
                        }
                        refreshSwitchState()
                    }
                }
            })
        } else {
            binding.ivActivityPhonebookSwitch.isSelected = false
        }
        // The contact query runs whether or not permission was granted and whether or not the
        // switch sync succeeds.
        requestFrequentContacts()
    }

    fun updateSwitchView(switchValue: Int) {
        binding.ivActivityPhonebookSwitch.isSelected = switchValue == 1
    }

    fun requestFrequentContacts() {
        showWaitDialog(getString(R.string.loading_query_frequent_contact))
        // If 5000 ms pass with no callback, onRequestTimeout shows the failure state; a later
        // reply still updates the list and dismisses the dialog again.
        mMainHandler.postDelayed(timeoutTask, 5000L)
        // opcode for querying the frequent contacts
        val command = BleUtils.short2bytesL(6148.toShort())
        deviceHandler.sendPayload(command, object : EZProtocolSendDataCallback {
            override fun onError(errorCode: Int) {
                LogUtil.w(TAG, "requestFrequentContact error:$errorCode")
                mMainHandler.removeCallbacks(timeoutTask)
                runOnUiThread {
                    updateViewState(3)
                    dismissWaitDialog()
                }
            }

            override fun onSuccess(ezDataPacket: EZDataPacket) {
                LogUtil.d(TAG, "requestFrequentContact onSuccess")
                mMainHandler.removeCallbacks(timeoutTask)
                val response = ezDataPacket.payloadBytes

                // The first six bytes of the reply are skipped and the rest is decoded as UTF-8
                // JSON. For example, a 20-byte payload yields 14 bytes of JSON, while a payload of
                // six bytes or fewer is treated as an empty list.
                if (response.size > 6) {
                    val jsonBytes = response.copyOfRange(6, response.size)
                    val contactJson = String(jsonBytes, Charsets.UTF_8)
                    LogUtil.d(TAG, "requestFrequentContact contactJson:$contactJson")

                    // Assigned on the callback thread before the UI post, so onBackPressed
                    // compares against this parsed list from then on.
                    mDeviceFrequentContacts = parseContactsJson(contactJson)

                    runOnUiThread {
                        adapter.setList(mDeviceFrequentContacts)
                        val contacts = mDeviceFrequentContacts!!
                        // A non-empty list shows the list state (2); an empty JSON array shows the
                        // empty state (1).
                        updateViewState(if (contacts.isNotEmpty()) 2 else 1)
                        dismissWaitDialog()
                    }
                } else {
                    runOnUiThread {
                        updateViewState(1)
                        dismissWaitDialog()
                    }
                }
            }
        })
    }

    /**
     * Runs on the main looper through mMainHandler. It shows the failure state and picks the toast
     * by the capability check.
     */
    private fun onRequestTimeout() {
        updateViewState(3)
        if (lacksCapability() == true) {
            showToast(R.string.warning_no_capability)
        } else {
            showToast(getString(R.string.warning_handle_error))
        }
        dismissWaitDialog()
    }

    /**
     * State 1 shows only the large add button; state 2 shows the small add button and the list;
     * state 3 shows only the failure text and icon. Any other value leaves visibility unchanged.
     */
    fun updateViewState(state: Int) {
        when (state) {
            1 -> {
                binding.clAddFrequentContactSmall.visibility = View.GONE
                binding.clAddFrequentContact.visibility = View.VISIBLE
                binding.rvFrequentContacts.visibility = View.GONE
                binding.tvRequestFrequentContactFail.visibility = View.GONE
                binding.ivRequestFrequentContactFail.visibility = View.GONE
            }

            2 -> {
                binding.clAddFrequentContactSmall.visibility = View.VISIBLE
                binding.clAddFrequentContact.visibility = View.GONE
                binding.rvFrequentContacts.visibility = View.VISIBLE
                binding.tvRequestFrequentContactFail.visibility = View.GONE
                binding.ivRequestFrequentContactFail.visibility = View.GONE
            }

            3 -> {
                binding.clAddFrequentContactSmall.visibility = View.GONE
                binding.clAddFrequentContact.visibility = View.GONE
                binding.rvFrequentContacts.visibility = View.GONE
                binding.tvRequestFrequentContactFail.visibility = View.VISIBLE
                binding.ivRequestFrequentContactFail.visibility = View.VISIBLE
            }
        }
    }

    fun requestContactsPermission(type: Int) {
        val message = getString(R.string.request_read_contact_permission)
        PermissionWrapper.requestReadContactsPermission(
            this,
            message,
            object : PermissionHelper.PermissionListener {
                override fun permissionGranted(requestCode: Int) {
                    // The type passed by the caller chooses what continues after a grant; denial,
                    // rationale, settings and cancel all do nothing, so the action is dropped.
                    if (type == 1) {
                        applySwitchAfterCheck(true)
                    } else if (type == 2) {
                        openContactPicker()
                    }
                }

                override fun permissionDenied(requestCode: Int) {
                }

                override fun permissionRationale(requestCode: Int) {
                }

                override fun permissionSetting(requestCode: Int) {
                }

                override fun permissionCancel(requestCode: Int) {
                }
            },
            true,
        )
    }

    fun checkDeviceThenSend() {
        // Saving checks Bluetooth readiness first, so sendFrequentContacts is only called with a
        // ready device.
        BluetoothHelper.checkForDeviceSerial(
            this,
            deviceSerial,
            object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    sendFrequentContacts()
                }
            },
        )
    }

    fun sendFrequentContacts() {
        showWaitDialog()
        // This uses saveTimeoutTask, not the query's timeoutTask. Both callbacks remove it, so a
        // late reply cannot be followed by a failure toast.
        mMainHandler.postDelayed(saveTimeoutTask, 5000L)

        @Suppress("UNCHECKED_CAST")
        val currentContacts = adapter.data as MutableList<ContactInfo>
        val contactJson = contactsToJson(currentContacts)

        LogUtil.d(TAG, "contactJson:$contactJson")

        val tlvPayload = ByteArray(1)
        // The contact count is stored in a single byte; counts above 127 would turn negative
        // through toByte.
        tlvPayload[0] = adapter.data.size.toByte()

        val phoneNumberCountTlv = BleUtils.assembleTLV(
            1.toByte(),
            tlvPayload
        )

        val contactJsonBytes = contactJson.toByteArray(Charsets.UTF_8)
        // The JSON goes into a type-2 field whose length prefix is 4 bytes; see buildTlvPacket.
        val phoneBookTlv = buildTlvPacket(
            2.toByte(),
            4,
            contactJsonBytes
        )

        // opcode for writing the frequent contacts
        val command = BleUtils.short2bytesL(6149.toShort())
        // The payload is the opcode bytes, then the count TLV, then the phone-book TLV, written
        // back to back at running offsets.
        val finalPayload = ByteArray(command.size + phoneNumberCountTlv.size + phoneBookTlv.size)

        command.copyInto(finalPayload, 0, 0, command.size)
        phoneNumberCountTlv.copyInto(finalPayload, command.size, 0, phoneNumberCountTlv.size)
        phoneBookTlv.copyInto(finalPayload, command.size + phoneNumberCountTlv.size, 0, phoneBookTlv.size)

        deviceHandler.sendPayload(finalPayload, object : EZProtocolSendDataCallback {
            override fun onError(errorCode: Int) {
                LogUtil.w(TAG, "sendFrequentContactToDevice error:$errorCode")
                mMainHandler.removeCallbacks(saveTimeoutTask)

                runOnUiThread {
                    dismissWaitDialog()
                    showToast(getString(R.string.warning_handle_error) + errorCode)
                }
            }

            override fun onSuccess(ezDataPacket: EZDataPacket) {
                LogUtil.d(TAG, "sendFrequentContactToDevice onSuccess")
                mMainHandler.removeCallbacks(saveTimeoutTask)

                runOnUiThread {
                    dismissWaitDialog()
                }

                // Reads only the byte at index 2 of the reply, so the payload must hold at least
                // three bytes or copyOfRange throws.
                val responseByte = BleUtils.bits2Int(ezDataPacket.payloadBytes.copyOfRange(2, 3))
                // Zero means the device accepted the list: a success toast is shown and the screen
                // finishes without going back through onBackPressed.
                if (responseByte == 0) {
                    runOnUiThread { showToast(getString(R.string.save_success)) }
                    finish()
                } else {
                    // A non-zero status goes through the same path as a transport error, and its
                    // value is appended to the failure toast. The timeout was already removed
                    // above, so removing it again does nothing.
                    onError(responseByte)
                }
            }
        })
    }

    // Layout: type byte, little-endian length of the content (outputLength bytes), then the content
    fun buildTlvPacket(
        typeByte: Byte,
        outputLength: Int,
        content: ByteArray
    ): ByteArray {
        // The length written is the content size, not outputLength; outputLength only sets how
        // many of those bytes are copied.
        val outputLengthBytes = BleUtils.int2bytesL(content.size)
        // For 10 content bytes and outputLength 4, the array has 15 bytes: type at index 0, length
        // bytes at 1–4, and content at 5–14.
        val hexData = ByteArray(1 + outputLength + content.size)
        hexData[0] = typeByte
        // outputLength must not exceed the size of the array int2bytesL returns, or arraycopy
        // throws IndexOutOfBoundsException.
        System.arraycopy(outputLengthBytes, 0, hexData, 1, outputLength)
        System.arraycopy(content, 0, hexData, 1 + outputLength, content.size)
        return hexData
    }

    /**
     * Each array element is built through ContactInfoDeserializer; a new Gson instance is created
     * on each call.
     */
    fun parseContactsJson(jsonText: String): List<ContactInfo> {
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(ContactInfo::class.java, ContactInfoDeserializer())
            .create()
        return gson.fromJson(jsonText, object : TypeToken<List<ContactInfo?>?>() {}.type)
    }

    /**
     * Each contact is written as an object with short keys "n" for the name and "p" for the phone
     * numbers, in list order, so the device receives the on-screen order.
     */
    fun contactsToJson(contactList: List<ContactInfo>): String {
        val compatContacts = contactList.map { contact ->
            mapOf(
                "n" to contact.name,
                "p" to contact.phoneNumber
            )
        }
        return JsonUtils.toJson(compatContacts)
    }

    /**
     * Inner class so that delete clicks can reach the activity's adapter and updateViewState
     * directly.
     */
    inner class ContactInfoItemBinder : BaseItemBinder<ContactInfo, BaseViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): BaseViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_frequent_contact_info, parent, false)
            return BaseViewHolder(itemView)
        }

        override fun convert(
            holder: BaseViewHolder,
            data: ContactInfo,
        ) {
            holder.setText(R.id.info_name, data.name)
            holder.setText(
                R.id.info_phone_number,
                data.phoneNumber.joinToString(" / ") { it.asString }
            )
            // The listener is set again on every bind, so a recycled row always deletes the
            // contact it currently shows.
            holder.getView<ImageView>(R.id.iv_delete_view)
                .setOnClickListener { onDeleteClick(data, it) }
        }

        private fun onDeleteClick(contact: ContactInfo, view: View) {
            // After removal the view state follows what is left: an empty list falls back to state
            // 1, otherwise state 2 is kept.
            adapter.remove(contact)
            if (adapter.data.isEmpty()) {
                updateViewState(1)
            } else {
                updateViewState(2)
            }
        }
    }

    companion object {
        private const val TAG = "ContactsSettingActivity"

        /**
         * Used in this class only to format the add-contact summary text.
         */
        const val MAX_SELECTION = 10
    }
}
