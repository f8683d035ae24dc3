/*
 * Shows a fixed privacy-policy web page in a WebView, with a loading overlay over it until the
 * page finishes. The overlay is registered with the base activity and shown before loading starts.
 * The WebViewClient hides it in onPageFinished and blocks all later navigation, so the user stays
 * on this one page.
 */
package com.nortafen.contacts.sharing.app.activities

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.nortafen.contacts.sharing.app.databinding.ActivityPrivacyPocliyBinding

class PrivacyPolciyActivity : BaseActivity() {

    lateinit var mBinding: ActivityPrivacyPocliyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityPrivacyPocliyBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setLoadingLayout(mBinding.loadingLayout.rlLoading)
        showLoading()
        var url = "https://www.policy-pages.example/privacy"
        mBinding.webview.settings.javaScriptEnabled = true
        mBinding.webview.loadUrl(url)
        mBinding.webview.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                hideLoading()
            }

            // Keeps the user on the loaded page by blocking all further navigation
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return true
            }
        }
        // This static, process-wide switch turns off remote debugging of WebView contents for the
        // whole app.
        WebView.setWebContentsDebuggingEnabled(false)
    }

}
