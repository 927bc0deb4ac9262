/*
 * Shows a web page inside a fragment. Once the view is inflated, the arguments bundle supplies the
 * title, url and requestKey. These set the toolbar, post an empty fragment result and load the
 * page with JavaScript and DOM storage on. Links starting with http stay in the WebView, while
 * other schemes go to an outside app through a VIEW intent, with a snack message if that fails.
 */
package cn.cydelia.app.doctranslation.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding
import cn.cydelia.app.doctranslation.databinding.FragmentWebviewBinding
import cn.cydelia.app.doctranslation.ui.base.BaseFragment
import cn.cydelia.app.doctranslation.util.showSnack

class WebFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentWebviewBinding

    override fun getViewBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = FragmentWebviewBinding.inflate(inflater)
        // readBundle must run after inflation, because it uses the lateinit viewBinding for the
        // toolbar and the WebView.
        readBundle()
        return viewBinding
    }

    override fun observerLiveData() {
    }

    private fun readBundle() {
        val bundle = requireArguments()
        val title = bundle.getString("title", "Title")
        val url = bundle.getString("url")

        initToolbar(viewBinding.toolbar, title)

        val requestKey = bundle.getString("requestKey", "webView")
        // The empty result under requestKey (default "webView") is posted while the view is built,
        // not when the page is left.
        setFragmentResult(requestKey, Bundle.EMPTY)
        viewBinding.webView.settings.apply {
            domStorageEnabled = true;   //允许本地存储
            javaScriptEnabled = true;   //允许JS
            blockNetworkImage=false;    //允许从网络加载图像
            javaScriptCanOpenWindowsAutomatically = true;   //允许使用js打开窗口
            loadsImagesAutomatically = true;            //允许自动加载图片

        }
        viewBinding.webView.webChromeClient = WebChromeClient()
        viewBinding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // Both http and https pass this check; every other scheme is handed to openUri,
                // and returning true keeps the WebView from loading it itself.
                if (url!!.startsWith("http")) {
                    view.loadUrl(url)
                } else
                    requireContext().openUri(url)
                return true;
            }
        }
        // The arguments must carry "url", since it has no default and the !! throws without it.
        viewBinding.webView.loadUrl(url!!)
    }

    private fun Context.openUri(uri: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            startActivity(intent)
        } catch (e: Exception) {
            showSnack("没有找到能执行此操作的应用程序")
        }
    }

}
