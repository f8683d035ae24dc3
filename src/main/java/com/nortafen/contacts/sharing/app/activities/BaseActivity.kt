/*
 * Gives subclasses a session manager fetched on creation, a loading overlay they register and then
 * toggle, and a log helper tagged with their own class name.
 */
package com.nortafen.contacts.sharing.app.activities

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.nortafen.contacts.sharing.app.utils.SessionManager

/**
 * Common base of the app's activities: the session, the loading overlay, the no-data view and
 * logging.
 */
open class BaseActivity : AppCompatActivity() {
    lateinit var sessionManager: SessionManager
    private var loadingLayout: View? = null
    private var noDataLayout: View? = null

    /**
     * sessionManager is lateinit, so a subclass must call super.onCreate before touching it;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = SessionManager.getInstance(applicationContext)
    }

    fun setLoadingLayout(view: View) {
        loadingLayout = view
    }

    /**
     * Does nothing until setLoadingLayout has been called, because the view starts out null.
     */
    fun showLoading() {
        loadingLayout?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingLayout?.visibility = View.GONE
    }

    fun setNodataLayout(view: View) {
        noDataLayout = view
    }

    /**
     * The tag is the runtime subclass name, for example MainActivity.
     */
    fun printLog(message: String) {
        Log.d(javaClass.simpleName, message)
    }
}
