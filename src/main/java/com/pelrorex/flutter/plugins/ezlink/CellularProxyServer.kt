/*
 * Runs a proxy on the loopback address that forwards each client connection to its target. It uses
 * the cellular Network from QWificonnector when the host is not private and such a network is
 * available, and the default network otherwise. An accept thread hands each socket to a bounded
 * thread pool, whose WorkerQueue makes the pool add threads before it queues work. Each task
 * parses the first line, then either opens a CONNECT tunnel with one relay per direction, or
 * rewrites a plain HTTP request, forwards it and streams the reply back. The running flag, the
 * per-host in-flight counts and the largest queue wait are shared by the accept thread and the
 * workers, and the counts and queue wait are read by the capacity log; start opens the listener
 * and pool, and stop closes both.
 */
package com.pelrorex.flutter.plugins.ezlink

import android.content.Context
import android.net.Network
import android.os.SystemClock
import com.pelrorex.flutter.sport_camera.QWificonnector
import com.videogo.akdown.util.NetAddressUtil
import com.videogo.util.LogUtil
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max

/**
 * 本地代理服务器，通过 QWificonnector 提供的 Network 返回蜂窝 Socket 转发请求。
 *
 * 采用 CONNECT 隧道语义：
 * - 完成请求第一行解析与目标解析后，返回 `200 Connection Established`
 * - 客户端在本次 TCP 连接上继续发送 TLS/HTTP 字节流
 * - 代理按目标连接方向继续转发双向字节，不假设对端仍按 HTTP 发起请求
 */
class CellularProxyServer {
    companion object {
        private const val TAG = "CellularProxyServer"
        private const val BUFFER_SIZE = 8192
        private const val CELLULAR_WAIT_MS = 3000L
        /**
         * handleConnect compares the Proxy-Authorization header value with this constant. When the
         * client sends it for a public host and no hotspot Wi-Fi network is bound, the proxy
         * answers 503 so that the client connects directly.
         */
        private const val DIRECT_FALLBACK_AUTH =
            "Basic YWtpaXR1OmRpcmVjdC1mYWxsYmFjaw=="
        private const val MAX_WORKER_THREADS = 128
        private const val MAX_QUEUED_CONNECTIONS = 256
        /**
         * logIfNearCapacity writes a warning once this many workers are active, or whenever any
         * connection is waiting in the queue, well below the limit of 128 threads.
         */
        private const val NEAR_CAPACITY_THRESHOLD = 96
        private const val CAPACITY_LOG_INTERVAL_MS = 10_000L
        private const val ACCEPT_ERROR_BACKOFF_MS = 50L
        private const val WORKER_KEEP_ALIVE_SEC = 60L

        @Volatile
        private var instance: CellularProxyServer? = null

        /**
         * Double-checked lazy creation: the volatile read avoids locking once an instance exists,
         * and the second check inside synchronized stops two concurrent first calls from creating
         * two instances.
         */
        fun getInstance(): CellularProxyServer =
            instance ?: synchronized(this) { instance ?: CellularProxyServer().also { instance = it } }
    }

    /**
     * Set by start and reset to null by stop; the accept loop reads both on every connection.
     */
    private var serverSocket: ServerSocket? = null
    private var executor: ThreadPoolExecutor? = null
    private val running = AtomicBoolean(false)
    /**
     * Maps a host to the number of handleClient calls currently in progress for it. An entry is
     * removed when its count would drop to zero, and the map is read only to build topHosts in the
     * capacity log.
     */
    private val inFlightByHost = ConcurrentHashMap<String, Int>()
    /**
     * The longest delay between accept and a task starting since the last capacity log, which
     * resets it to 0 with getAndSet.
     */
    private val maxQueueWaitMs = AtomicLong(0L)
    /**
     * Written only by logIfNearCapacity, which runs on the accept thread.
     */
    private var lastCapacityLogAtMs = 0L
    /**
     * Holds 0 while stopped; start returns it, or -1 on failure.
     */
    var port: Int = 0
        private set

    val isRunning: Boolean get() = running.get()

    /** 启动代理服务器，返回本地端口号 */
    fun start(context: Context): Int {
        // A second start returns the existing port and opens no new socket.
        if (running.get()) {
            LogUtil.i(TAG, "[CellularNet] Proxy already running on port $port")
            return port
        }

        return try {
            serverSocket = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
            port = serverSocket!!.localPort
            val workerQueue = WorkerQueue(MAX_QUEUED_CONNECTIONS)
            // ThreadPoolExecutor adds threads above the core size (0 here) only when the queue's
            // offer returns false, so WorkerQueue's answer decides whether a new thread starts or
            // the task waits. Idle threads exit after 60 s.
            executor = ThreadPoolExecutor(
                0,
                MAX_WORKER_THREADS,
                WORKER_KEEP_ALIVE_SEC,
                TimeUnit.SECONDS,
                workerQueue,
            ) { runnable ->
                Thread(runnable, "CellularProxy-Worker").apply { isDaemon = true }
            }
            // The queue needs the pool it was built for. Until this line runs, offer behaves like
            // a plain bounded queue.
            workerQueue.pool = executor
            running.set(true)

            Thread {
                LogUtil.i(TAG, "[CellularNet] Proxy server started on 127.0.0.1:$port")
                while (running.get()) {
                    try {
                        // accept blocks. stop closes the socket, which makes accept throw, and the
                        // IOException branch then sees running as false and exits.
                        val client = serverSocket?.accept() ?: break
                        val pool = executor
                        if (pool == null) {
                            closeQuietly(client)
                            break
                        }
                        try {
                            // The accept time is passed in so the task can measure how long it
                            // waited. The pool rejects the task when all 128 threads are busy and
                            // 256 tasks are already queued, or after shutdown.
                            pool.execute(ClientTask(client, SystemClock.elapsedRealtime(), context))
                        } catch (e: RejectedExecutionException) {
                            LogUtil.w(
                                TAG,
                                "[CellularNet] proxy busy, reject connection. active=${pool.activeCount}, " +
                                    "pool=${pool.poolSize}, queued=${pool.queue.size}, max=$MAX_WORKER_THREADS",
                            )
                            closeQuietly(client)
                        }
                        logIfNearCapacity(pool, context)
                    } catch (e: IOException) {
                        // The second test is true when the socket is either null or closed, so a
                        // stopped server never retries.
                        if (!running.get() || serverSocket?.isClosed != false) {
                            break
                        }
                        LogUtil.e(TAG, "[CellularNet] accept error, retry after backoff", e)
                        try {
                            // Backing off keeps repeated accept failures from spinning the thread.
                            Thread.sleep(ACCEPT_ERROR_BACKOFF_MS)
                        } catch (_: InterruptedException) {
                            break
                        }
                    }
                }
                LogUtil.i(TAG, "[CellularNet] Proxy server accept loop stopped")
            }.apply {
                isDaemon = true
                name = "CellularProxy-Accept"
            }.start()

            port
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to start proxy", e)
            // stop clears whatever part of the state was already set up before the failure.
            stop()
            -1
        }
    }

    fun stop() {
        running.set(false)
        try {
            serverSocket?.close()
        } catch (_: Exception) {
        }
        serverSocket = null
        // shutdownNow interrupts the workers and returns the tasks that never started; their
        // sockets are closed here so that those clients are not left waiting.
        executor?.let { threadPool ->
            threadPool.shutdownNow()?.forEach { task ->
                (task as? ClientTask)?.let { closeQuietly(it.socket) }
            }
        }
        executor = null
        port = 0
        LogUtil.i(TAG, "[CellularNet] Proxy server stopped")
    }

    /**
     * Example: "CONNECT api.example.com:443 HTTP/1.1" splits into method CONNECT, target
     * api.example.com:443 and stats host api.example.com. A line with fewer than three
     * space-separated parts is dropped. The 30 s timeout covers header reads and the client side
     * of each relay.
     */
    private fun handleClient(clientSocket: Socket, context: Context) {
        var statsHost: String? = null
        try {
            clientSocket.soTimeout = 30_000
            val clientIn = clientSocket.getInputStream()
            val clientOut = clientSocket.getOutputStream()

            val request = readLine(clientIn)
            if (request.isNullOrBlank()) {
                clientSocket.close()
                return
            }
            LogUtil.d(TAG, "[CellularNet] Request: $request")

            val parts = request.split(" ")
            if (parts.size < 3) {
                clientSocket.close()
                return
            }
            val method = parts[0].uppercase()
            val target = parts[1]
            val host = statsHostOf(method, target)
            // statsHost is assigned only after the increment, so the finally block decrements only
            // counts that were actually incremented.
            inFlightByHost.compute(host) { _, c -> (c ?: 0) + 1 }
            statsHost = host
            // Both providers are lambdas, so the cellular lookup, which can wait up to 3 s, runs
            // only when a handler needs it for a public host.
            val cellularNetworkProvider: () -> Network? = {
                // 最多等待 CELLULAR_WAIT_MS 获取蜂窝网络
                QWificonnector.getInstance(context).ensureCellularNetwork(CELLULAR_WAIT_MS)
            }
            val hotspotBoundProvider: () -> Boolean = {
                QWificonnector.getInstance(context).wifiNetwork != null
            }
            LogUtil.d(TAG, "[CellularNet] method=$method")

            // Every method other than CONNECT, such as GET or POST, is forwarded as plain HTTP.
            when (method) {
                "CONNECT" ->
                    handleConnect(
                        hostPort = target,
                        clientIn = clientIn,
                        clientOut = clientOut,
                        clientSocket = clientSocket,
                        cellularNetworkProvider = cellularNetworkProvider,
                        hotspotBoundProvider = hotspotBoundProvider,
                    )
                else -> handleHttp(request, clientIn, clientOut, clientSocket, cellularNetworkProvider)
            }
        } catch (e: Exception) {
            LogUtil.d(TAG, "handleClient error: ${e.message}")
        } finally {
            closeQuietly(clientSocket)
            // A count of 1 removes the key, so finished hosts do not stay in the map.
            statsHost?.let { host ->
                inFlightByHost.computeIfPresent(host) { _, c ->
                    if (c <= 1) null else c - 1
                }
            }
        }
    }

    private fun handleConnect(
        hostPort: String,
        clientIn: InputStream,
        clientOut: OutputStream,
        clientSocket: Socket,
        cellularNetworkProvider: () -> Network?,
        hotspotBoundProvider: () -> Boolean,
    ) {
        var hasHotspotFallbackSignal = false
        while (true) {
            // Headers are read up to the blank line or end of stream; only Proxy-Authorization is
            // looked at.
            val headerLine = readLine(clientIn) ?: break
            if (headerLine.isEmpty()) {
                break
            }
            if (headerLine.startsWith("proxy-authorization:", ignoreCase = true)) {
                val value = headerLine.substringAfter(':').trim()
                if (value == DIRECT_FALLBACK_AUTH) {
                    hasHotspotFallbackSignal = true
                }
            }
        }

        var host = hostPort
        var port = 443
        // Example: "cam.local:8443" gives cam.local and 8443. With no colon, or a colon at index
        // 0, the whole string is the host and the port is 443, and a non-numeric port also falls
        // back to 443.
        val colonIdx = hostPort.lastIndexOf(':')
        if (colonIdx > 0) {
            host = hostPort.substring(0, colonIdx)
            port = hostPort.substring(colonIdx + 1).toIntOrNull() ?: 443
        }

        val privateHost = isPrivateHost(host)
        // All three conditions must hold: the host is public, the fallback header was sent, and no
        // Wi-Fi network is bound.
        if (!privateHost && hasHotspotFallbackSignal && !hotspotBoundProvider()) {
            LogUtil.d(TAG, "[CellularNet] CONNECT $host:$port no hotspot bound, ask client to go direct")
            val body = "HTTP/1.1 503 Use Direct Connection\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
            clientOut.write(body.toByteArray())
            clientOut.flush()
            return
        }

        // Private hosts never use cellular and always connect over the default network.
        val cellularNetwork = if (privateHost) null else cellularNetworkProvider()
        val useCellular = cellularNetwork != null
        LogUtil.i(TAG, "[CellularNet] CONNECT $host:$port privateHost=$privateHost, cellularNetwork=${cellularNetwork?.toString() ?: "null"}")
        val remoteSocket = try {
            if (useCellular) {
                LogUtil.i(TAG, "[CellularNet] CONNECT DNS resolving $host via cellular...")
                // Resolving through the cellular Network makes the address come from the same
                // network the socket is created on. Only the first address is tried, with a 10 s
                // connect timeout.
                val addr = cellularNetwork!!.getAllByName(host).firstOrNull()
                    ?: throw IOException("DNS lookup failed for $host via cellular")
                LogUtil.i(TAG, "[CellularNet] CONNECT DNS resolved $host -> ${addr.hostAddress}")
                cellularNetwork.socketFactory.createSocket().apply {
                    connect(InetSocketAddress(addr, port), 10_000)
                }
            } else {
                LogUtil.i(TAG, "[CellularNet] CONNECT using default network for $host:$port (${if (privateHost) "private host" else "no cellular network"})")
                Socket().apply {
                    connect(InetSocketAddress(host, port), 10_000)
                }
            }
        } catch (e: Exception) {
            LogUtil.w(TAG, "[CellularNet] CONNECT failed to $host:$port: ${e.message}")
            val body = "HTTP/1.1 502 Bad Gateway\r\n\r\n"
            clientOut.write(body.toByteArray())
            clientOut.flush()
            return
        }

        // The 200 is sent only after the remote connect has succeeded. From here on, client bytes
        // are relayed as they are, with no parsing.
        clientOut.write("HTTP/1.1 200 Connection Established\r\n\r\n".toByteArray())
        clientOut.flush()
        remoteSocket.soTimeout = 30_000

        val remoteIn = remoteSocket.getInputStream()
        val remoteOut = remoteSocket.getOutputStream()
        // The remote-to-client direction runs on its own thread while this thread copies
        // client-to-remote. When the client side ends, both sockets are closed, which also ends
        // the other direction's blocking read. Both directions share the time of the tunnel's last
        // data, so one side idle while the other still moves data does not end the tunnel.
        val lastDataAt = AtomicLong(System.nanoTime())
        val relayThread = Thread {
            relay(remoteIn, clientOut, "remote->client", lastDataAt)
        }.apply {
            isDaemon = true
            name = "CellularProxy-Relay"
            start()
        }

        try {
            relay(clientIn, remoteOut, "client->remote", lastDataAt)
        } finally {
            try {
                // The join waits at most 1 s. Closing both sockets afterwards also ends the relay
                // thread's read if it is still blocked.
                relayThread.join(1_000)
            } catch (_: Exception) {
            }
            closeQuietly(remoteSocket)
            closeQuietly(clientSocket)
        }
    }

    private fun handleHttp(
        requestLine: String,
        clientIn: InputStream,
        clientOut: OutputStream,
        clientSocket: Socket,
        cellularNetworkProvider: () -> Network?,
    ) {
        val headers = mutableListOf<String>()
        // Headers are read up to the blank line and kept for forwarding. For "Host:
        // cam.local:8080" the host is cam.local and the port 8080; a later Host header overrides
        // an earlier one, and a bad Content-Length counts as 0.
        var host = ""
        var port = 80
        var contentLength = 0

        while (true) {
            val line = readLine(clientIn)
            if (line.isNullOrEmpty()) break
            headers.add(line)

            val lower = line.lowercase()
            if (lower.startsWith("content-length:")) {
                contentLength = lower.substringAfter(":").trim().toIntOrNull() ?: 0
            }
            if (lower.startsWith("host:")) {
                val hostVal = line.substringAfter(":").trim()
                val split = hostVal.split(":")
                host = split[0]
                port = if (split.size > 1) split[1].toIntOrNull() ?: 80 else 80
            }
        }

        if (host.isEmpty()) {
            val url = requestLine.split(" ").getOrNull(1) ?: ""
            val uri = try { URI(url) } catch (_: Exception) { null }
            host = uri?.host ?: ""
            port = try { uri?.port?.takeIf { it > 0 } ?: 80 } catch (_: Exception) { 80 }
        }

        if (host.isEmpty()) {
            clientOut.write("HTTP/1.1 400 Bad Request\r\n\r\n".toByteArray())
            clientOut.flush()
            return
        }

        val privateHost = isPrivateHost(host)
        val cellularNetwork = if (privateHost) null else cellularNetworkProvider()
        val useCellular = cellularNetwork != null
        LogUtil.i(TAG, "[CellularNet] HTTP $host:$port privateHost=$privateHost, cellularNetwork=${cellularNetwork?.toString() ?: "null"}")

        val remoteSocket = try {
            if (useCellular) {
                LogUtil.i(TAG, "[CellularNet] HTTP DNS resolving $host via cellular...")
                val addr = cellularNetwork!!.getAllByName(host).firstOrNull()
                    ?: throw IOException("DNS lookup failed for $host via cellular")
                LogUtil.i(TAG, "[CellularNet] HTTP DNS resolved $host -> ${addr.hostAddress}")
                cellularNetwork.socketFactory.createSocket().apply {
                    connect(InetSocketAddress(addr, port), 10_000)
                }
            } else {
                LogUtil.i(TAG, "[CellularNet] HTTP using default network for $host:$port (${if (privateHost) "private host" else "no cellular network"})")
                Socket().apply {
                    connect(InetSocketAddress(host, port), 10_000)
                }
            }
        } catch (e: Exception) {
            LogUtil.w(TAG, "[CellularNet] HTTP connect failed to $host:$port: ${e.message}")
            clientOut.write("HTTP/1.1 502 Bad Gateway\r\n\r\n".toByteArray())
            clientOut.flush()
            return
        }
        remoteSocket.soTimeout = 30_000

        val remoteOut = remoteSocket.getOutputStream()
        val remoteIn = remoteSocket.getInputStream()
        // Connection, Proxy-Connection and Proxy-Authorization are dropped, and Connection: close
        // is added, so the server ends its response by closing the socket, which is what ends the
        // relay below.
        remoteOut.write("${toOriginFormRequestLine(requestLine)}\r\n".toByteArray())
        headers.forEach { header ->
            val normalized = header.lowercase()
            if (normalized.startsWith("connection:") ||
                normalized.startsWith("proxy-connection:") ||
                normalized.startsWith("proxy-authorization:")
            ) {
                return@forEach
            }
            remoteOut.write("$header\r\n".toByteArray())
        }
        remoteOut.write("Connection: close\r\n".toByteArray())
        remoteOut.write("\r\n".toByteArray())

        // The body is copied only up to Content-Length, and stops early if the client reaches end
        // of stream.
        if (contentLength > 0) {
            var remaining = contentLength
            val buffer = ByteArray(BUFFER_SIZE)
            while (remaining > 0) {
                val read = clientIn.read(buffer, 0, minOf(buffer.size, remaining))
                if (read <= 0) break
                remoteOut.write(buffer, 0, read)
                remaining -= read
            }
        }
        remoteOut.flush()
        // With no shared timestamp, the response ends on end of stream, on an error, or after 30 s
        // without data. The client socket is then closed by handleClient's finally block.
        relay(remoteIn, clientOut, "http-response")
        try {
            remoteSocket.close()
        } catch (_: Exception) {
        }
    }

    private fun isPrivateHost(host: String): Boolean = NetAddressUtil.isPrivateHost(host)

    /**
     * Returns early when fewer than 96 workers are active and nothing is queued, and logs at most
     * once every 10 s. topHosts lists the three largest counts, for example "a.com=5,b.com=2".
     */
    private fun logIfNearCapacity(pool: ThreadPoolExecutor, context: Context) {
        val active = pool.activeCount
        val queued = pool.queue.size
        if (active < NEAR_CAPACITY_THRESHOLD && queued == 0) {
            return
        }
        val nowMs = SystemClock.elapsedRealtime()
        if (nowMs - lastCapacityLogAtMs < CAPACITY_LOG_INTERVAL_MS) {
            return
        }
        lastCapacityLogAtMs = nowMs
        val topHosts = inFlightByHost.entries
            .sortedByDescending { it.value }
            .take(3)
            .joinToString(",") { "${it.key}=${it.value}" }
        val hotspotBound = QWificonnector.getInstance(context).wifiNetwork != null
        LogUtil.w(
            TAG,
            "[CellularNet] proxy near capacity: active=$active, pool=${pool.poolSize}, queued=$queued, " +
                "max=$MAX_WORKER_THREADS, maxQueueWaitMs=${maxQueueWaitMs.getAndSet(0L)}, " +
                "hotspot=$hotspotBound, topHosts=$topHosts",
        )
    }

    /**
     * Reads one byte at a time, so nothing past the newline is consumed and the following bytes
     * stay in the stream for the relay. Each byte becomes one char with no UTF-8 decoding. The
     * result drops the newline and any trailing carriage returns, and read errors count as end of
     * stream; null is returned only when end of stream comes before any byte.
     */
    private fun readLine(input: InputStream): String? {
        val sb = StringBuilder()
        while (true) {
            val c = try { input.read() } catch (e: Exception) { -1 }
            if (c == -1) return if (sb.isEmpty()) null else sb.toString()
            if (c == '\n'.code) return sb.toString().trimEnd('\r')
            sb.append(c.toChar())
        }
    }

    private fun relay(
        input: InputStream,
        output: OutputStream,
        tag: String,
        lastDataAt: AtomicLong? = null,
    ) {
        val buffer = ByteArray(BUFFER_SIZE)
        try {
            var read: Int
            // Flushing each chunk keeps interactive traffic moving. The loop ends on end of
            // stream, and errors end it silently. So does the 30 s read timeout, unless the
            // tunnel moved data in the other direction within those 30 s.
            while (true) {
                read = try {
                    input.read(buffer)
                } catch (e: SocketTimeoutException) {
                    // nanoTime is monotonic, so clock changes do not affect this check. Example:
                    // if the other direction moved data 10 s ago the read is retried, and at 31 s
                    // the timeout is rethrown.
                    if (lastDataAt != null && System.nanoTime() - lastDataAt.get() < TimeUnit.SECONDS.toNanos(30)) continue
                    throw e
                }
                if (read <= 0) break
                lastDataAt?.set(System.nanoTime())
                output.write(buffer, 0, read)
                output.flush()
            }
        } catch (_: Exception) {
            // Ignore relay termination errors after tunnel peers drop connection.
        }
        // A direction that has ended keeps the other one open no longer than its own read timeout.
        lastDataAt?.set(System.nanoTime() - TimeUnit.SECONDS.toNanos(30))
    }

    private fun statsHostOf(method: String, target: String): String {
        val normalized = if (method == "CONNECT") {
            target
        } else {
            target.substringAfter("://", target)
        }
        val host = normalized.substringBefore('/').substringBefore('?').substringBeforeLast(':')
        return host.ifEmpty { "?" }
    }

    private fun toOriginFormRequestLine(requestLine: String): String {
        val parts = requestLine.split(" ")
        if (parts.size < 3) return requestLine

        val method = parts[0]
        val target = parts[1]
        if (!target.startsWith("http://", ignoreCase = true) &&
            !target.startsWith("https://", ignoreCase = true)
        ) {
            return requestLine
        }

        return try {
            val uri = URI(target)
            val path = uri.rawPath.orEmpty().ifEmpty { "/" }
            val query = uri.rawQuery.orEmpty()
            val normalizedTarget = if (query.isEmpty()) path else "$path?$query"
            "$method $normalizedTarget ${parts.subList(2, parts.size).joinToString(" ")}"
        } catch (e: Exception) {
            LogUtil.w(TAG, "[CellularNet] rewrite request line failed: ${e.message}")
            requestLine
        }
    }

    private fun closeQuietly(socket: Socket?) {
        try {
            socket?.close()
        } catch (_: Exception) {
        }
    }

    /**
     * socket is public so that stop can close the sockets of tasks that were queued but never
     * started. run records the queue wait into maxQueueWaitMs before handling the client.
     */
    inner class ClientTask(
        val socket: Socket,
        private val acceptedAtMs: Long,
        private val context: Context,
    ) : Runnable {
        override fun run() {
            val queuedWaitMs = SystemClock.elapsedRealtime() - acceptedAtMs
            maxQueueWaitMs.accumulateAndGet(queuedWaitMs) { prev, cur -> max(prev, cur) }
            try {
                handleClient(socket, context)
            } catch (t: Throwable) {
                LogUtil.e(TAG, "[CellularNet] client task error: ${t.message}")
                closeQuietly(socket)
            }
        }
    }

    /**
     * offer returns false when no worker is idle and the pool is below its maximum, so the
     * executor starts a new thread instead of queuing. Example: with a pool of 10 and 10 active,
     * false means a new thread starts; with 8 of 10 active the task is queued for an idle thread;
     * with a pool of 128 it is queued until the 256 limit.
     */
    class WorkerQueue(capacity: Int) : LinkedBlockingQueue<Runnable>(capacity) {
        @Volatile
        var pool: ThreadPoolExecutor? = null

        override fun offer(runnable: Runnable): Boolean {
            val threadPool = pool ?: return super.offer(runnable)
            return when {
                threadPool.activeCount < threadPool.poolSize -> super.offer(runnable)
                threadPool.poolSize < threadPool.maximumPoolSize -> false
                else -> super.offer(runnable)
            }
        }
    }
}
