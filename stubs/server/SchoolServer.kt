// A stand-in for the school's backend server, used by the tests and for trying the app by hand.
package stubs.server

import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The school backend in memory: state from [seedFile] (a fresh copy at each [start]), JWT sessions,
 * the /api (envelope), /public (bare lists) and /uploads endpoints.
 */
class SchoolServer(private val seedFile: File = File("stubs/server/seed.json")) {
    private val alg = Algorithm.HMAC256(ByteArray(32).also { SecureRandom().nextBytes(it) })
    private val verifier = JWT.require(alg).build()
    private val lock = Any()
    private val revoked = HashSet<String>()
    private val files = HashMap<String, ByteArray>()
    private var db = JsonObject()
    private var uploadSeq = 0L
    private var contentSeq = 1000L
    private var server: HttpServer? = null

    /** The port listened on, -1 when not started. */
    val port: Int get() = server?.address?.port ?: -1

    /** Loads the seed and listens on 127.0.0.1:[port] (0 picks a free port). */
    fun start(port: Int = 8089): SchoolServer = synchronized(lock) {
        check(server == null) { "already started" }
        db = JsonParser.parseString(seedFile.readText()).asJsonObject
        revoked.clear(); files.clear(); uploadSeq = 0; contentSeq = 1000
        collectUploads(db)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "school-server").apply { isDaemon = true } }
            createContext("/") { handle(it) }
            start()
        }
        this
    }

    /** Closes the port at once (requests in flight are dropped). */
    fun stop() {
        val s = synchronized(lock) { server.also { server = null } } ?: return
        s.stop(0)
        (s.executor as? ExecutorService)?.shutdownNow()
    }

    private fun collectUploads(e: com.google.gson.JsonElement) {
        when {
            e.isJsonObject -> e.asJsonObject.entrySet().forEach { collectUploads(it.value) }
            e.isJsonArray -> e.asJsonArray.forEach { collectUploads(it) }
            e.isJsonPrimitive && e.asString.startsWith("/uploads/") -> e.asString.removePrefix("/uploads/").let { files.getOrPut(it) { sampleFile(it, files.size) } }
        }
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val req = Req(ex, ex.requestBody.readBytes())
            synchronized(lock) { route(req) } ?: envelope(404, "Not found")
        } catch (e: HttpError) {
            envelope(e.code, e.message)
        } catch (e: Exception) {
            if (e is JsonParseException || e is IllegalStateException || e is IllegalArgumentException) envelope(400, "Bad request.")
            else envelope(500, "Server error: $e").also { e.printStackTrace() }
        }
        try {
            ex.responseHeaders.set("Content-Type", reply.type)
            ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            ex.responseBody.write(reply.body)
        } catch (_: Exception) {
        } finally {
            ex.close()
        }
    }

    // ---- lookups ----
    private fun user(id: Long?) = db.list("users").find { it.num("id") == id }
    private fun name(id: Long?) = user(id)?.str("name")
    private fun clazz(id: Long?) = db.list("classes").find { it.num("class_id") == id }
    private fun section(c: JsonObject?, id: Long?) = c?.list("sections")?.find { it.num("section_id") == id }
    private fun subject(id: Long?) = db.list("subjects").find { it.num("subject_id") == id }
    private fun answer(id: Long?) = db.list("answers").find { it.num("id") == id }
    private fun answerOf(assignment: Long?, student: Long?) =
        db.list("answers").find { it.num("assignment_id") == assignment && it.num("student_id") == student }
    private fun next(kind: String) = (db.list(kind).maxOfOrNull { it.num("id") ?: 0 } ?: 0) + 1
    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    /** A stored "/uploads/x" path as an absolute URL of this server, as the request named it. */
    private fun abs(path: String?, r: Req) = if (path != null && path.startsWith("/")) "http://${r.host}$path" else path

    /** subject_name, class_name, section_name of an item that stores the ids as subject, class, section. */
    private fun place(o: JsonObject): Array<Pair<String, Any?>> {
        val c = clazz(o.num("class"))
        return arrayOf("subject_name" to subject(o.num("subject"))?.str("subject_name"), "class_name" to c?.str("class_name"),
            "section_name" to section(c, o.num("section"))?.str("section_name"))
    }

    /** The subject/class/section ids of a save request, checked. */
    private fun placeOf(f: JsonObject): Array<Pair<String, Any?>> {
        val c = clazz(f.num("class")) ?: throw HttpError(400, "Unknown class.")
        val s = section(c, f.num("section")) ?: throw HttpError(400, "Unknown section.")
        val sub = subject(f.num("subject")) ?: throw HttpError(400, "Unknown subject.")
        return arrayOf("subject" to sub.num("subject_id"), "class" to c.num("class_id"), "section" to s.num("section_id"))
    }

    private fun title(f: JsonObject) = f.str("title")?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "Title is required.")

    private fun requireType(me: JsonObject, type: String) {
        if (me.str("user_type") != type) throw HttpError(403, "Only a $type can do this.")
    }

    /** Contents {id, file, type} made from the stored upload names in the request's file_name. */
    private fun contentsOf(f: JsonObject): List<JsonObject> {
        val e = f.get("file_name")?.takeUnless { it.isJsonNull } ?: return emptyList()
        val names = if (e.isJsonArray) e.asJsonArray.map { it.asString } else listOf(e.asString).filter { it.isNotBlank() }
        return names.map { n ->
            val stored = n.substringAfterLast('/')
            if (stored !in files) throw HttpError(400, "Unknown file: $n")
            obj("id" to ++contentSeq, "file" to "/uploads/$stored", "type" to ext(stored))
        }
    }

    private fun contentsOut(o: JsonObject, r: Req) = o.list("contents").map { obj("id" to it.num("id"), "file" to abs(it.str("file"), r), "type" to it.str("type")) }

    private fun upload(r: Req, part: String): Reply {
        val (original, bytes) = r.filePart(part) ?: throw HttpError(400, "Missing file part \"$part\".")
        val clean = original.substringAfterLast('/').substringAfterLast('\\').replace(Regex("[^A-Za-z0-9._-]"), "_").ifEmpty { "file" }
        val stored = generateSequence { "${++uploadSeq}-$clean" }.first { it !in files }
        files[stored] = bytes
        return ok("File uploaded.", stored)
    }

    // ---- routing ----
    private fun route(r: Req): Reply? = when (r.seg[0]) {
        "uploads" -> if (r.on("GET", "uploads/*")) files[r.args[0]]?.let { Reply(200, it, mime(r.args[0])) } else null
        "public" -> public(r)
        "api" -> if (r.on("POST", "api/users/login")) login(r) else api(r, auth(r))
        else -> null
    }

    private fun login(r: Req): Reply {
        val f = r.fields
        val u = db.list("users").find { it.str("mobile_no") == f.str("mobile_no")?.trim() && it.str("password") == f.str("password") }
            ?: throw HttpError(401, "Invalid mobile number or password.")
        val token = JWT.create().withJWTId(u.num("id").toString()).withSubject(u.str("mobile_no"))
            .withIssuedAt(Date()).withExpiresAt(Date(System.currentTimeMillis() + 24 * 3600_000L))
            .withClaim("nonce", UUID.randomUUID().toString()).sign(alg)
        return ok("Login successful.", obj("token" to token, "username" to u.str("mobile_no"), "user_type" to u.str("user_type"),
            "school_id" to u.num("school_id"), "user_id" to u.num("id")))
    }

    private fun token(r: Req) = r.ex.requestHeaders.getFirst("Token")?.trim()?.removePrefix("Bearer ")

    private fun auth(r: Req): JsonObject {
        val t = token(r)
        val id = try { verifier.verify(t).id?.toLongOrNull() } catch (e: Exception) { null }
        return user(id)?.takeIf { t !in revoked } ?: throw HttpError(401, "Unauthorized")
    }

    private fun api(r: Req, me: JsonObject): Reply? {
        val f by lazy { r.fields }
        val meId = me.num("id")
        return when {
            r.on("GET", "api/logout") -> { revoked += token(r)!!; ok("Logged out.") }
            r.on("GET", "api/menu") -> ok("Success", db.getAsJsonObject("menus")?.list(me.str("user_type")!!).orEmpty()
                .map { obj("title" to it.str("title"), "action" to it.str("action")) })
            r.on("GET", "api/profile") -> ok("Success", obj("name" to me.str("name"), "user_type" to me.str("user_type"), "mobile_no" to me.str("mobile_no")))
            r.on("GET", "api/profile/school") -> {
                val s = db.list("schools").find { it.num("id") == me.num("school_id") } ?: throw HttpError(404, "School not found.")
                ok("Success", obj(*listOf("name", "address", "phone", "email", "description", "rules", "principal_message").map { it to s.str(it) }.toTypedArray(),
                    "principal_photo" to abs(s.str("principal_photo"), r), "background_image" to abs(s.str("background_image"), r),
                    "staffs" to s.list("staffs").map { obj("name" to it.str("name"), "designation" to it.str("designation")) }))
            }
            r.on("GET", "api/classs") -> ok("Success", db.list("classes").map { obj("class_id" to it.num("class_id"), "class_name" to it.str("class_name")) })
            r.on("GET", "api/classs/section/*") -> ok("Success", clazz(r.args[0].toLongOrNull())?.list("sections").orEmpty()
                .map { obj("section_id" to it.num("section_id"), "section_name" to it.str("section_name")) })
            r.on("GET", "api/subjects") -> ok("Success", db.list("subjects").map { obj("subject_id" to it.num("subject_id"), "subject_name" to it.str("subject_name")) })

            r.on("GET", "api/virtualclass") -> ok("Success", db.list("virtual_classes").sortedByDescending { it.num("id") }.map {
                obj("virtual_class_id" to it.str("id"), "title" to it.str("title"), "description" to it.str("description"), "link" to it.str("link"),
                    *place(it), "uploaded_by" to name(it.num("uploaded_by")), "created" to it.str("created"))
            })
            r.on("POST", "api/virtualclass/save") -> {
                requireType(me, "teacher")
                db.arr("virtual_classes").add(obj("id" to next("virtual_classes"), "title" to title(f), "description" to f.str("description"),
                    "link" to f.str("link")?.ifBlank { null }, *placeOf(f), "uploaded_by" to meId, "created" to now()))
                ok("Virtual class created successfully.")
            }
            r.on("GET", "api/onlineclasses") -> ok("Success", db.list("online_classes").sortedByDescending { it.num("id") }.map {
                obj("online_class_id" to it.str("id"), "title" to it.str("title"), "description" to it.str("description"), "link" to it.str("link"),
                    *place(it), "uploaded_by" to name(it.num("uploaded_by")), "class_date_english" to it.str("class_date_english"),
                    "class_date_nepali" to it.str("class_date_nepali"), "class_time" to it.str("class_time"))
            })
            r.on("POST", "api/onlineclasses/save") -> {
                requireType(me, "teacher")
                db.arr("online_classes").add(obj("id" to next("online_classes"), "title" to title(f), "description" to f.str("description"),
                    "link" to f.str("link")?.ifBlank { null }, *placeOf(f), "uploaded_by" to meId,
                    *listOf("class_date_english", "class_date_nepali", "class_time").map { it to f.str(it) }.toTypedArray()))
                ok("Online class created successfully.")
            }

            r.on("GET", "api/assignments") -> ok("Success", db.list("assignments").sortedByDescending { it.num("id") }.map { a ->
                val status = if (me.str("user_type") != "student") "assigned" to "View"
                else when (val s = answerOf(a.num("id"), meId)?.str("status")) {
                    null -> "submit" to "Submit"
                    "resubmit" -> "resubmit" to "Resubmit"
                    else -> s to "View"
                }
                obj("assignment_id" to a.num("id"), "title" to a.str("title"), "description" to a.str("description"), *place(a),
                    "assigned_by" to name(a.num("assigned_by")), "assignment_contents" to contentsOut(a, r),
                    "status" to obj("status" to status.first, "action" to status.second), "posted_at" to a.str("posted_at"),
                    "english_date_deadline" to a.str("english_date_deadline"), "nepali_date_deadline" to a.str("nepali_date_deadline"))
            })
            r.on("POST", "api/assignments/upload_assignment_file") -> upload(r, "assignment_file")
            r.on("POST", "api/assignments/save") -> {
                requireType(me, "teacher")
                db.arr("assignments").add(obj("id" to next("assignments"), "title" to title(f), "description" to f.str("description"), *placeOf(f),
                    "assigned_by" to meId, "contents" to contentsOf(f), "posted_at" to now(),
                    "english_date_deadline" to f.str("english_date_deadline"), "nepali_date_deadline" to f.str("nepali_date_deadline")))
                ok("Assignment created successfully.")
            }
            r.on("GET", "api/assignments/get_answer_by_assignment/*") -> answerOf(r.arg(), meId)?.let {
                ok("Success", obj("answer_id" to it.num("id"), "assignment_id" to it.num("assignment_id"), "title" to it.str("title"),
                    "description" to it.str("description"), "answer_contents" to contentsOut(it, r), "review" to it.str("review"), "status" to it.str("status")))
            } ?: ok("No answer found.")
            r.on("POST", "api/assignmentanswers/upload_assignment_answer_file") -> upload(r, "file")
            r.on("POST", "api/assignmentanswers/submit/*") -> {
                val a = db.list("assignments").find { it.num("id") == r.arg() } ?: throw HttpError(404, "Assignment not found.")
                requireType(me, "student")
                if (answerOf(a.num("id"), meId) != null) throw HttpError(400, "Assignment already submitted.")
                db.arr("answers").add(obj("id" to next("answers"), "assignment_id" to a.num("id"), "student_id" to meId, "title" to f.str("title"),
                    "description" to f.str("description"), "contents" to contentsOf(f), "review" to null, "status" to "submitted"))
                ok("Assignment submitted successfully.")
            }
            r.on("PUT", "api/assignmentanswers/resubmit/*") -> {
                val a = answer(r.arg()) ?: throw HttpError(404, "Answer not found.")
                if (a.num("student_id") != meId) throw HttpError(403, "This is not your answer.")
                val contents = contentsOf(f)
                a.add("title", json(f.str("title"))); a.add("description", json(f.str("description")))
                a.add("contents", json(contents)); a.addProperty("status", "submitted")
                ok("Assignment resubmitted successfully.")
            }
            r.on("POST", "api/assignmentanswers/change_review/*") || r.on("POST", "api/assignmentanswers/change_status/*") -> {
                requireType(me, "teacher")
                val a = answer(r.arg()) ?: throw HttpError(404, "Answer not found.")
                if (r.seg[2] == "change_review") { a.add("review", json(f.str("review"))); ok("Review updated.") }
                else { a.addProperty("status", f.str("status")?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "Status is required.")); ok("Status updated.") }
            }

            r.on("GET", "api/readingmaterials") -> ok("Success", db.list("reading_materials").sortedByDescending { it.num("id") }.map { m ->
                obj("reading_materials_id" to m.num("id"), "title" to m.str("title"), "link" to m.str("link"), *place(m),
                    "uploaded_by" to name(m.num("uploaded_by")),
                    "reading_materials_content" to m.list("contents").map { obj("id" to it.num("id"), "file" to abs(it.str("file"), r), "file_type" to ext(it.str("file"))) })
            })

            r.on("GET", "api/digitalclasses") -> ok("Success", db.list("digital_classes").map { obj("class_id" to it.num("class_id"), "class_name" to it.str("class_name")) })
            r.on("GET", "api/digitalsubjects") -> ok("Success", digitalSubjects(f).map { obj("subject_id" to it.num("subject_id"), "subject_name" to it.str("subject_name")) })
            r.on("GET", "api/digitalcontents") -> ok("Success", digitalSubjects(f).find { it.num("subject_id") == f.num("subject_id") }?.list("contents").orEmpty()
                .map { obj("content_id" to it.num("content_id"), "title" to it.str("title"), "description" to it.str("description"), "link" to it.str("link")) })
            else -> null
        }
    }

    private fun digitalSubjects(f: JsonObject) = db.list("digital_classes").find { it.num("class_id") == f.num("class_id") }?.list("subjects").orEmpty()

    private fun public(r: Req): Reply? {
        val f = r.fields
        val school = f.num("school_id") ?: user(f.num("user_id"))?.num("school_id")
        val people = { type: String -> db.list("users").filter { it.str("user_type") == type && it.num("school_id") == school } }
        return when {
            r.on("POST", "public/teacher/clist") -> bare(people("teacher").map {
                obj("teacher_id" to it.num("id"), "name" to it.str("name"), "profile_image" to abs(it.str("profile_image"), r))
            })
            r.on("POST", "public/student/listbyclass") -> {
                val c = f.num("class_id") ?: 0
                val s = f.num("section_id") ?: 0
                bare(people("student").filter { (c == 0L || it.num("class_id") == c) && (s == 0L || it.num("section_id") == s) }
                    .map { obj("student_id" to it.num("id"), "name" to it.str("name")) })
            }
            r.on("POST", "public/*/msg/*") && r.args[0] in setOf("student", "teacher") -> {
                val me = f.num("user_id")
                when (r.args[1]) {
                    "inbox", "outbox" -> {
                        val (mine, other) = if (r.args[1] == "inbox") "to" to "from" else "from" to "to"
                        bare(db.list("messages").filter { it.num(mine) == me }.sortedWith(compareByDescending<JsonObject> { it.str("sent_at") }.thenByDescending { it.num("id") })
                            .map { obj("msgid" to it.num("id"), "name" to name(it.num(other)), "msg" to it.str("msg"), "sent_at" to it.str("sent_at")?.take(10)) })
                    }
                    "send" -> {
                        user(me) ?: throw HttpError(400, "Unknown sender.")
                        val to = user(f.num(if (r.args[0] == "student") "teacher_id" else "student_id")) ?: throw HttpError(400, "Unknown recipient.")
                        val msg = f.str("msg")?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "Message is empty.")
                        db.arr("messages").add(obj("id" to next("messages"), "from" to me, "to" to to.num("id"), "msg" to msg, "sent_at" to now()))
                        ok("Message sent.")
                    }
                    else -> null
                }
            }
            else -> null
        }
    }
}

/** Runs the server by hand: args [port (8089)] [seed file (stubs/server/seed.json)]; blocks until killed. */
fun main(args: Array<String>) {
    val seed = args.getOrNull(1)?.takeIf { it.isNotBlank() }
    val server = (if (seed != null) SchoolServer(File(seed)) else SchoolServer()).start(args.getOrNull(0)?.toIntOrNull() ?: 8089)
    println("School server running at http://127.0.0.1:${server.port}/")
    CountDownLatch(1).await()
}
