/* Stand-in for the app's own server: answers from stubs/api-data.json, and keeps each request's path. */
package server

import com.sun.net.httpserver.HttpServer

import org.json.JSONObject

import java.io.File
import java.net.InetSocketAddress
import java.util.Collections

class ApiServer {
    private val data = JSONObject(File("stubs/api-data.json").readText())
    private val http = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    val paths: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val base get() = "http://localhost:${http.address.port}/"

    init {
        http.createContext("/") { exchange ->
            val path = exchange.requestURI.path.also { paths += it }
            val reply = when (path) {
                "/scrollBar" -> JSONObject().put("data", data.getJSONArray("notices"))
                "/userDetail", "/member" -> {
                    val token = JSONObject(exchange.requestBody.reader().readText()).optString("token")
                    JSONObject().put("data", data.getJSONObject("users").opt(token) ?: JSONObject.NULL)
                }
                else -> null
            }
            val bytes = reply.toString().toByteArray()
            exchange.sendResponseHeaders(if (reply == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
    }

    fun stop() = http.stop(0)
}
