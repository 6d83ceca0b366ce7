/*
 * Routes calls from a web page's JavaScript bridge to native actions by function name, then
 * replies to the page with the result. Most replies go through the inherited sendResult with the
 * original args, which carry the page's callbackId. Some paths instead write the callback script
 * themselves through loadJavaScript or WebViewUtils.evaluate. Network work runs through
 * callback-based fetchers, coroutines or the shared RequestManager, so many replies arrive
 * asynchronously. Downloads go from downloadFile either to addToDownloadQueue, when the media type
 * is known, or to requestStoragePermission for a plain file download.
 */
package com.qualeno.alien.jsfunction

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.tbruyelle.rxpermissions2.RxPermissions
import com.qualeno.account.main.Manager.WSCNAccountManager
import com.qualeno.account.newsletter.NewsletterDialog
import com.qualeno.advertisement.api.AdListFetcher
import com.qualeno.advertisement.api.PrefetchTask
import com.qualeno.advertisement.fetcher.IvankaAdFetcher
import com.qualeno.alien.R
import com.qualeno.alien.api.ContentTypeFetcher
import com.qualeno.baseui.manager.NightModeManager
import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.data.table.TopicExtraEntity
import com.qualeno.global.dialog.FontDialogFragment
import com.qualeno.global.media.api.ResourceLengthFetcher
import com.qualeno.global.model.DownloadTempEntity
import com.qualeno.helper.utils.Logger
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlParams
import com.qualeno.helper.utils.Util
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.router.PremiumHelper
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.helper.utils.toast.ToastUtils
import com.qualeno.imageloader.ImageLoadCallback
import com.qualeno.imageloader.ImageLoader
import com.qualeno.news.download.model.MediaType
import com.qualeno.news.download.util.DownloadQueue
import com.qualeno.news.download.util.MediaTypeResolver
import com.qualeno.newsdetail.Sub.api.FeedbackEmailSender
import com.qualeno.premium.main.api.CipherHashRequest
import com.qualeno.premium.main.model.CipherHashEntity
import com.qualeno.rpc.AccountCallback
import com.qualeno.rpc.ApiConfig
import com.qualeno.rpc.ApiRequest
import com.qualeno.rpc.BaseApi
import com.qualeno.rpc.RequestManager
import com.qualeno.rpc.ResponseParser
import com.qualeno.webview.Widget.WSCNWebView
import com.qualeno.webview.Widget.WebViewUtils
import com.qualeno.webview.javascript.JsBridge
import com.qualeno.webview.javascript.JsCallbackBuilder
import com.qualeno.webview.javascript.JsHandler
import com.kronos.download.DownloadManager
import com.kronos.download.DownloadModel
import com.kronos.network.ApiException
import com.kronos.net.Response
import com.kronos.net.model.ResponseData
import io.reactivex.functions.Consumer
import io.realm.Realm
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsFunctionHandler : JsHandler() {

    /**
     * Every instance takes the same base-handler name at construction, including the throwaway
     * instance built in preloadCarouselAd.
     */
    init {
        name = "Load"
    }

    /**
     * Each branch receives the raw args, so the callbackId inside them reaches the reply. Two
     * function names share downloadFile, and any unknown name goes to onUnsupportedFunction.
     */
    override fun dispatch(view: WSCNWebView, function: String, args: JSONObject) {
        when (function) {
            "markScrollPosition" -> updateReadPercent(args, view)
            "letsPay" -> openUri(args, view)
            "changeFont" -> showFontDialog(args, view)
            "loadApi" -> requestApi(args, view)
            "loadImage" -> loadImageFile(view, args)
            "loadUrl" -> prefetchUrls(args)
            "loadToken" -> sendToken(args, view)
            "loadTheme" -> sendThemeInfo(args, view)
            "loadTextFont" -> sendFontData(view)
            "loadDownload", "audioDownload" -> downloadFile(args)
            "loadResourceLength" -> getResourceLength(args, view)
            "audioPlay" -> playAudio(args, view)
            "loadAd" -> loadAdData(args, view)
            "dismissPlatform" -> sharePlatforms(args, view)
            "getAttachment" -> sendAttachmentEmail(args, view)
            "antiFake" -> checkCipherHash(args, view)
            else -> onUnsupportedFunction(function)
        }
    }

    /**
     * The four keys default to empty strings, so a call carrying only a channel still builds a
     * full Bundle. Any exception during the fetch yields an empty JSONObject, so the page always
     * gets some reply.
     */
    private fun loadAdData(args: JSONObject, view: WSCNWebView?) {
        val params = Bundle()
        params.putString("channel", args.optString("channel", ""))
        params.putString("topic_id", args.optString("topic_id", ""))
        params.putString("article_id", args.optString("article_id", ""))
        params.putString("theme_id", args.optString("theme_id", ""))
        // The coroutine starts on the main dispatcher, so sendResult runs on the main thread once
        // the IO block returns.
        MainScope().launch {
            val json = withContext(Dispatchers.IO) {
                try {
                    val adList = AdListFetcher(params).fetchSync()
                    // When the list is null or has no first entity, the id is null and is passed
                    // to IvankaAdFetcher as is.
                    val id = adList?.getFirstAdEntity()?.id
                    val adData = IvankaAdFetcher.fetch(id)
                    // The fastjson result is serialized to text and reparsed, because sendResult
                    // is given an org.json object.
                    JSONObject(JSON.toJSONString(adData))
                } catch (e: Exception) {
                    e.printStackTrace()
                    JSONObject()
                }
            }
            sendResult(args, view, json)
            Logger.e("ddddddd " + json.toString())
        }
    }

    /**
     * The reply is a fixed three-entry array of platform codes, whatever the args contain.
     */
    private fun sharePlatforms(args: JSONObject, view: WSCNWebView) {
        val array = JSONArray()
        array.put("SINA").put("WX").put("WX_CIRCLE")
        sendResult(args, view, array)
    }

    private fun updateReadPercent(args: JSONObject, view: WSCNWebView) {
        try {
            // optDouble yields NaN when "percent" is missing, and that NaN is passed on. No reply
            // is ever sent for this call.
            val percent = args.optDouble("percent")
            view.setReadPercent(percent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The page's "api" string goes straight to CipherHashRequest. On success the entity is sent as
     * a JSON object; on any error the reply is null, so the page must handle a missing payload.
     */
    private fun checkCipherHash(args: JSONObject, view: WSCNWebView) {
        CipherHashRequest(object : AccountCallback<CipherHashEntity> {
            override fun onSuccess(entity: CipherHashEntity?, cached: Boolean) {
                sendResult(args, view, JSONObject(JSON.toJSONString(entity)))
            }

            override fun onError(code: Int, error: String?) {
                sendResult(args, view, null)
            }
        }, args.optString("api")).execute()
    }

    private fun openUri(param: JSONObject, webView: WSCNWebView) {
        try {
            // getString throws when "uri" is absent. The catch below only prints the exception, so
            // the page then gets no reply at all.
            val uri = param.getString("uri")
            RouterUtils.open(uri, activity())
            sendResult(param, webView, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendAttachmentEmail(param: JSONObject, webView: WSCNWebView) {
        // A user who is not logged in gets no reply. The getString and getLong reads below are not
        // wrapped, so a missing key throws JSONException out of dispatch.
        if (!NewsletterDialog.isLoggedIn(activity())) {
            return
        }
        val title = param.getString("title")
        val uri = param.getString("source-uri")
        val articleId = param.getLong("article_id")
        val bundle = Bundle()
        bundle.putString("att_name", title)
        bundle.putString("att_url", uri)
        bundle.putLong("article_id", articleId)

        // Success replies true and failure replies false. The failure toast appends the numeric
        // error code to its text.
        FeedbackEmailSender(object : AccountCallback<String> {
            override fun onSuccess(result: String?, cached: Boolean) {
                sendResult(param, webView, true)
                ToastUtils.show("邮件发送成功!")
            }

            override fun onError(code: Int, error: String?) {
                sendResult(param, webView, false)
                ToastUtils.show("邮件发送失败!" + code)
            }
        }, bundle).execute()
    }

    private fun showFontDialog(param: JSONObject, webView: WSCNWebView) {
        val fontDialogFragment = FontDialogFragment()
        // A newly constructed fragment is never added, so this check always passes. The reply is
        // deferred to dismissal, so the page receives the font size after the user's choice.
        if (!fontDialogFragment.isAdded) {
            fontDialogFragment.setOnDismissListener { sendResult(param, webView, Util.fontSize()) }
            fontDialogFragment.show(activity().supportFragmentManager, "")
        }
    }

    private fun sendThemeInfo(param: JSONObject, webView: WSCNWebView) {
        val jsonObject = JSONObject()
        try {
            // The page receives {"theme":"night"} only when the resolved mode equals
            // UI_MODE_NIGHT_YES. Every other value yields "day".
            val mode = if (NightModeManager.resolveNightMode() == Configuration.UI_MODE_NIGHT_YES) "night" else "day"
            jsonObject.put("theme", mode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sendResult(param, webView, jsonObject)
    }


    private fun playAudio(param: JSONObject, view: WSCNWebView) {

        // A missing title falls back to a resource string, and a missing url becomes an empty
        // audio string. The reply of true is sent right after the route opens and does not wait
        // for playback.
        val title = param.optString("title", ResourceUtils.getString(R.string.news_detail_default_title))

        val data = Bundle()
        data.putString("title", title)
        data.putString("audio", param.optString("url"))
        data.putString("imageUrl", "https://img.example/02d549be-e072-4f4b-82a1-b07cb17f8e5d")
        data.putString("fromUrl", "")
        data.putString("subTitle", "")
        RouterUtils.open("app://news.example/premium/audio", activity(), data)
        sendResult(param, view, true)
    }

    private fun getResourceLength(param: JSONObject, webView: WSCNWebView) {

        val src = param.optString("src")
        // A local length is used only from a finished download record. Example: a finished record
        // of 5242880 bytes is sent at once, while an unfinished record, a length of 0 or no record
        // keeps -1 and triggers the remote fetch.
        val record = DownloadManager.find(src)
        var length: Long = -1
        if (record != null && record.state == DownloadModel.STATE_FINISHED) {
            length = record.length
        }

        if (length > 0) {
            sendResult(param, webView, length)
        } else {
            ResourceLengthFetcher.fetch(src, object : AccountCallback<Long> {
                override fun onSuccess(fetchedLength: Long?, cached: Boolean) {
                    // A null fetched length and any fetch error both reply 0, so the page never
                    // sees -1.
                    sendResult(param, webView, fetchedLength ?: 0)
                }

                override fun onError(code: Int, error: String?) {
                    sendResult(param, webView, 0)
                }
            })
        }
    }

    private fun sendToken(param: JSONObject, webView: WSCNWebView) {
        val callbackId = param.optString("callbackId")
        val accountManager = WSCNAccountManager.sharedInstance()
        // The success flag is true whatever the token value is, so a logged-out user's token is
        // passed through unchanged.
        webView.loadJavaScript(callbackId, JsBridge.build(true, accountManager.token))
    }

    private fun requestApi(args: JSONObject, view: WSCNWebView) {
        var url = args.optString("url")
        // Any url not starting with "http", which also admits "https", is treated as relative.
        // Example: "/v1/x" becomes ApiConfig.BASE_URL + "/v1/x".
        url = if (!url.startsWith("http")) {
            ApiConfig.BASE_URL + url
        } else {
            url
        }
        val requestMethod = args.optString("method", "get")
        var method = BaseApi.GET
        // Only the exact lowercase "post" selects POST; "POST" or "put" stays GET.
        if (requestMethod == "post") {
            method = BaseApi.POST
        }

        // For GET, each data entry becomes a query parameter. Every value is converted with
        // toString, so numbers and nested objects are appended as their text form.
        if (method != BaseApi.POST && args.has("data")) {
            val paramsObj = args.optJSONObject("data")
            val keys = paramsObj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = paramsObj.opt(key).toString()
                url = UrlParams.addParam(url, key, value)
            }
        }

        val callbackId = args.optString("callbackId")

        val request = ApiRequest<Any>(url)
        request.setMethod(method)
        request.setResponseParser(ResponseParser())
        // optLong returns 0 when "cacheTime" is absent, and that 0 is passed to the request.
        request.setCacheTime(args.optLong("cacheTime"))

        // For POST, the data object is sent as the body instead of being put in the query.
        if (args.has("data") && method == BaseApi.POST) {
            val paramsObj = args.optJSONObject("data")
            request.setBody(paramsObj)
        }

        request.setSuccessListener(ApiSuccessListener(method, args, view, callbackId))
        request.setErrorListener(ApiErrorListener(method, args, view, callbackId))
        RequestManager.get().add(request)
    }


    private fun prefetchUrls(args: JSONObject) {
        //预加载资源
        val urls = args.optJSONArray("url")
        // Each url gets its own PrefetchTask, and no reply is sent to the page.
        val len = urls.length()
        for (i in 0 until len) {
            val bundle = Bundle()
            bundle.putString("url", urls.optString(i))
            PrefetchTask(bundle).execute()
        }
    }

    private fun loadImageFile(webView: WSCNWebView, args: JSONObject) {
        val isForced = args.optBoolean("isForced", false)
        var image = args.optString("image")

        // An uncached original is swapped for a resized URL with a maximum width of 300dp and
        // height 0. The second isCached check below then tests that resized URL.
        if (!ImageLoader.isCached(image)) {
            val maxWidth = DensityUtils.dp(300f)
            image = ImageUrlUtils.resize(image, maxWidth, 0)
        }

        if (!isForced && !ImageLoader.isCached(image)) {
            // The load is skipped only when isForced is false, the image is uncached, the no-image
            // setting is on and the device is off Wi-Fi. The page then gets a failure reply with
            // "NotLoad".
            if (Util.getIsNoImage() && !Util.isWifi()) {

                val json = JsCallbackBuilder.build(args.optString("callbackId"), JsBridge.build(false, "NotLoad"))

                WebViewUtils.evaluate(webView, json)
                return
            }
        }

        ImageLoader.load(image, ImageLoadListener(webView, args))
    }

    private fun rebuildUri(uriString: String): String {
        val uri = Uri.parse(uriString)
        val scheme = uri.scheme
        val authority = uri.authority
        //只获取scheme+authority+path
        val encodedPath = uri.encodedPath
        return Uri.Builder().scheme(scheme).authority(authority).appendEncodedPath(encodedPath!!.substring(1)).build().toString()
    }

    private fun sendFontData(webView: WSCNWebView) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("data", Util.fontSize())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val json = jsonObject.toString()
        // Nothing is sent through a callbackId here. The page's global window.changeFont is called
        // directly, with an argument such as {"data":size}.
        WebViewUtils.evaluate(webView, String.format("window.changeFont(%s)", json))
    }

    private fun downloadFile(args: JSONObject) {
        val src = args.optString("src")
        // An empty src ends the call silently.
        if (TextUtils.isEmpty(src)) {
            return
        }
        //已返回content-type，不做请求，直接开始加入队列
        val contentType = args.optString("content_type")
        if (!TextUtils.isEmpty(contentType)) {
            addToDownloadQueue(args, src, contentType)
        } else {
            // An empty response, a JSON parse failure, an OTHER media type or a fetch error all
            // fall back to the plain download path in requestStoragePermission.
            ContentTypeFetcher(object : AccountCallback<String> {
                override fun onSuccess(json: String?, cached: Boolean) {
                    if (TextUtils.isEmpty(json)) {
                        requestStoragePermission(src, args)
                        return
                    }
                    try {
                        val jsonObject = JSONObject(json)
                        // The header is read by the exact key "Content-Type". When that key is
                        // missing, "" is passed to the resolver.
                        val type = jsonObject.optString("Content-Type", "")
                        val mediaType = MediaTypeResolver.resolve(type)
                        if (mediaType != MediaType.OTHER) {
                            addToDownloadQueue(args, src, type)
                        } else {
                            requestStoragePermission(src, args)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        requestStoragePermission(src, args)
                    }

                }

                override fun onError(code: Int, error: String) {
                    requestStoragePermission(src, args)
                }
            }, src).execute()
        }
    }

    private fun addToDownloadQueue(args: JSONObject, src: String, type: String) {
        val realm = Realm.getDefaultInstance()

        // The duplicate check matches only rows with the same URL whose content_type is audio or
        // video.
        val downloadFile = realm.where(DownloadFileRealmEntity::class.java)
                .equalTo("downloadUrl", src)
                .beginGroup().equalTo("content_type", "audio")
                .or().equalTo("content_type", "video")
                .endGroup().findFirst()
        // Only the null check follows the close, so no field of the managed result is read after
        // the Realm instance is closed.
        realm.close()

        if (downloadFile == null) {
            val articleId = args.optString("articleId")
            val topicId = args.optString("topicId")
            val topicExtra = args.optString("extra")
            val imageUrl = args.optString("imageUrl")
            val title = args.optString("title")
            val routerUrl = args.optString("routerUrl")
            val source = args.optString("source")
            Log.i("file", src)
            // The stored content type is the resolved MediaType's string form, not the raw header.
            // The status starts at 0 and the creation time is taken now.
            val entity = DownloadTempEntity.Builder()
                    .status(0)
                    .downloadUrl(src)
                    .imageUrl(imageUrl)
                    .title(title)
                    .articleId(articleId)
                    .topicId(topicId)
                    .extra(topicExtra)
                    .source(source)
                    .routerUrl(routerUrl)
                    .contentType(MediaTypeResolver.resolve(type).toString())
                    .createTime(System.currentTimeMillis())
                    .build()

            DownloadQueue.add(entity)

            val params = Bundle()
            params.putParcelable("entity", entity)
            RouterUtils.open("app://news.example/add/audio/video/to/queue/action", activity(), params)
            // The premium queue route is opened only when a topicId is present. A null parse of
            // "extra" is replaced by a fresh entity, and its ids are always overwritten from args.
            if (!TextUtils.isEmpty(topicId)) {
                val topic = Bundle()
                val topicExtraEntity = JSON.parseObject(topicExtra, TopicExtraEntity::class.java) ?: TopicExtraEntity()
                topicExtraEntity.topicId = topicId
                topicExtraEntity.articleId = articleId
                topic.putParcelable("entity", topicExtraEntity)
                PremiumHelper.prepare()
                RouterUtils.open("app://news.example/add/premium/article/to/queue/action", activity(), topic)
            }
            // This centered toast confirms a newly queued item. An existing audio or video row
            // gets the already-downloaded message instead.
            val toast = Toast.makeText(activity(), ResourceUtils.getString(R.string.premium_have_alread_add_to_list), Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()

        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.premium_have_download_file))
        }
    }

    private fun requestStoragePermission(src: String, args: JSONObject) {
        // A denied permission does nothing further.
        RxPermissions(activity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe({ granted: Boolean ->
                    if (granted) {
                        // When the device is off Wi-Fi, the download is started and then removed
                        // at once, and a toast explains why.
                        DownloadManager.download(src, activity(), args.optString("title"))
                        if (!Util.isWifi()) {
                            //清除任务条目
                            DownloadManager.remove(src)
                            //提示流量使用
                            ToastUtils.show(ResourceUtils.getString(R.string.podcast_no_wifi_no_auto_download))
                        } else {
                            ToastUtils.show(ResourceUtils.getString(R.string.podcast_downloading_text))
                        }
                    }
                }, ErrorLogger)
    }

    /**
     * This shared consumer receives errors from the permission stream and only prints their stack
     * traces.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logError(t)
        }

        fun logError(t: Throwable) {
            t.printStackTrace()
        }
    }

    companion object {

        /**
         * The throwaway handler and web view let native code run the ad fetch without a page. Only
         * "channel" is set, so the other ad keys default to empty strings.
         */
        @JvmStatic
        fun preloadCarouselAd(context: Context) {
            val func = JsFunctionHandler()
            val params = JSONObject()
            params.put("channel", "wscnvip-carousel")
            func.dispatch(WSCNWebView(context), "loadAd", params)
        }
    }

    private class ImageLoadListener(private val view: WSCNWebView, private val args: JSONObject) : ImageLoadCallback<File> {
        override fun onComplete(file: File) {
            val json = JsBridge.build(true, "file://" + file.absolutePath)
            WebViewUtils.evaluate(view, JsCallbackBuilder.build(args.optString("callbackId"), json))
        }
    }


    /**
     * The raw response content is passed on with success true. A null response sends null content.
     */
    private class ApiSuccessListener(private val method: Int, private val args: JSONObject, private val view: WSCNWebView?, private val callbackId: String) : Response.Listener<ResponseData> {

        override fun onResponse(response: ResponseData?) {
            if (view != null) {
                view.loadJavaScript(callbackId, JsBridge.build(true, response?.content))
            }
        }
    }

    /**
     * The error body comes from the exception's response, and the page receives it with the
     * success flag set to false.
     */
    private class ApiErrorListener(private val method: Int, private val args: JSONObject, private val view: WSCNWebView?, private val callbackId: String) : Response.ErrorListener {

        override fun onErrorResponse(error: ApiException?) {
            if (view != null) {
                val body = error?.response?.body
                view.loadJavaScript(callbackId, JsBridge.build(false, body))
            }
        }
    }
}
