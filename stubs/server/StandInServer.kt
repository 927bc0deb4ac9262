/*
 * StandInServer: a stand-in for the app's server (user, pay, version and translation APIs),
 * written for this project because the real server cannot be had. It was built only from the
 * app's Retrofit interfaces, beans and repositories, and answers what they expect: HTTP 200 with
 * the JSON envelope {"status":..,"msg":..,"data":..} (dates as "yyyy-MM-dd HH:mm:ss Z"); unknown
 * routes get HTTP 404. Logged-in calls read the "User-Token" header.
 *
 * State (in memory only, gone after stop()): users by e-mail (passwords stored and compared
 * exactly as sent, i.e. already md5-hashed by the app), login tokens, pending verify codes and a
 * mail outbox, balances (amount = characters left, useAmount = characters used), a fixed goods
 * list, orders, and published app releases.
 *
 * Not real:
 *  - Mail: sendVerifyCode prints "[stand-in mail] to <email>: verify code <code>" to stdout and
 *    keeps it in an outbox; a test reads it with lastCodeSentTo(email).
 *  - Payment: orders stay unpaid; only a test's own markPaid(orderId) (not reachable over HTTP)
 *    marks one paid and credits the goods' amount to the buyer once. /pay/page charges nothing.
 *  - Translation: no machine translation. POST /translation/caiyun answers
 *    "[<target>] " + the source's whitespace-separated words in reverse order (joined by single
 *    spaces) and charges source.length characters from the balance (440 if it is too small).
 *
 * Start: in a test, `val s = StandInServer().start()` (port 0 = any free port), point the app at
 * s.baseUrl (system property "baseUrl"), and call s.stop() at the end. Alone: run main
 * (class server.StandInServerKt) with an optional port argument (default 8080); it prints the
 * base URL. It binds 127.0.0.1 only.
 */
package server

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StandInServer {
    private class User(var username: String, val email: String, var password: String) {
        var amount = 0
        var useAmount = 0
        val createTime = Date()
    }

    // JSON shapes, field names as in the app's beans.
    private class UserBean(val username: String, val email: String, val password: String,
                           val amount: Int, val useAmount: Int, val createTime: Date, val token: String)
    private class Goods(val amount: Int, val money: Int, val name: String, val id: Int, val type: Int)
    private class OrderBean(val payUrl: String, val orderId: String)
    private class VersionBean(val versionName: String, val versionCode: Int, val downUrl: String,
                              val introduction: String)
    private class Reply(val status: Int, val msg: String, val data: Any? = null)

    private class Order(val id: String, val email: String, val goods: Goods, val payment: String) {
        var paid = false
    }

    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss Z").serializeNulls()
        .disableHtmlEscaping().create()
    private val lock = Any()
    private val users = HashMap<String, User>()           // e-mail -> user
    private val tokens = HashMap<String, String>()        // token -> e-mail (every login's token stays valid)
    private val codes = HashMap<String, String>()         // e-mail -> code not yet used
    private val outbox = ArrayList<Pair<String, String>>() // (e-mail, code) of every mail "sent"
    private val orders = LinkedHashMap<String, Order>()
    private val releases = ArrayList<VersionBean>()
    private val engines = setOf("caiyun")
    private val goods = listOf(
        Goods(amount = 10000, money = 500, name = "1万字", id = 1, type = 0),
        Goods(amount = 50000, money = 2000, name = "5万字", id = 2, type = 0),
        Goods(amount = 200000, money = 6000, name = "20万字", id = 3, type = 0),
    )
    private val random = SecureRandom()
    private var orderSeq = 0
    private var http: HttpServer? = null
    private var pool: ExecutorService? = null

    /** "http://127.0.0.1:<port>/"; only valid after start(). */
    val baseUrl: String
        get() = "http://127.0.0.1:${checkNotNull(http) { "not started" }.address.port}/"

    /** Binds 127.0.0.1:[port] (0 = any free port) and serves on a small thread pool. */
    fun start(port: Int = 0): StandInServer {
        check(http == null) { "already started" }
        val executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        server.createContext("/") { handle(it) }
        server.executor = executor
        server.start()
        http = server
        pool = executor
        return this
    }

    fun stop() {
        http?.stop(0)
        pool?.shutdownNow()
        http = null
        pool = null
    }

    /** The code in the last stand-in mail sent to [email], or null if none was sent. */
    fun lastCodeSentTo(email: String): String? = synchronized(lock) { outbox.lastOrNull { it.first == email }?.second }

    /** Adds a release; GET /app/version answers the one with the highest versionCode. */
    fun publish(versionName: String, versionCode: Int, downUrl: String = "${baseUrl}download/app.apk",
                introduction: String = "") {
        synchronized(lock) { releases.add(VersionBean(versionName, versionCode, downUrl, introduction)) }
    }

    /** Ids of all orders created so far, oldest first. */
    fun orderIds(): List<String> = synchronized(lock) { orders.keys.toList() }

    /** Test hook (not reachable over HTTP): marks the order paid and credits its amount once. */
    fun markPaid(orderId: String) = synchronized(lock) {
        val order = requireNotNull(orders[orderId]) { "unknown order $orderId" }
        if (!order.paid) {
            order.paid = true
            users.getValue(order.email).amount += order.goods.amount
        }
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            val q = query(ex.requestURI.rawQuery)
            val body = if (ex.requestMethod == "POST") json(ex.requestBody.readBytes().toString(Charsets.UTF_8)) else JsonObject()
            val token = ex.requestHeaders.getFirst("User-Token")
            val reply: Reply? = when ("${ex.requestMethod} $path") {
                "POST /user/register" -> register(body)
                "POST /user/login" -> login(body)
                "POST /user/sendVerifyCode" -> sendVerifyCode(body)
                "POST /user/forgetPassword" -> forgetPassword(body)
                "POST /user/changePassword" -> withUser(token) { changePassword(it, body) }
                "GET /user/changeName" -> withUser(token) { changeName(it, q["username"]) }
                "GET /user/getUserByToken" -> withUser(token) { Reply(200, "成功", bean(it, token!!)) }
                "GET /app/version" -> Reply(200, "成功", newestRelease())
                "GET /pay/goods" -> Reply(200, "成功", goods)
                "GET /pay/createOrder" -> withUser(token) { createOrder(it, q["goodsID"], q["payment"]) }
                "GET /pay/queryOrderById" -> withUser(token) { queryOrder(it, q["orderId"]) }
                "GET /pay/page" -> return send(ex, 200, "text/html; charset=utf-8", payPage(q["orderId"]))
                else -> if (ex.requestMethod == "POST" && path.startsWith("/translation/")) {
                    withUser(token) { translate(it, path.removePrefix("/translation/"), body) }
                } else null
            }
            if (reply == null) send(ex, 404, "text/plain; charset=utf-8", "404 Not Found")
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply))
        } catch (e: Exception) {
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(Reply(500, "服务器错误: ${e.message}")))
        } finally {
            ex.close()
        }
    }

    private fun register(b: JsonObject): Reply = synchronized(lock) {
        val (name, email, pass) = b.strings("username", "email", "password") ?: return missing()
        if (email in users) return Reply(410, "邮箱已被注册")
        users[email] = User(name, email, pass)
        Reply(200, "注册成功", 0)
    }

    private fun login(b: JsonObject): Reply = synchronized(lock) {
        val (email, pass) = b.strings("email", "password") ?: return missing()
        val user = users[email] ?: return Reply(411, "用户不存在")
        if (user.password != pass) return Reply(412, "密码错误")
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = email
        Reply(200, "登录成功", bean(user, token))
    }

    private fun sendVerifyCode(b: JsonObject): Reply = synchronized(lock) {
        val (email) = b.strings("email") ?: return missing()
        if (email !in users) return Reply(420, "邮箱未注册")
        val code = "%06d".format(random.nextInt(1_000_000))
        codes[email] = code
        outbox.add(email to code)
        println("[stand-in mail] to $email: verify code $code")
        Reply(200, "验证码已发送", 0)
    }

    private fun forgetPassword(b: JsonObject): Reply = synchronized(lock) {
        val (email, newPass, code) = b.strings("email", "newPassword", "verifyCode") ?: return missing()
        val user = users[email] ?: return Reply(411, "用户不存在")
        val expected = codes[email] ?: return Reply(415, "请先获取验证码")
        if (code != expected) return Reply(414, "验证码错误")
        codes.remove(email)
        user.password = newPass
        Reply(200, "密码已重置", 0)
    }

    private fun changePassword(user: User, b: JsonObject): Reply {
        val (old, new) = b.strings("oldPass", "newPass") ?: return missing()
        if (user.password != old) return Reply(412, "原密码错误")
        user.password = new
        return Reply(200, "密码已修改", 0)
    }

    private fun changeName(user: User, name: String?): Reply {
        if (name.isNullOrBlank()) return Reply(400, "用户名不能为空")
        user.username = name
        return Reply(200, "用户名已修改", name)
    }

    private fun newestRelease(): VersionBean = synchronized(lock) {
        (releases + VersionBean("1.0.3", 4, "${baseUrl}download/app.apk", "当前版本")).maxBy { it.versionCode }
    }

    private fun createOrder(user: User, goodsId: String?, payment: String?): Reply {
        val item = goods.firstOrNull { it.id.toString() == goodsId } ?: return Reply(404, "商品不存在")
        val id = "SO%06d".format(++orderSeq)
        orders[id] = Order(id, user.email, item, payment.orEmpty())
        return Reply(200, "订单已创建", OrderBean("${baseUrl}pay/page?orderId=$id", id))
    }

    private fun queryOrder(user: User, orderId: String?): Reply {
        val order = orders[orderId]?.takeIf { it.email == user.email } ?: return Reply(404, "订单不存在")
        return if (order.paid) Reply(200, "成功", "支付成功") else Reply(402, "订单未支付")
    }

    private fun payPage(orderId: String?): String {
        val id = orderId.orEmpty().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Stand-in payment</title></head><body>" +
            "<h1>Stand-in payment page</h1><p>Order: $id</p>" +
            "<p>This is the stand-in server's payment page. Nothing is charged and no payment is made here; " +
            "the order stays unpaid.</p></body></html>"
    }

    private fun translate(user: User, engine: String, b: JsonObject): Reply {
        if (engine !in engines) return Reply(404, "翻译引擎不存在")
        val (source, _, target) = b.strings("source", "origin", "target") ?: return missing()
        if (user.amount < source.length) return Reply(440, "字符余额不足")
        user.amount -= source.length
        user.useAmount += source.length
        val words = source.split(Regex("\\s+")).filter { it.isNotEmpty() }.reversed()
        return Reply(200, "成功", "[$target] " + words.joinToString(" "))
    }

    /** Runs [action] for the user owning [token] under the lock, or answers 401 "token失效". */
    private fun withUser(token: String?, action: (User) -> Reply): Reply = synchronized(lock) {
        val user = tokens[token]?.let { users[it] } ?: return Reply(401, "token失效")
        action(user)
    }

    private fun bean(u: User, token: String) = UserBean(u.username, u.email, u.password, u.amount, u.useAmount, u.createTime, token)

    private fun missing() = Reply(400, "参数错误")

    /** The string values of [keys], or null if any is missing or not a primitive. */
    private fun JsonObject.strings(vararg keys: String): List<String>? =
        keys.map { k -> get(k)?.takeIf { it.isJsonPrimitive }?.asString ?: return null }

    private fun json(text: String): JsonObject =
        runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { JsonObject() }

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val parts = it.split("=", limit = 2)
            URLDecoder.decode(parts[0], Charsets.UTF_8) to URLDecoder.decode(parts.getOrElse(1) { "" }, Charsets.UTF_8)
        }

    private fun send(ex: HttpExchange, code: Int, type: String, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}

/** Runs the stand-in alone: first argument = port (default 8080). */
fun main(args: Array<String>) {
    val server = StandInServer().start(args.firstOrNull()?.toIntOrNull() ?: 8080)
    println("Stand-in server listening at ${server.baseUrl}")
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join() // executor threads are daemons; keep the JVM alive until killed
}
