package com.cydalin.debug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

/** The middleware's debug page: which page was asked for, and the stream errors set to be faked. */
class DebugActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val item = intent.getStringExtra(EXTRA_DEBUG_ITEM) ?: DebugItem.ALL.name
        setContentView(TextView(this).apply { text = item })
    }

    companion object {
        const val EXTRA_DEBUG_ITEM = "debug_item"

        @JvmStatic
        fun createIntent(context: Context, debugItem: DebugItem): Intent =
            Intent(context, DebugActivity::class.java).putExtra(EXTRA_DEBUG_ITEM, debugItem.name)
    }
}
