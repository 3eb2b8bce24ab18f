/*
 * DelegatingAdapter wraps one untyped delegate and implements many unrelated callback, provider
 * and driver interfaces on top of it. Each override casts the delegate to the single type it
 * needs, so only the methods matching the object passed to the constructor can be called.
 * Constructors store a given object, a suspend block, or a default object chosen by an integer
 * code through createDelegate. Some methods create further adapters: addSuccessCallback wraps a
 * Callback so that a task's success calls its release, and obtainCollectionItem wraps an
 * accessibility item. The companion also holds a two-attempt HTTP retry helper with backoff.
 */
package app.adapter

import adevents.AdEvent
import adloader.AdListenerHolder
import ads.EventHandler
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.WebView
import androidx.core.widget.NestedScrollView
import kotlinx.coroutines.delay
import async.PendingContinuation
import boundary.ReflectionUtil
import clocks.WallClock
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.internal.client.zzfe
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nonagon.signalgeneration.zzau
import com.google.android.gms.common.internal.m0_2
import com.google.android.gms.internal.ads.fm
import com.google.android.gms.internal.ads.y81
import com.google.android.gms.internal.consent_sdk.f6_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import di.ContextModule
import encoding.JsonEncoderConfig
import encoding.JsonObjectWriter
import flow.Collector
import flow.Source
import flowsupport.CheckedCollector
import futures.FutureResult
import ec.x_2 as Client
import ec.w_2 as ClientBuilder
import http.CookieStore
import ec.a0_2 as Response
import http.Url
import fc.f_2 as Durations
import inject.InstanceSource
import java.io.IOException
import java.io.StringWriter
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Objects
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import android.view.ViewConfiguration
import androidx.core.view.ViewConfigurationCompat
import menu.MenuCallback
import menu.MenuModel
import menu.SubMenuModel
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import scroll.FlingTarget
import androidx.sqlite.SQLiteConnection as Connection
import androidx.sqlite.SQLiteDriver as Driver
import androidx.room.driver.SupportSQLiteConnection as HelperConnection
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import tasks.Callback
import tasks.CompletionListener
import tasks.LocationTask as PendingTask
import tasks.LocationTask as ResultSource
import tasks.SuccessListener
import tasks.TaskContinuation
import tasks.LocationApiKeys as TaskExecutors
import timing.MonotonicClock
import transport.ContextFactory
import ui.PagerCallback
import ui.SizeProvider
import view.ScrollHandler
import webkit.ProviderFactory

/**
 * The delegate's runtime type decides which overrides work; calling a method built for another
 * type fails at its cast with ClassCastException.
 */
class DelegatingAdapter() : y81, Source, FlingTarget, ScrollHandler, SizeProvider, ProviderFactory, MenuCallback, PagerCallback, CookieStore, Driver, CompletionListener, TaskContinuation, EventHandler, SuccessListener, InstanceSource, Callback {
    @JvmField
    var delegate: Any? = null

    constructor(helper: OpenHelper) : this() {
        delegate = helper
    }

    constructor(t: Any) : this() {
        delegate = t
    }

    /**
     * Codes 1, 17 and 27 pick a map, a Client or a PendingTask; any other code gives an empty
     * LinkedHashSet.
     */
    constructor(i: Int) : this() {
        delegate = createDelegate(i)
    }

    /**
     * The block is invoked by collect, which passes it a CheckedCollector rather than the caller's
     * collector.
     */
    constructor(block: suspend (Collector) -> Unit) : this() {
        delegate = block
    }

    /**
     * A null databaseName means an in-memory helper, so only ":memory:" is accepted. Otherwise the
     * names must match in full or in their last path segment: "/data/db/app.db" and "app.db" both
     * become "app.db" and pass, while "other.db" throws.
     */
    override fun open(fileName: String): Connection {
        val helper = delegate as OpenHelper
        var databaseName = helper.databaseName
        if (databaseName == null) {
            if (fileName != ":memory:") {
                throw IllegalArgumentException(
                    f6_2.q(
                        "This driver is configured to open an in-memory database but a file-based named '",
                        fileName,
                        "' was requested."
                    )
                )
            }
        } else if (databaseName != fileName) {
            // Only the file name after the last '/' has to match.
            var nameIndex = databaseName.lastIndexOf('/')
            if (nameIndex != -1) {
                // Skips the '/' itself, so "/data/db/app.db" yields "app.db" rather than
                // "/app.db".
                nameIndex++
                databaseName = databaseName.substring(nameIndex, databaseName.length)
            }

            val requestedName: String
            var requestedIndex = fileName.lastIndexOf('/')
            if (requestedIndex == -1) {
                requestedName = fileName
            } else {
                requestedIndex++
                requestedName = fileName.substring(requestedIndex, fileName.length)
            }

            if (databaseName != requestedName) {
                throw IllegalArgumentException(
                    "This driver is configured to open a database named '${helper.databaseName}' but '$fileName' was requested."
                )
            }
        }

        // The requested name only has to pass the checks above; the connection always wraps the
        // helper's own writable database.
        return HelperConnection(helper.writableDatabase)
    }

    /**
     * The event is only type-checked by the cast; its contents are not read before the holder's
     * listener is called.
     */
    override fun accept(value: Any?) {
        value as AdEvent
        (delegate as AdListenerHolder).listener.zzc()
    }

    /**
     * These pager callbacks are deliberately empty.
     */
    override fun onPageChanged(i: Int) {}
    override fun onScrolled(i: Int, f: Float) {}
    override fun onStateChanged(i: Int) {}

    override fun getCachedList(t: Url): List<*> {
        // A URL without an entry gets a new empty list, which is not stored in the map.
        return (delegate as HashMap<*, *>)[t] as List<*>? ?: ArrayList<Any>()
    }

    override fun getFeatures(): Array<String?> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun getPaddingEnd(): Int {
        // Integer division rounds down: a collapsed size of 57 with a 24 icon gives 16, the same
        // as 56 does.
        return (delegate as ExtendedFloatingActionButton).let { (it.collapsedSize - it.iconSize) / 2 }
    }

    override fun isScrollable(): Boolean {
        return true
    }

    // Only responses of these API paths are kept.
    override fun putCachedList(t: Url, obj: List<Any>) {
        // Matching is a substring test on the full URL string; other URLs are dropped, so a later
        // getCachedList for them returns an empty list.
        val s = t.asString()
        if (s.contains("/arrivals-and-departures-for-stop/") || s.contains("/trips-for-route/") || s.contains("/trips-details/")) {
            (delegate as HashMap<Url, Any>)[t] = obj
        }
    }

    /**
     * createWebView, getProfileStore and getStatics share one pattern: ask the factory, pass the
     * result to ReflectionUtil.castTo with the wanted boundary interface, then cast the result.
     */
    override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface {
        val createWebView = (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        return ReflectionUtil.castTo(WebViewProviderBoundaryInterface::class.java, createWebView) as WebViewProviderBoundaryInterface
    }

    override fun getProfileStore(): ProfileStoreBoundaryInterface {
        val profileStore = (delegate as WebViewProviderFactoryBoundaryInterface).profileStore
        return ReflectionUtil.castTo(ProfileStoreBoundaryInterface::class.java, profileStore) as ProfileStoreBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        val statics = (delegate as WebViewProviderFactoryBoundaryInterface).statics
        return ReflectionUtil.castTo(StaticsBoundaryInterface::class.java, statics) as StaticsBoundaryInterface
    }

    override fun getPadding(): Int {
        return (delegate as ExtendedFloatingActionButton).let { (it.collapsedSize - it.iconSize) / 2 }
    }

    override fun getScrollFactor(): Float {
        // The view's scaled vertical scroll factor, taken from its context, is returned negated.
        return -(delegate as NestedScrollView).let { ViewConfigurationCompat.getScaledVerticalScrollFactor(ViewConfiguration.get(it.context), it.context) }
    }

    /**
     * A zero distance leaves the view alone and reports false. Any other value is truncated toward
     * zero, so 1500.7f flings at 1500, and -0.5f flings at 0 yet still returns true.
     */
    override fun scrollByDistance(f: Float): Boolean {
        if (f == 0f) {
            return false
        }
        // Ends the running fling first so the new velocity starts from rest.
        stopScroll()
        (delegate as NestedScrollView).fling(f.toInt())
        return true
    }

    override fun stopScroll() {
        // A zero-velocity fling takes the place of the running one.
        (delegate as NestedScrollView).fling(0)
    }

    /**
     * Height and width are both the collapsed size, so the button reports a square.
     */
    override fun getHeight(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getWidth(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams? {
        // The params are built fresh on each call, again square at the collapsed size.
        val x = delegate as ExtendedFloatingActionButton
        val collapsedSize = x.collapsedSize
        return ViewGroup.LayoutParams(collapsedSize, collapsedSize)
    }

    override fun onSuccess(result: Any?) {
        // The result is only cast; success alone triggers release on the wrapped Callback.
        result as Void?
        val x = delegate as Callback
        x.release()
    }

    override fun onTaskComplete(t: PendingTask) {
        // A non-null exception wins over the canceled flag; a canceled task with no exception
        // cancels the continuation with a null cause.
        val exception = t.exception
        if (exception == null) {
            if (t.canceled) {
                (delegate as PendingContinuation).cancel(null)
            } else {
                (delegate as PendingContinuation).resume(t.result)
            }
        } else {
            (delegate as PendingContinuation).resumeWithException(exception)
        }
    }

    /**
     * Copies the outcome of p0 into the delegate task. A failed p0 whose exception is null throws
     * NullPointerException from requireNonNull. The return value is always null.
     */
    override fun then(p0: PendingTask): Any? {
        val x = delegate as ResultSource
        if (p0.isSuccessful) {
            x.setResult(p0.result as Location?)
        } else {
            x.setException(Objects.requireNonNull(p0.exception))
        }
        return null
    }

    override suspend fun collect(collector: Collector) {
        // requireNonNull makes a missing coroutine context fail here rather than inside the
        // collector.
        val safeCollector = CheckedCollector(collector, Objects.requireNonNull(coroutineContext))
        try {
            (delegate as suspend (Collector) -> Unit)(safeCollector)
        } finally {
            // Runs in finally so the release also happens when the block throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    override fun release() {
        val connection = delegate as com.google.android.gms.common.internal.k_2
        try {
            val proxy: com.google.android.gms.internal.play_billing.d_2 = connection as m0_2
            val parcel: Parcel = proxy.e0()
            try {
                // Transaction code 2 is sent with flags 1, which is IBinder.FLAG_ONEWAY, so no
                // reply parcel is passed.
                proxy.y.transact(2, parcel, null, 1)
            } finally {
                // The request parcel is recycled whether or not transact throws.
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            // A failed remote call is ignored.
        }
    }

    override fun onCloseMenu(l: MenuModel?, allMenusAreClosing: Boolean) {
        // When a submenu closes, its whole menu tree is closed first, before the presenter's
        // callback hears about it.
        if (l is SubMenuModel) {
            l.parentMenu.getRootMenu().close(false)
        }
        val callback: MenuCallback? = (delegate as androidx.appcompat.widget.b_2).E
        if (callback != null) {
            callback.onCloseMenu(l, allMenusAreClosing)
        }
    }

    override fun onOpenSubMenu(l: MenuModel?): Boolean {
        val presenter = delegate as androidx.appcompat.widget.b_2
        // When l equals presenter.C, nothing is recorded and false is returned. Otherwise l must
        // be a SubMenuModel, because of the cast, and its item id is stored on the presenter. The
        // result comes from the presenter's callback, or is false without one.
        if (l != presenter.C) {
            presenter.Y = (l as SubMenuModel).item.itemId
            val callback: MenuCallback? = presenter.E
            if (callback != null) {
                return callback.onOpenSubMenu(l)
            }
        }
        return false
    }

    override fun get(): Any? {
        // Every call builds a new ContextFactory with two new clocks; nothing is cached between
        // calls.
        val context = (delegate as ContextModule).context as Context
        val wallClock = WallClock(3)
        val monotonicClock = MonotonicClock(3)
        return ContextFactory(context, wallClock, monotonicClock, 29)
    }

    fun toJson(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = delegate as JsonEncoderConfig
            val objectWriter = JsonObjectWriter(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            // add, finish and then flush must run in this order; flushing the JSON writer pushes
            // buffered output into the StringWriter before it is read.
            objectWriter.add(value)
            objectWriter.finish()
            objectWriter.jsonWriter.flush()
        } catch (e: IOException) {
            // Whatever was written before the failure is returned.
        }
        return writer.toString()
    }

    fun addSuccessCallback(callback: Callback) {
        // The wrapper's onSuccess ignores the task result and calls callback.release.
        val listener = DelegatingAdapter()
        listener.delegate = callback
        (delegate as PendingTask).addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener)
    }

    fun setMediaContent(content: MediaContent?) {
        // Without the view's y field there is nothing to forward to, so the call returns at once.
        val nativeAdDelegate: fm = (delegate as NativeAdView).y ?: return
        try {
            // Content of type zzfe forwards its zzc() value; null clears the content; any other
            // type is only logged and not applied.
            if (content is zzfe) {
                nativeAdDelegate.zzdD(content.zzc())
                return
            }
            if (content == null) {
                nativeAdDelegate.zzdD(null)
                return
            }
            zzo.zzd("Use MediaContent provided by NativeAd.getMediaContent")
        } catch (e: RemoteException) {
            // RemoteException from the forward is logged and swallowed.
            zzo.zzg("Unable to call setMediaContent on delegate", e)
        }
    }

    override fun zza(): FutureResult {
        val signals = delegate as zzau
        // Requests with the banner format name, an empty Bundle and 0 in the sixth argument, and
        // returns zza() of the result.
        return signals.f1(signals.y, null, AdFormat.BANNER.name, null, null, 0, null, Bundle(), null).zza()
    }

    companion object {
        private fun createDelegate(type: Int): Any {
            return when (type) {
                1 -> HashMap<Url, Any>()
                17 -> Client(ClientBuilder().apply {
                    // The builder gets x set from Durations.b(3_000L) and i set to true before the
                    // client is built.
                    x = Durations.b(3_000L)
                    i = true
                })
                27 -> PendingTask()
                else -> LinkedHashSet<Any>()
            }
        }

        // Runs the call up to two times; network failures and retryable status codes
        // are retried after an exponential backoff.
        @JvmStatic
        suspend fun executeWithRetry(adapter: DelegatingAdapter, call: suspend () -> Any?): Response {
            // lastError stays null when every retry came from a status code, so the generic
            // message is thrown then.
            var lastError: IOException? = null
            var attempt = 0
            while (true) {
                if (attempt >= 2) {
                    // Trace: attempt 0 times out, waits 500 ms, then attempt 1 gets 503 and no
                    // wait follows. With attempt at 2 the stored timeout is thrown, not the 503.
                    throw lastError ?: IOException("Request failed after 2 attempts")
                }
                try {
                    val response = call() as Response
                    // The response goes back to the caller when Q is true or when D is not one of
                    // the five listed codes.
                    if (response.Q || !setOf(429, 500, 502, 503, 504).contains(response.D)) {
                        return response
                    }
                    // A rejected response is closed before retrying, since only the next attempt's
                    // response can be returned.
                    response.close()
                } catch (e: IOException) {
                    // Only timeouts, refused connections and unknown hosts are retried; any other
                    // IOException is rethrown at once.
                    if (e !is SocketTimeoutException && e !is ConnectException && e !is UnknownHostException) {
                        throw e
                    }
                    lastError = e
                }
                val nextAttempt = attempt + 1
                if (nextAttempt < 2) {
                    // The wait is 2^attempt × 500 ms; with two attempts only attempt 0 waits, for
                    // 500 ms.
                    val backoff = (Math.pow(2.0, attempt.toDouble()) * 500L).toLong()
                    delay(backoff)
                }
                attempt = nextAttempt
            }
        }

        @JvmStatic
        fun obtainCollectionItem(i: Int, i2: Int, i3: Int, i4: Int, z: Boolean, z2: Boolean): DelegatingAdapter {
            // The arguments follow the platform order: row index, row span, column index, column
            // span, heading, selected.
            return DelegatingAdapter(AccessibilityNodeInfo.CollectionItemInfo.obtain(i, i2, i3, i4, z, z2))
        }
    }
}
