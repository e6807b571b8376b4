/*
 * Reports whether any of a set of runtime conditions holds: a debugger is attached, the build is
 * debuggable, the signing digest is unexpected, instrumentation files or classes are found, listed
 * packages are installed, or JVM proxy properties are set. checkThreat is the entry point; it runs
 * the private checks in a fixed order and treats any exception as no threat. killApp ends the
 * process but is a separate call, so callers decide whether to act on the result. Signature
 * digests are built once and kept in a_2.a for later calls.
 */
package com.selredex.app.security

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import android.os.Process
import k3.a_2
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.InputStreamReader
import java.util.Locale

object AppSecurity {

    /**
     * Matching is an exact string test after the computed digest is uppercased, so an entry only
     * matches a digest written in this same colon-separated form.
     */
    private val ALLOWED_SHA256: Set<String> = setOf(
        "3D:03:31:5B:BD:57:75:87:CE:26:07:57:C5:54:03:1F:DB:C5:9E:EC:FE:D8:35:15:2E:8A:A0:20:8C:91:CC:53",
        "9A:C3:A3:0D:2B:B2:83:15:94:BE:7A:07:E9:10:F3:B1:E1:ED:C4:55:85:69:92:14:A4:E9:D8:6C:AF:47:75:4C",
        "2C:55:56:F3:30:8B:C3:C1:34:56:69:6E:79:5E:79:10:E1:2B:A9:3D:FD:4B:CE:75:2D:8A:EF:9A:7B:D0:17:EC",
        "38:2B:44:51:55:F0:DF:FB:9C:66:49:DC:3C:68:3A:21:A6:62:A1:3E:64:F5:58:FA:A3:0C:D2:80:06:FB:7D:A1",
    )

    /**
     * Returns a constant true, so checkThreat always goes on to run its checks.
     */
    @JvmStatic
    fun isReleaseProtected(): Boolean = true

    /**
     * Each name is looked up in hasSuspiciousPackage; any one that resolves counts as a threat.
     */
    private val SUSPICIOUS_PACKAGES = arrayOf(
        "de.robv.android.xposed.installer", "com.saurik.substrate",
        "de.robv.android.xposed", "com.topjohnwu.magisk"
    )

    /**
     * Only the existence of these paths is tested; their contents are never read.
     */
    private val FRIDA_FILES = arrayOf(
        "/data/local/tmp/frida-server",
        "/data/local/tmp/re.frida.server",
        "/sdcard/frida-server"
    )

    @JvmStatic
    fun checkThreat(context: Context): Boolean {
        if (!isReleaseProtected()) return false
        // If a check throws before any check has returned true, the whole result becomes false
        // rather than an error.
        return runCatching {
            // The || chain stops at the first true, so the file reads and package lookups further
            // right run only when the earlier checks pass; the signature check is negated because
            // it reports validity.
            isDebuggerAttached() || isDebuggableFlag(context) || !isSignatureValid(context) ||
                    hasFridaArtifact() || hasXposed() || hasSuspiciousPackage(context) || isProxyEnabled()
        }.getOrDefault(false)
    }


    /**
     * 代理检测
     * @return Boolean
     */
    private fun isProxyEnabled(): Boolean {
        // Each key falls back from http to https on its own, so an http host paired with only an
        // https port still counts as a proxy.
        val host = System.getProperty("http.proxyHost") ?: System.getProperty("https.proxyHost")
        val port = System.getProperty("http.proxyPort") ?: System.getProperty("https.proxyPort")
        // Both values must be non-blank; a host without a port yields false.
        return !host.isNullOrBlank() && !port.isNullOrBlank()
    }

    /**
     * 数据签名规则 有预设的
     * @param context Context
     * @return Boolean
     */
    private fun isSignatureValid(context: Context): Boolean {
        val packageName = context.packageName
        val hashKey = "SHA256"
        if (packageName == null) {
            return false
        }
        // Digests are computed from the package signatures only when a_2.a has nothing under this
        // key, and the list is then stored there for reuse.
        val signatures = a_2.a[hashKey]
            ?: arrayListOf<String>().also { hashes ->
                val packageInfo: PackageInfo
                // If getPackageInfo throws, the empty list is still stored, so this call and every
                // later one return false without retrying.
                try {
                    packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                    for (signature in packageInfo.signatures) {
                        hashes.add(a_2.a(signature, hashKey))
                    }
                } catch (exception: Exception) {
                    exception.toString()
                }
                a_2.a[hashKey] = hashes
            }
        // An empty list counts as invalid, which makes checkThreat report a threat.
        if (signatures.isEmpty()) return false
        // One allowed digest is enough; for example, with two signatures the check passes if
        // either one matches.
        return signatures.any { ALLOWED_SHA256.contains(it.uppercase(Locale.US)) }
    }

    /**
     * 记录是否存在的app
     * @param context Context
     * @return Boolean
     */
    private fun hasSuspiciousPackage(context: Context): Boolean {
        val packageManager = context.packageManager
        for (packageName in SUSPICIOUS_PACKAGES) {
            try {
                // API 33 and above use the PackageInfoFlags overload, and older versions use the
                // int-flags overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getPackageInfo(
                        packageName, PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    packageManager.getPackageInfo(packageName, 0)
                }
                // Reaching this line means the lookup resolved; NameNotFoundException for an
                // absent package is caught below, and the loop moves on.
                return true
            } catch (e: Throwable) {
                // Ignore
            }
        }
        return false
    }

    /**
     * 检测模块
     * @return Boolean
     */
    private fun hasXposed(): Boolean {
        // Either class being loadable through this class's loader counts as a positive.
        return try {
            Class.forName("de.robv.android.xposed.XposedBridge")
            true
        } catch (e: Throwable) {
            try {
                Class.forName("de.robv.android.xposed.XposedHelpers")
                true
            } catch (e2: Throwable) {
                false
            }
        }
    }

    /**
     * 判断去到的信息是否存在
     * @return Boolean
     */
    private fun hasFridaArtifact(): Boolean {
        for (path in FRIDA_FILES) {
            if (File(path).exists()) return true
        }
        return runCatching {
            val f = File("/proc/self/maps")
            // Because runCatching is inline, this return leaves hasFridaArtifact itself, so an
            // unreadable maps file gives false.
            if (!f.canRead()) return false
            // This is a plain substring test on each lowercased line, so any mapped path
            // containing one of the words matches, and the scan stops at the first hit.
            f.useLines { lines ->
                lines.any { line ->
                    val l = line.lowercase(Locale.US)
                    l.contains("frida") || l.contains("gadget") || l.contains("xposed")
                }
            }
        }.getOrDefault(false)
    }

    /**
     * 判断是否第三方调试者
     * @return Boolean
     */
    private fun isDebuggerAttached(): Boolean {
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) return true
        return runCatching {
            // Falls back to the kernel TracerPid field: a missing or unparsable value becomes 0
            // and gives false, while "TracerPid:\t1234" gives 1234 and so true.
            BufferedReader(FileReader("/proc/self/status")).use { br ->
                val pid = br.lineSequence().firstOrNull { it.startsWith("TracerPid:") }
                    ?.split(":", limit = 2)?.get(1)?.trim()?.toIntOrNull() ?: 0
                pid > 0
            }
        }.getOrDefault(false)
    }


    /**
     * 基于配置判断是否是debuggable
     * @param context Context
     * @return Boolean
     */
    private fun isDebuggableFlag(context: Context): Boolean {
        // This tests the FLAG_DEBUGGABLE bit, which is set from the manifest's android:debuggable.
        return (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    @JvmStatic
    fun killApp() {
        runCatching {
            Process.killProcess(Process.myPid())
        }
        // Runs only if the process is still alive after killProcess returns.
        System.exit(0)
    }
}
