/*
 * Tracks login state through SP and sends the user to LoginActivity when that state is missing or
 * rejected. A non-empty SP.mToken counts as logged in. handle401Error can optionally blank the
 * token and user id first; both it and checkAndNavigateToLogin launch the login screen through
 * navigateToLogin without clearing the back stack.
 */
package com.fentalix.generation.utils

import android.content.Context
import android.content.Intent
import android.util.Log

import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.view.SP

/**
 * 登录状态处理工具类
 */
object LoginHelper {

    private const val TAG = "LoginHelper"

    /**
     * 处理401未登录错误，自动跳转到登录页面
     * @param context 上下文
     * @param clearToken 是否清除本地token
     */
    fun handle401Error(context: Context, clearToken: Boolean = true) {
        Log.w(TAG, "处理401错误：用户未登录或token过期")
        
        // 清除本地token
        if (clearToken) {
            Log.d(TAG, "清除本地token")
            // Blanking mToken is exactly what isUserLoggedIn reads as logged out.
            SP.mToken = ""
            SP.mUserId = ""
        }
        
        // 跳转到登录页面
        navigateToLogin(context, false)
    }
    
    /**
     * 跳转到登录页面
     * @param context 上下文
     * @param clearTask 是否清空任务栈
     */
    fun navigateToLogin(context: Context, clearTask: Boolean = false) {
        Log.d(TAG, "跳转到登录页面")
        
        val intent = Intent(context, LoginActivity::class.java)
        // NEW_TASK is set in both branches because context need not be an Activity. CLEAR_TASK
        // additionally drops existing activities so Back cannot return to them.
        if (clearTask) {
            // 清空任务栈
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        } else {
            // 正常启动登录页面
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        
        context.startActivity(intent)
    }
    
    /**
     * 检查用户是否已登录
     * @return true-已登录，false-未登录
     */
    fun isUserLoggedIn(): Boolean {
        // Both null and "" count as not logged in.
        val hasToken = !SP.mToken.isNullOrEmpty()
        Log.d(TAG, "检查登录状态: ${if (hasToken) "已登录" else "未登录"}")
        return hasToken
    }
    
    /**
     * 检查登录状态，如果未登录则跳转到登录页面
     * @param context 上下文
     * @return true-已登录，false-未登录（已跳转）
     */
    fun checkAndNavigateToLogin(context: Context): Boolean {
        // A false result means the login screen has already been started.
        return if (isUserLoggedIn()) {
            true
        } else {
            Log.w(TAG, "用户未登录，跳转到登录页面")
            navigateToLogin(context, false)
            false
        }
    }
    
    /**
     * 获取当前token
     * @return 当前token，如果为空返回空字符串
     */
    fun getCurrentToken(): String {
        // A null token becomes "", so callers never get null.
        return SP.mToken ?: ""
    }
    
    /**
     * 获取当前用户ID
     * @return 当前用户ID，如果为空返回空字符串
     */
    fun getCurrentUserId(): String {
        return SP.mUserId ?: ""
    }
}
