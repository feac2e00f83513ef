// A stand-in for the school's backend server, used by the tests and for trying the app by hand: HTTP and JSON helpers.
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.nio.charset.StandardCharsets.ISO_8859_1
import java.nio.charset.StandardCharsets.UTF_8
import javax.imageio.ImageIO

/** Ends a request with an error envelope. */
internal class HttpError(val code: Int, message: String) : Exception(message)

internal class Reply(val code: Int, val body: ByteArray, val type: String = "application/json; charset=UTF-8")

internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

/** The /api envelope {"message", "data"}. */
internal fun envelope(code: Int, message: String?, data: Any? = null) =
    Reply(code, gson.toJson(obj("message" to message, "data" to data)).toByteArray(UTF_8))

internal fun ok(message: String?, data: Any? = null) = envelope(200, message, data)

/** A bare JSON answer (the /public lists). */
internal fun bare(data: Any?) = Reply(200, gson.toJson(json(data)).toByteArray(UTF_8))

internal fun json(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Iterable<*> -> JsonArray().apply { v.forEach { add(json(it)) } }
    else -> JsonPrimitive(v.toString())
}

internal fun obj(vararg p: Pair<String, Any?>) = JsonObject().apply { p.forEach { (k, v) -> add(k, json(v)) } }

internal fun JsonObject.str(k: String): String? =
    get(k)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

/** A number given as a JSON number or as a string ("3"); null when absent or not a number. */
internal fun JsonObject.num(k: String): Long? = str(k)?.trim()?.toBigDecimalOrNull()?.toLong()

internal fun JsonObject.list(k: String): List<JsonObject> = getAsJsonArray(k)?.map { it.asJsonObject } ?: emptyList()

internal fun JsonObject.arr(k: String): JsonArray = getAsJsonArray(k) ?: JsonArray().also { add(k, it) }

internal fun form(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
    val (k, v) = it.split('=', limit = 2) + ""
    URLDecoder.decode(k, UTF_8) to URLDecoder.decode(v, UTF_8)
}

internal fun ext(name: String?) = name.orEmpty().substringAfterLast('/').substringAfterLast('.', "").lowercase()

internal fun mime(name: String) = when (ext(name)) {
    "pdf" -> "application/pdf"
    "png" -> "image/png"
    "jpg", "jpeg" -> "image/jpeg"
    "gif" -> "image/gif"
    "txt" -> "text/plain; charset=UTF-8"
    "html", "htm" -> "text/html; charset=UTF-8"
    "json" -> "application/json"
    "doc" -> "application/msword"
    "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    "xls" -> "application/vnd.ms-excel"
    "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    "ppt" -> "application/vnd.ms-powerpoint"
    "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    "zip" -> "application/zip"
    "mp3" -> "audio/mpeg"
    "mp4" -> "video/mp4"
    else -> "application/octet-stream"
}

/** The content of a file the seed refers to: a 64x64 image of one colour (the n-th) or a line of text. */
internal fun sampleFile(name: String, n: Int): ByteArray {
    val ext = ext(name)
    if (ext != "png" && ext != "jpg" && ext != "jpeg") return "Sample file $name of the school server stand-in.\n".toByteArray(UTF_8)
    val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
    val rgb = Color.HSBtoRGB(n * 0.618f % 1f, 0.55f, 0.9f)
    for (x in 0 until 64) for (y in 0 until 64) img.setRGB(x, y, rgb)
    return ByteArrayOutputStream().also { ImageIO.write(img, if (ext == "png") "png" else "jpg", it) }.toByteArray()
}

/** One request: its path split in segments, the path arguments matched by [on], its fields (JSON, form or query). */
internal class Req(val ex: HttpExchange, val body: ByteArray) {
    val method: String = ex.requestMethod.uppercase()
    val seg = ex.requestURI.path.trim('/').split('/')
    val args = ArrayList<String>()
    val host: String = ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${ex.localAddress.port}"
    private val contentType: String = ex.requestHeaders.getFirst("Content-Type").orEmpty()

    val fields: JsonObject by lazy {
        val text = if (contentType.startsWith("multipart/")) "" else String(body, UTF_8).trim()
        val o = if (text.startsWith("{")) JsonParser.parseString(text).asJsonObject else obj(*form(text).toList().toTypedArray())
        form(ex.requestURI.rawQuery.orEmpty()).forEach { (k, v) -> if (!o.has(k)) o.addProperty(k, v) }
        o
    }

    /** Whether this is method [m] on [pattern], whose segments are split by '/' and where "*" matches any segment (kept in [args]). */
    fun on(m: String, pattern: String): Boolean {
        val p = pattern.split('/')
        if (method != m || p.size != seg.size || p.indices.any { p[it] != "*" && p[it] != seg[it] }) return false
        args.clear()
        p.indices.filter { p[it] == "*" }.mapTo(args) { seg[it] }
        return true
    }

    fun arg(i: Int = 0): Long = args[i].toLongOrNull() ?: throw HttpError(404, "Not found")

    /** The file part [name] of a multipart/form-data body: (file name, bytes), or null. */
    fun filePart(name: String): Pair<String, ByteArray>? {
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType)?.groupValues?.get(1) ?: return null
        for (part in String(body, ISO_8859_1).split("--$boundary")) {
            val end = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: continue
            val head = part.substring(0, end)
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            if (Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1) != name) continue
            return String(file.toByteArray(ISO_8859_1), UTF_8) to part.substring(end + 4).removeSuffix("\r\n").toByteArray(ISO_8859_1)
        }
        return null
    }
}
