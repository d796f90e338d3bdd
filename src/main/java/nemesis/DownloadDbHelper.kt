/*
 * Acts as one multi-role object: an integer type tag and an untyped payload decide which of its
 * many interface methods are usable, and each method casts the payload to the one type it needs.
 * The roles include SQLite storage for download tasks and their per-connection offsets, lookups in
 * a notification Bundle, RTSP-style request headers, callbacks for DASH-style loads and seeks, XML
 * manifest parsing, coroutine flow collection and copying a stream to a file. The payload must be
 * set by the matching constructor before a role's methods are called. Calling a method whose cast
 * does not match the payload throws instead of doing nothing.
 */
package nemesis

import android.content.ContentValues
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.manager.RequestManagerFragment
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.google.common.io.BaseEncoding
import com.liulishuo.filedownloader.model.ConnectionModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.BindException
import java.util.ConcurrentModificationException
import java.util.LinkedHashSet
import java.util.Locale
import java.util.MissingFormatArgumentException
import kotlin.coroutines.coroutineContext

/**
 * A single class implements every listener and sink interface. Which methods work depends only on
 * the runtime type of the payload, not on the interface the caller holds.
 */
class DownloadDbHelper : DownloadCallbacks, ProgressListener, LoadListener,
    SegmentListener, StateListener, ChunkSink, MessageHandler, ErrorListener,
    RetryPolicy, HeaderSink, ResourceCleaner, CompletionListener {

    /**
     * Read by the Int constructor, toString, onLoadCompleted and onLoadError to pick a branch.
     * Other methods ignore it and rely only on the payload's type.
     */
    var type = 0
    /**
     * Untyped on purpose: each role casts it on every call. No method checks its type first, so a
     * mismatch surfaces as a cast exception at the call site.
     */
    var payload: Any? = null

    /**
     * Stores both values unchecked. The caller must pass a payload that fits the methods it will
     * call.
     */
    constructor(payload: Any?, type: Int) {
        this.type = type
        this.payload = payload
    }

    /**
     * Builds a default payload for the known codes; any code not listed gets a SleepTimer(500L).
     * Code 22 opens the writable download database right here, so construction can fail on storage
     * errors. Code 23 turns a parser-factory failure into an unchecked RuntimeException.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            4 -> payload = ConnectionHelper(1)
            5 -> payload = TaskRegistry()
            10 -> payload = LinkedHashSet<Any>()
            11 -> payload = HeaderStore(15)
            22 -> {
                payload = SqliteHelper(AppContext.context, "filedownloader.db", null, 4).writableDatabase
            }
            23 -> try {
                payload = XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
            else -> payload = SleepTimer(500L)
        }
    }

    /**
     * Sets only the tag. The flag is ignored and the payload stays null, so any method that casts
     * the payload will throw.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Keeps the view group's overlay, not the group itself, under tag 29.
     */
    constructor(rootViewGroup: ViewGroup) {
        type = 29
        payload = rootViewGroup.overlay
    }

    /**
     * Copies the bundle, so later changes to the caller's bundle do not reach getString and the
     * other lookups.
     */
    constructor(bundle: Bundle) {
        type = 2
        payload = Bundle(bundle)
    }

    /**
     * Delegating to this(11) first is required: it creates the HeaderStore that addHeader casts
     * to. Headers go in as User-Agent, then CSeq, then Session only when sessionId is not null.
     */
    constructor(cSeq: Int, userAgent: String, sessionId: String?) : this(11) {
        addHeader("User-Agent", userAgent)
        addHeader("CSeq", cSeq.toString())
        sessionId?.let { addHeader("Session", it) }
    }

    /**
     * The block is run later by collect, with a checked collector as its receiver.
     */
    constructor(block: suspend ValueCollector.() -> Unit) {
        type = 14
        payload = block
    }

    /**
     * Reads the current default display once and passes it straight to the listener. Nothing is
     * kept for later changes.
     */
    override fun register(listener: ProgressTextRunnable) {
        val display = (payload as WindowManager).defaultDisplay
        listener.onDisplayChanged(display)
    }

    /**
     * Binds the id as a query argument and reads only the first matching row. It returns null when
     * no row matches. The Locale/let wrappers return the SQL literal unchanged.
     */
    override fun find(downloadId: Int): DownloadModel? {
        var model: DownloadModel? = null
        var cursor: Cursor? = null
        try {
            val db = payload as SQLiteDatabase
            val sql = Locale.ENGLISH.run { DbConstants.progressStep.let { "SELECT * FROM filedownloader WHERE _id = ?" } }
            cursor = db.rawQuery(sql, arrayOf(downloadId.toString()))
            if (cursor.moveToNext()) {
                model = readModel(cursor)
            }
        } finally {
            // Closing in finally releases the cursor even when readModel throws on a missing
            // column.
            cursor?.close()
        }
        return model
    }

    /**
     * Returns one ConnectionModel per matching row, or an empty list when there are none. The id
     * field comes from the argument rather than from a column.
     */
    override fun findConnections(downloadId: Int): ArrayList<ConnectionModel> {
        val list = ArrayList<ConnectionModel>()
        var cursor: Cursor? = null
        try {
            val db = payload as SQLiteDatabase
            val sql = Locale.ENGLISH.run { DbConstants.progressStep.let { "SELECT * FROM filedownloaderConnection WHERE id = ?" } }
            cursor = db.rawQuery(sql, arrayOf(downloadId.toString()))
            while (cursor.moveToNext()) {
                val connItem = ConnectionModel().apply {
                    id = downloadId
                    index = cursor.getInt(cursor.getColumnIndex("connectionIndex"))
                    startOffset = cursor.getLong(cursor.getColumnIndex("startOffset"))
                    currentOffset = cursor.getLong(cursor.getColumnIndex("currentOffset"))
                    endOffset = cursor.getLong(cursor.getColumnIndex("endOffset"))
                }
                list.add(connItem)
            }
        } finally {
            cursor?.close()
        }
        return list
    }

    override fun insertConnection(model: ConnectionModel) {
        val db = payload as SQLiteDatabase
        // The row id returned by insert is discarded, so a failed insert goes unnoticed here.
        db.insert("filedownloaderConnection", null, model.toContentValues())
    }

    /**
     * Changes only currentOffset. A row must match both id and connectionIndex; if none does,
     * nothing is written and no error is raised.
     */
    override fun updateConnectionOffset(currentOffset: Long, id: Int, connectionIndex: Int) {
        val values = ContentValues()
        values.put("currentOffset", currentOffset)
        val db = payload as SQLiteDatabase
        val whereClause = "id = ? AND connectionIndex = ?"
        val whereArgs = arrayOf(id.toString(), connectionIndex.toString())
        db.update("filedownloaderConnection", values, whereClause, whereArgs)
    }

    /**
     * Marks the task with status -1, storing the throwable's toString text and the bytes reached
     * so far.
     */
    override fun updateError(downloadId: Int, soFar: Long, error: Throwable) {
        val values = ContentValues()
        values.put("errMsg", error.toString())
        values.put("status", (-1).toByte())
        values.put("sofar", soFar)
        updateRow(downloadId, values)
    }

    /**
     * Writes status 5 and the message but leaves sofar as it was, unlike updateError.
     */
    override fun updateRetry(exception: Exception, downloadId: Int) {
        val values = ContentValues()
        values.put("errMsg", exception.toString())
        values.put("status", 5.toByte())
        updateRow(downloadId, values)
    }

    /**
     * Has no database effect. A task's row is created through update, not here.
     */
    override fun onTaskStart(downloadId: Int) {}

    /**
     * Writes status -2 together with the progress, so a later find can resume from the stored
     * sofar.
     */
    override fun updatePause(downloadId: Int, soFar: Long) {
        val values = ContentValues()
        values.put("status", (-2).toByte())
        values.put("sofar", soFar)
        updateRow(downloadId, values)
    }

    /**
     * Uses the same where clause as updateRow but writes only the connection count.
     */
    override fun updateConnectionCount(id: Int, connectionCount: Int) {
        val db = payload as SQLiteDatabase
        val values = ContentValues()
        values.put("connectionCount", connectionCount)
        db.update("filedownloader", values, "_id = ? ", arrayOf(id.toString()))
    }

    /**
     * Writes status 2 with the total size. A null etag or fileName is stored as SQL NULL rather
     * than skipped.
     */
    override fun updateConnected(total: Long, etag: String?, fileName: String?, downloadId: Int) {
        val values = ContentValues()
        values.put("status", 2.toByte())
        values.put("total", total)
        values.put("etag", etag)
        values.put("filename", fileName)
        updateRow(downloadId, values)
    }

    /**
     * Refreshes progress fields without touching status.
     */
    override fun updateSnapshot(downloadId: Int, etag: String?, soFar: Long, total: Long, connectionCount: Int) {
        val values = ContentValues()
        values.put("sofar", soFar)
        values.put("total", total)
        values.put("etag", etag)
        values.put("connectionCount", connectionCount)
        updateRow(downloadId, values)
    }

    /**
     * Writes status 3 on every progress report. That is one UPDATE per call.
     */
    override fun updateProgress(downloadId: Int, soFar: Long) {
        val values = ContentValues()
        values.put("status", 3.toByte())
        values.put("sofar", soFar)
        updateRow(downloadId, values)
    }

    /**
     * Works as an upsert: find decides between UPDATE and INSERT. The payload cast comes before
     * the null check, so a wrong payload throws even when model is null.
     */
    override fun update(model: DownloadModel?) {
        val db = payload as SQLiteDatabase
        if (model == null) {
            DownloadLog.warn(this, "update but model == null!")
            return
        }
        if (find(model.id) != null) {
            val values = model.toContentValues()
            val whereClause = "_id = ? "
            val whereArgs = arrayOf(model.id.toString())
            db.update("filedownloader", values, whereClause, whereArgs)
        } else {
            db.insert("filedownloader", null, model.toContentValues())
        }
    }

    override fun removeTask(downloadId: Int) {
        remove(downloadId)
    }

    /**
     * Returns true when at least one task row was deleted. Connection rows for the same id are
     * left in place; removeConnections deletes them separately.
     */
    override fun remove(id: Int): Boolean {
        val whereClause = "_id = ?"
        val whereArgs = arrayOf(id.toString())
        val db = payload as SQLiteDatabase
        return db.delete("filedownloader", whereClause, whereArgs) != 0
    }

    /**
     * Deletes every connection row for the id and keeps the task row.
     */
    override fun removeConnections(id: Int) {
        val db = payload as SQLiteDatabase
        db.execSQL("DELETE FROM filedownloaderConnection WHERE id = $id")
    }

    /**
     * Empties both tables. The schema stays.
     */
    override fun clear() {
        val db = payload as SQLiteDatabase
        db.delete("filedownloader", null, null)
        db.delete("filedownloaderConnection", null, null)
    }

    /**
     * Shared by the status writers above. An id with no row updates nothing silently.
     */
    fun updateRow(id: Int, values: ContentValues) {
        val db = payload as SQLiteDatabase
        db.update("filedownloader", values, "_id = ? ", arrayOf(id.toString()))
    }

    /**
     * Each file getter just reads the matching property of the FileLayout payload.
     */
    override fun getAppFile(): File? {
        val layout = payload as FileLayout
        return layout.appFile
    }

    override fun getDeviceFile(): File? {
        val layout = payload as FileLayout
        return layout.deviceFile
    }

    override fun getSessionFile(): File? {
        val layout = payload as FileLayout
        return layout.sessionFile
    }

    override fun getMetadataFile(): File? {
        val layout = payload as FileLayout
        return layout.metadataFile
    }

    override fun getBinaryImagesFile(): File? {
        val layout = payload as FileLayout
        return layout.binaryImagesFile
    }

    override fun getMinidumpFile(): File? {
        val layout = payload as FileLayout
        return layout.minidump.file
    }

    /**
     * Returns null when the layout has no minidump, otherwise that minidump's source.
     */
    override fun getDataSource(): DataSource? {
        val layout = payload as FileLayout
        val minidump = layout.minidump ?: return null
        return minidump.source
    }

    /**
     * Uses id as an index into periodHolders, so it must be in range. trackType is ignored.
     */
    override fun track(id: Int, trackType: Int): TrackOutput? {
        val dashSession = payload as DashSession
        val holder = dashSession.periodHolders[id] as PeriodHolder
        return holder.output
    }

    /**
     * Posts work to the session's handler instead of running it inline, so it runs on that
     * handler's thread. Code 0 is used here and code 1 in endTracks.
     */
    override fun onFormatChanged() {
        val dashSession = payload as DashSession
        val handler = dashSession.handler
        handler.post(RunnableTask(dashSession, 0))
    }

    override fun endTracks() {
        val dashSession = payload as DashSession
        val handler = dashSession.handler
        handler.post(RunnableTask(dashSession, 1))
    }

    /**
     * Makes a fresh parser from the factory built by the code-23 constructor on each call. A null
     * encoding lets the parser detect it. XML errors are rethrown as a malformed-manifest
     * exception, which is an IOException path for callers.
     */
    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: SourceInputStream): Any? {
        try {
            val parser: XmlPullParser = (payload as XmlPullParserFactory).newPullParser()
            parser.setInput(inputStream, null)
            return ManifestXmlParser(uri.toString()).parse(parser) as ParsedManifest
        } catch (e: XmlPullParserException) {
            throw ManifestParseException.malformed(null, e)
        }
    }

    /**
     * Only tags 9 and 25 add the fragment to the default text. Every other tag returns
     * Object.toString unchanged.
     */
    override fun toString(): String {
        val baseString = super.toString()

        return when (type) {
            9 -> {
                val fragment = payload as SupportRequestManagerFragment
                "$baseString{fragment=$fragment}"
            }

            25 -> {
                val fragment = payload as RequestManagerFragment
                "$baseString{fragment=$fragment}"
            }

            else -> baseString
        }
    }

    companion object {

        /**
         * Maps columns by name, so column order does not matter, but a missing column makes
         * getColumnIndex return -1 and the read fails.
         */
        fun readModel(cursor: Cursor): DownloadModel {

            fun Cursor.readString(column: String) =
                getString(getColumnIndex(column))

            fun Cursor.readShort(column: String) =
                getShort(getColumnIndex(column))

            fun Cursor.readInt(column: String) =
                getInt(getColumnIndex(column))

            fun Cursor.readLong(column: String) =
                getLong(getColumnIndex(column))

            return DownloadModel().apply {
                id = cursor.readInt("_id")

                url = cursor.readString("url")

                val path = cursor.readString("path")
                // Only a stored 1 means directory. Any other value, including 2, reads as false.
                val pathAsDir = cursor.readShort("pathAsDirectory") == 1.toShort()

                this.path = path
                pathAsDirectory = pathAsDir

                // Status is stored as an integer, read as a short and narrowed to a byte. The
                // negative codes such as -2 survive that round trip.
                setStatus(
                    cursor.readShort("status").toByte()
                )

                setSoFar(cursor.readLong("sofar"))
                setTotal(cursor.readLong("total"))
                errMsg = cursor.readString("errMsg")
                eTag = cursor.readString("etag")
                filename = cursor.readString("filename")
                connectionCount = cursor.readInt("connectionCount")
            }
        }

        /**
         * True when "gcm.n.e" or its long form "gcm.notification.e" holds exactly "1". Any other
         * value, or a missing key, gives false.
         */
        fun isNotification(data: Bundle): Boolean {
            return "1" == data.getString("gcm.n.e") ||
                    "1" == data.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        /**
         * Drops the six-character "gcm.n." prefix for log messages: "gcm.n.title" becomes "title".
         * Other keys are returned unchanged.
         */
        fun userFriendlyKey(key: String): String {
            return if (key.startsWith("gcm.n."))
                key.substring(6)
            else
                key
        }
    }

    /**
     * Trims the name and value and normalizes the name. Values under one name pile up in insertion
     * order, so adding "Accept" twice keeps both values in one list.
     */
    fun addHeader(key: String, value: String) {
        val store = payload as HeaderStore
        val headerName = HeaderNormalizer.normalize(key.trim())
        val headerValue = value.trim()

        AppContext.checkEntryNotNull(headerName, headerValue)

        val values: MutableCollection<String> =
            (store.map as HeaderMap).getOrPut(headerName) { mutableListOf() }

        values.add(headerValue)
    }

    // Each entry is a "name: value" header line.
    fun addHeaders(headers: List<String>) {
        for (header in headers) {
            // Limit 2 splits only at the first colon and eats at most one following space. "Host:
            // a:80" gives "Host" and "a:80". Lines without a colon are skipped.
            val parts = header.split(Regex(":\\s?"), 2)
            if (parts.size == 2) {
                val name = parts[0]
                val value = parts[1]
                addHeader(name, value)
            }
        }
    }

    /**
     * Only adds. Passing false never removes a flag that was added earlier.
     */
    fun addFlag(flag: Int, enabled: Boolean) {
        val connectionHelper = payload as ConnectionHelper
        if (enabled) {
            connectionHelper.add(flag)
        }
    }

    /**
     * True for "1" or any casing of "true". A missing key gives null, which parseBoolean treats as
     * false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getString(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    override fun onTaskFinished(downloadId: Int) {}

    /**
     * Returns null for a missing, empty or non-numeric value. Only the last case is logged.
     */
    fun getInteger(key: String): Int? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + userFriendlyKey(key) + "(" + value + ") into an int")
            }
        }
        return null
    }

    /**
     * Always returns 0, whatever the segment number.
     */
    override fun getTimeUs(segmentNum: Long): Long {
        return 0L
    }

    /**
     * Returns null for a missing or empty value, or for malformed JSON, which is logged. Callers
     * cannot tell these cases apart.
     */
    fun getJSONArray(key: String): JSONArray? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + userFriendlyKey(key) + ": " + value + ", falling back to default")
            }
        }
        return null
    }

    /**
     * Tries sources in this order: a direct string under key, then a string resource named by
     * key+"_loc_key", formatted with key+"_loc_args". For example, a name of "greeting" with args
     * ["x"] gives getString(id, "x"). A missing resource or too few arguments returns null.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val directValue = getString(key)
        if (!TextUtils.isEmpty(directValue)) {
            return directValue
        }

        val resKeyName = getString(key + "_loc_key")
        if (TextUtils.isEmpty(resKeyName)) {
            return null
        }

        val resId = resources.getIdentifier(resKeyName, "string", packageName)
        if (resId == 0) {
            Log.w(
                "NotificationParams",
                userFriendlyKey(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
            )
            return null
        }

        val jsonArgs = getJSONArray(key + "_loc_args")
        val formatArgs: Array<String?>? = jsonArgs?.let {
            // optString turns each array element, even a number, into text for the format call.
            Array(it.length()) { index -> it.optString(index) }
        }

        return if (formatArgs == null) {
            resources.getString(resId)
        } else {
            try {
                resources.getString(resId, *formatArgs)
            } catch (e: MissingFormatArgumentException) {
                Log.w(
                    "NotificationParams",
                    "Missing format argument for " +
                            userFriendlyKey(key) + ": " + formatArgs.contentToString() + " Default value will be used.",
                    e
                )
                null
            }
        }
    }

    // Falls back to the "gcm.notification." form of a "gcm.n." key.
    fun getString(key: String): String? {
        // The payload is the Bundle copied by the Bundle constructor or one passed in directly.
        val bundle: BaseBundle = payload as Bundle
        var lookupKey = key
        // The long form is tried only when the short key is absent. If neither key exists, the
        // lookup of the original key returns null.
        if (!bundle.containsKey(lookupKey) && lookupKey.startsWith("gcm.n.")) {
            val legacyKey = if (!lookupKey.startsWith("gcm.n.")) {
                lookupKey
            } else {
                lookupKey.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(legacyKey)) {
                lookupKey = legacyKey
            }
        }
        return bundle.getString(lookupKey)
    }

    /**
     * Always reports seekable with duration 0, whatever the payload.
     */
    override fun isSeekable(): Boolean = true

    override fun getDurationUs(): Long = 0L

    /**
     * Tag 12 handles chunk loads. A non-zero buffered position cancels the first holder that owns
     * this loader and sets client state 1. Zero buffered data switches the session to TCP once.
     * Other tags treat the completion as a time-sync result.
     */
    override fun onLoadCompleted(loader: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        when (type) {
            12 -> {
                val chunkLoader = loader as ChunkLoader
                val dashSession = payload as DashSession
                val bufferedPositionUs = dashSession.bufferedPositionUs()
                val holders = dashSession.periodHolders
                if (bufferedPositionUs != 0L) {
                    for (i in 0 until holders.size) {
                        val holder = holders[i] as PeriodHolder
                        if (holder.trackState.loader === chunkLoader) {
                            holder.cancelLoad()
                            break
                        }
                    }
                    dashSession.client.state = 1
                    return
                }
                if (!dashSession.usingTcp) {
                    DashSession.retryWithTcp(dashSession)
                }
            }
            else -> {
                val callback = payload as TimeOffsetCallback
                // Reads the flag under NtpClock's lock so that it sees the value written by the
                // thread that set it.
                val initialized = synchronized(NtpClock.lock) { NtpClock.initialized }
                if (!initialized) {
                    val e = IOException(ConcurrentModificationException())
                    val source = callback.source
                    MediaLog.error("DashMediaSource", "Failed to resolve time offset.", e)
                    source.refreshManifest(true)
                } else {
                    callback.onResolved()
                }
            }
        }
    }

    /**
     * For tag 12: before preparation, the error is stored for preparation to report. After it, a
     * BindException cause is retried while the counter is below 3 before incrementing, which
     * allows three retries. Any other error becomes the playback exception. Tag 12 never retries
     * otherwise.
     */
    override fun onLoadError(loader: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): LoadAction {
        when (type) {
            12 -> {
                val chunkLoader = loader as ChunkLoader
                val dashSession = payload as DashSession
                if (!dashSession.prepared) {
                    dashSession.preparationError = error
                } else if (error.cause is BindException) {
                    // Post-increment: counts 0, 1 and 2 retry, and the fourth bind error falls
                    // through to no retry.
                    if (dashSession.portBindingRetryCount++ < 3) {
                        return LoadRunner.RETRY
                    }
                } else {
                    dashSession.playbackException = SessionException(chunkLoader.mediaTrack.uri.toString(), error)
                }
                return LoadRunner.DONT_RETRY
            }
            else -> {
                // A failed time-sync load is logged and the manifest refreshed. It is never
                // retried.
                val source = (payload as TimeOffsetCallback).source
                MediaLog.error("DashMediaSource", "Failed to resolve time offset.", error)
                source.refreshManifest(true)
                return LoadRunner.DONT_RETRY
            }
        }
    }

    /**
     * The cast is the only effect: a loader that is not a ChunkLoader throws, and otherwise
     * nothing happens.
     */
    override fun onLoadCanceled(loader: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        when (type) {
            12 -> {
                val chunkLoader = loader as ChunkLoader
            }
        }
    }

    private fun onLoadCanceledSilently(loader: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {}

    /**
     * Returns the stored pair whatever timeUs is, so every seek gets the same points.
     */
    override fun getSeekPoints(timeUs: Long): SeekPointPair = payload as SeekPointPair

    /**
     * The exception is checked first, so a failed result resumes with failure even if also
     * canceled. A cancel without an exception cancels the continuation; otherwise it resumes with
     * the task result.
     */
    override fun onComplete(result: TaskResult) {
        val continuation = payload as Scheduler
        val exception = result.exception()
        if (exception == null) {
            if ((result as CompletedTask).canceled) {
                continuation.cancel(null)
                return
            }
            continuation.resumeWith(Result.success(result.result()))
            return
        }
        continuation.resumeWith(Result.failure(exception))
    }

    override fun seekMap(seekInfo: SeekInfo) {
        // Do nothing
    }

    /**
     * Version 3 picks the V3 transform; any other version is logged and falls back to the default
     * transform. Either way, the payload must be a SettingsV3Transform, since it is passed in as
     * the transform argument.
     */
    @Throws(JSONException::class)
    fun parseSettings(jsonObject: JSONObject): SettingsModel {
        val version = jsonObject.getInt("settings_version")
        val transform: SettingsTransform = if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version $version. Using default settings values.",
                null
            )
            DefaultTransform(24)
        } else {
            SettingsV3Transform(15)
        }
        val jsonTransform = payload as SettingsV3Transform
        return transform.buildFromJson(jsonTransform, jsonObject)
    }

    /**
     * Only a DashError on a session not yet using TCP triggers the TCP retry. Every other case is
     * recorded as the playback exception.
     */
    fun onPlaybackError(error: SessionException) {
        val dashSession = payload as DashSession
        if (error !is DashError || dashSession.usingTcp) {
            dashSession.playbackException = error
        } else {
            DashSession.retryWithTcp(dashSession)
        }
    }

    /**
     * Keeps only "from" and keys starting with "google.c.a.". Looping over the original keys while
     * removing from the copy avoids changing the set being iterated.
     */
    fun getAnalyticsParams(): Bundle {
        val data = payload as Bundle
        val filteredBundle = Bundle(data)
        data.keySet().forEach { key ->
            if (!key.startsWith("google.c.a.") && key != "from") {
                filteredBundle.remove(key)
            }
        }
        return filteredBundle
    }

    /**
     * Builds the path from the method's full name. With a message, the stream switches to GET and
     * appends the base64 message as a query; three bytes become four characters. The tracer span
     * is closed by use.
     */
    fun writeHeaders(headers: HeaderMetadata, message: ByteArray?) {
        Tracer.start().use {
            val stream = this.payload as HttpClientStream
            var path = "/" + (stream.method.fullName as String)

            if (message != null) {
                stream.useGet = true
                val encodedMsg = BaseEncoding.base64().encode(message)
                path += "?" + encodedMsg
            }
            // Starts the stream while holding the transport lock, so it cannot overlap other
            // transport-state changes.
            synchronized(stream.transportState.lock) {
                TransportState.startStream(stream.transportState, headers, path)
            }

        }
    }

    /**
     * Runs in three passes. First it resets tracks whose URI path is not among the reported
     * timings. Then it copies timing data into the matching loaders. Last, it settles any pending
     * seek.
     */
    fun onPlaybackStarted(startPositionUs: Long, trackTimings: List<*>) {
        // The !! throws if any reported URI has no path.
        val baseUris = trackTimings.map { (it as UriEntry).uri.path!! }


        val dashSession = payload as DashSession

        for (i in 0 until dashSession.trackStates.size) {
            val loader = (dashSession.trackStates[i] as TrackState).loader
            val mediaTrack = loader.mediaTrack
            val trackUri = mediaTrack.uri

            // Tracks that the server reported are left untouched. Only unreported ones reset the
            // seek state.
            if (baseUris.contains(trackUri.path)) continue

            (dashSession.clientListener.seekState as SeekState).apply {
                pending = false
                reset()
            }
            // When a seek is pending, the session is marked as restarting and all three seek
            // positions go back to the sentinel, so the final pass sees no pending seek.
            if (dashSession.isSeekPending()) {
                dashSession.restarting = true
                dashSession.requestedSeekPositionUs = -9223372036854775807L
                dashSession.pendingSeekPositionUs = -9223372036854775807L
                dashSession.pendingSeekPositionUsForTcpRetry = -9223372036854775807L
            } else {
                continue
            }
        }

        for (i in 0 until trackTimings.size) {
            val currentEntry = trackTimings[i] as UriEntry
            val dashSessionVar = payload as DashSession
            val targetUri = currentEntry.uri

            var matchingLoader: ChunkLoader? = null

            // Takes the first non-canceled holder whose loader URI equals the entry's URI. Entries
            // with no match are skipped.
            for (j in dashSessionVar.periodHolders.indices) {
                val periodHolder = dashSessionVar.periodHolders[j] as PeriodHolder
                if (periodHolder.canceled) {
                    continue
                }

                val trackState = periodHolder.trackState
                val loaderCandidate = trackState.loader
                val baseUri = loaderCandidate.mediaTrack.uri

                if (baseUri == targetUri) {
                    matchingLoader = loaderCandidate
                    break
                }
            }

            matchingLoader?.let { chunkLoader ->
                if (currentEntry.timestamp != -9223372036854775807L) {
                    chunkLoader.timing.let {
                        if (!it.started) {
                            it.timestamp = currentEntry.timestamp
                        }
                    }
                }

                chunkLoader.timing.let {
                    if (!it.started) {
                        it.sequenceNumber = currentEntry.sequenceNumber
                    }
                }

                if (dashSessionVar.isSeekPending()) {
                    // The seek start is recorded only when the requested and pending positions
                    // agree, meaning no newer seek has arrived.
                    if (dashSessionVar.requestedSeekPositionUs == dashSessionVar.pendingSeekPositionUs) {
                        chunkLoader.seekTimeUs = startPositionUs
                        chunkLoader.seekTimestamp = currentEntry.timestamp
                    }
                }
            }
        }

        val payloadField = payload as DashSession
        if (payloadField.isSeekPending()) {
            val requested = payloadField.requestedSeekPositionUs
            val pending = payloadField.pendingSeekPositionUs

            // Equal positions mean the seek is done, so both are cleared. Otherwise, a newer seek
            // arrived meanwhile and the session seeks to the pending position.
            if (requested == pending) {
                payloadField.requestedSeekPositionUs = -9223372036854775807L
                payloadField.pendingSeekPositionUs = -9223372036854775807L
            } else {
                payloadField.requestedSeekPositionUs = -9223372036854775807L
                payloadField.seekToUs(pending)
            }
        } else {
            val retryPosition = payloadField.pendingSeekPositionUsForTcpRetry
            val usingTcp = payloadField.usingTcp
            // After a switch to TCP, this replays the position saved for the retry once, then
            // clears it so the seek is not repeated.
            if (retryPosition != -9223372036854775807L && usingTcp) {
                payloadField.seekToUs(retryPosition)
                (payload as DashSession).pendingSeekPositionUsForTcpRetry = -9223372036854775807L
            }
        }
    }

    /**
     * Records the failure as the preparation error and keeps the cause when one is given.
     */
    fun onSessionFailed(errorMessage: String, cause: IOException?) {
        val dashSession = payload as DashSession

        dashSession.preparationError = if (cause == null) {
            IOException(errorMessage)
        } else {
            IOException(errorMessage, cause)
        }
    }

    /**
     * Treated as a single segment: one segment numbered 0, lasting the whole period duration.
     */
    override fun getSegmentDurationUs(segmentNum: Long, periodDurationUs: Long): Long {
        return periodDurationUs
    }

    /**
     * Every time maps to segment 0, which fits the single-segment model.
     */
    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long {
        return 0L
    }

    /**
     * Returns the same sentinel as the seek fields, because no further segment ever becomes
     * available.
     */
    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return -9223372036854775807L
    }

    /**
     * Exactly one segment is reported, both in total and as available.
     */
    override fun getSegmentCount(periodDurationUs: Long): Long {
        return 1L
    }

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 1L
    }

    /**
     * Wraps the collector with the current coroutine context, so emissions can be checked against
     * it. The finally releases the wrapper even when the block throws or is canceled.
     */
    override suspend fun collect(collector: ValueCollector) {
        val safeCollector = CheckedCollector(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            val block = payload as suspend ValueCollector.() -> Unit
            block.invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * No cleanup is done on release.
     */
    override fun onReleased() {}

    /**
     * The only segment is number 0.
     */
    override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0L
    }

    /**
     * Copies the InputStream to the file through a 64 KiB buffer borrowed from the pool. It
     * returns true only when the whole copy and the explicit close succeed. IO failures are logged
     * at debug level when that is enabled, and the method returns false. The input stream is not
     * closed here.
     */
    override fun encode(obj: Any?, file: File, options: Options): Boolean {
        val data = obj as InputStream
        val arrayPool = payload as ArrayPool
        val buffer = arrayPool.get(65536, ByteArray::class.java) as ByteArray

        var outputStream: OutputStream? = null
        var success = false

        try {
            outputStream = FileOutputStream(file)
            while (true) {
                val bytesRead = data.read(buffer)
                if (bytesRead != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                } else {
                    break
                }
            }
            outputStream.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            try {
                // Closes again in case the copy failed before the first close. The pooled buffer
                // is always returned.
                outputStream?.close()
            } catch (e: IOException) {
                // ignore
            }
            arrayPool.put(buffer)
        }
        return success
    }

}
