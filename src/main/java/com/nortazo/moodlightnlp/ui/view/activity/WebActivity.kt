/*
 * Shows a web page with a back button, either for a WebType entry or for a title and URL passed as
 * plain extras. getIntentParam reads the type, title and url extras into fields, and initUI then
 * configures the WebView, with JavaScript and DOM storage on and zoom and file access off. A
 * non-null type sets the title from its resource and builds the URL with a lang parameter. Without
 * a type the title and url extras are used as given.
 */
package com.nortazo.moodlightnlp.ui.view.activity

import android.os.Build
import android.webkit.WebViewClient
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.module.impls.BaseActivity
import com.nortazo.moodlightnlp.config.AppConfig
import com.nortazo.moodlightnlp.databinding.ActivityWebBinding
import com.nortazo.moodlightnlp.utils.local.LocalLanUtil

class WebActivity : BaseActivity<ActivityWebBinding>(R.layout.activity_web) {
    companion object {
        const val TYPE: String = "type"
        const val TITLE: String = "title"
        const val URL: String = "url"
    }

    /**
     * Null selects the plain title and URL mode in initUI.
     */
    private var webType: WebType? =  null
    @Suppress("DEPRECATION")
    override fun getIntentParam() {
        // Android 13 added the typed getSerializableExtra(name, Class); earlier versions use the
        // deprecated untyped call and a cast, hence the suppression.
        webType = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(TYPE) as WebType?
        }
        else {
            intent.getSerializableExtra(TYPE, WebType::class.java)
        }

        title = intent.getStringExtra(TITLE)
        url = intent.getStringExtra(URL)
    }
    private var title: String? = null
    private var url: String? = null
    override fun initUI() {
        dataBinding.ivBack.setOnClickListener { finish() }
        dataBinding.webView.settings.run {
            //支持javascript
            javaScriptEnabled=true
            //支持DOM存储
            domStorageEnabled=true
            setSupportZoom(false)
            allowFileAccess=false
        }
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // passing it to another app.
        dataBinding.webView.webViewClient = object :WebViewClient(){}

        webType?.also {
            dataBinding.tvTitle.text = resources.getString(it.titleStringResId)
            // The policy and agreement pages load fixed pages of the legal host (AppConfig.serverUrl)
            // in the user's language. The title always comes from the enum's string resource.
            var webUrl = when(it) {
                WebType.PRIVACY_POLICY -> AppConfig.serverUrl("https://legal.example") + "/privacy?lang=${LocalLanUtil.transformLanguage()}"
                WebType.SERVICE_AGREEMENT -> AppConfig.serverUrl("https://legal.example") + "/agreement?lang=${LocalLanUtil.transformLanguage()}"
                else -> "${it.url}?lang=${LocalLanUtil.transformLanguage()}"
            }

            dataBinding.webView.loadUrl(webUrl)

        } ?: run {
            // A missing title shows as empty text, and a missing url leaves the WebView unloaded.
            dataBinding.tvTitle.text = title ?: ""
            url?.also {
                dataBinding.webView.loadUrl(it)
            }
        }
    }

    override fun initObserver() {
    }
}
