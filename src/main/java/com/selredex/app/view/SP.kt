/*
 * Keeps app settings, login and membership state and cached server data in one private
 * SharedPreferences file named "yp_ppt", exposed as properties of a singleton. init must run with
 * a Context before any property or function is used, because every accessor goes through the
 * lateinit pref. Each getter reads the stored value or returns a fixed default. Each setter opens
 * an editor and calls apply, so the next read sees the new value at once while the disk write
 * finishes in the background. Object-valued entries are stored as Gson JSON strings and parsed
 * again on each read.
 */
package com.selredex.app.view

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.selredex.app.data.ConfigResult
import com.selredex.app.info.PptTypeInfo
import com.selredex.app.info.UserInfo

object SP {

    private const val KEY_FIRST_DOWNLOAD = "first_download"

 
    private const val KEY_SINGLE_LIST_DATELESS = "single_list_dateless"

    
    private const val KEY_SINGLE_LIST_PLANED = "single_list_planed"

    private const val KEY_AUTHORIZED = "authorized"

    private const val KEY_DATELESS_STYLE = "dateless_style"
    private const val KEY_PLANED_STYLE = "planed_style"

   
    private const val KEY_USER_INFO = "user_info"

    private const val KEY_USER_ID = "userId"

    private const val KEY_USER_PURCHASED = "UserPurchasedList"
    private const val KEY_MEMBER_ID = "memberId"
    private const val KEY_VIP_CODE = "vipCode"
    private const val KEY_VOICE_MUSIC = "voice_music"
    private const val KEY_VOICE_KEY = "voice_key"
    private const val KEY_VOICE_TOAST = "voice_toast"
    private const val KEY_WX_CODE = "wx_code"

    private const val KEY_SYN_TIME = "KEY_SYN_TIME"

    private const val KEY_CATEGORY_ID_DATE = "category_id_date"
    private const val KEY_CATEGORY_ID_PLAN = "category_id_plan"
    private const val KEY_HIDE_FINISHED_PLAN = "hide_finished_plan"
    private const val KEY_HIDE_FINISHED_DATE = "hide_finished_date"
    private const val KEY_INDEX_OF_HOME_PAGE = "index_of_home_page"
    /**
     * Prefix for per-day keys; setCheckedStatistics and isCheckedStatistics append the day value
     * to it.
     */
    private const val KEY_PREFIX_CHECKED_STATISTICS = "prefix_checked_statistics_"

    private const val KEY_TYPE_LIST_INFO = "type_list"

    private const val KEY_TOKEN = "token"
    private const val KEY_CONFIG_RESULT = "config_result"
    private const val KEY_AI_PPT_TOKEN = "ai_ppt_token"

    private const val KEY_MEMBER_NUMBER = "user_memberNumber"

    private const val KEY_AI_PPT_FREE_NUMBER = "ai_ppt_free_number"
    private const val KEY_AI_MEMBER_USED_COUNT = "ai_member_used_count"

    private const val KEY_IS_MEMBER = "isMember"

    private const val KEY_LOGIN_PHONE = "login_phone"

    private const val KEY_BOUND_PHONE = "bound_phone"

    private const val KEY_PREFIX_USER_DRESS_UP = "prefix_user_dress_up_"


    private const val KEY_FIRST_USE_DATE = "key_first_use_date"

    private const val KEY_MEMBER_TIME = "key_member_time"
    private const val KEY_MEMBER_STRING_TIME = "key_member_time_string"

    private const val KEY_MEMBER_NAME_TYPE = "key_member_name_type"


  private const val KEY_TIME_STYLE_TODOBEAN = "time_style_todo_bean"

    /**
     * Unlike the other keys this one is public, so code outside the object can refer to it.
     */
    const val KEY_TIME_TODOBEAN = "time_todo_bean"
    private const val KEY_BIG_WIDGET_BEAN = "big_widget_bean"
    private const val KEY_MID_WIDGET_BEAN = "mid_widget_bean"
    private const val KEY_SMALL_WIDGET_BEAN = "small_widget_bean"
    private const val KEY_BIG_TWO_WIDGET_BEAN = "big_two_widget_bean"
    private const val KEY_MID_WEEK_WIDGET_BEAN = "mid_week_widget_bean"
    private  const val KEY_SMALL_TWO_WIDGET_BEAN = "small_widget_two_bean"


    /**
     * One Gson instance serialises and parses every JSON-backed property below.
     */
    private val mGson = Gson()
    private lateinit var pref: SharedPreferences

    /**
     * Until this runs, any access to pref throws UninitializedPropertyAccessException. Calling it
     * again just points pref at the same named file.
     */
    fun init(context: Context) {
        pref = context.getSharedPreferences("yp_ppt", Context.MODE_PRIVATE)
    }

    var mFirstDownload: Boolean
        get() = pref.getBoolean(KEY_FIRST_DOWNLOAD, false)
        set(value) = pref.edit().putBoolean(KEY_FIRST_DOWNLOAD, value).apply()

    var isSingleListDatelessLoaded: Boolean
        get() = pref.getBoolean(KEY_SINGLE_LIST_DATELESS, false)
        set(value) = pref.edit().putBoolean(KEY_SINGLE_LIST_DATELESS, value).apply()

    var isSingleListPlanedLoaded: Boolean
        get() = pref.getBoolean(KEY_SINGLE_LIST_PLANED, false)
        set(value) = pref.edit().putBoolean(KEY_SINGLE_LIST_PLANED, value).apply()

    var isAuthorized: Boolean
        get() = pref.getBoolean(KEY_AUTHORIZED, false)
        set(value) = pref.edit().putBoolean(KEY_AUTHORIZED, value).apply()

    var mDateCategoryId: String?
        get() = pref.getString(KEY_CATEGORY_ID_DATE, null)
        set(value) = pref.edit().putString(KEY_CATEGORY_ID_DATE, value).apply()

    var mPlanCategoryId: String?
        get() = pref.getString(KEY_CATEGORY_ID_PLAN, null)
        set(value) = pref.edit().putString(KEY_CATEGORY_ID_PLAN, value).apply()

    var isHideFinishedPlan: Boolean
        get() = pref.getBoolean(KEY_HIDE_FINISHED_PLAN, false)
        set(value) = pref.edit().putBoolean(KEY_HIDE_FINISHED_PLAN, value).apply()

    var isHideFinishedDate: Boolean
        get() = pref.getBoolean(KEY_HIDE_FINISHED_DATE, false)
        set(value) = pref.edit().putBoolean(KEY_HIDE_FINISHED_DATE, value).apply()

    var mIndexOfHomePage: Int
        get() = pref.getInt(KEY_INDEX_OF_HOME_PAGE, 0)
        set(value) = pref.edit().putInt(KEY_INDEX_OF_HOME_PAGE, value).apply()

    /**
     * Reads 4 until a style has been saved; mPlanedStyle below uses the same default.
     */
    var mDatelessStyle: Int
        get() = pref.getInt(KEY_DATELESS_STYLE, 4)
        set(value) = pref.edit().putInt(KEY_DATELESS_STYLE, value).apply()

    var mPlanedStyle: Int
        get() = pref.getInt(KEY_PLANED_STYLE, 4)
        set(value) = pref.edit().putInt(KEY_PLANED_STYLE, value).apply()

    /**
     * Every read parses the stored JSON into a new UserInfo, so changing the returned object saves
     * nothing until it is assigned back. Assigning null passes null to putString, which
     * SharedPreferences treats as removing the key, so the next read returns null.
     */
    var mUserInfo: UserInfo?
        get() = pref.getString(KEY_USER_INFO, null)?.let { mGson.fromJson(it, UserInfo::class.java) }
        set(value) {
            pref.edit().putString(KEY_USER_INFO, value?.let { mGson.toJson(it) }).apply()
        }

    /**
     * Reads 0 when no sync time has been stored.
     */
    var synTime: Long
        get() = pref.getLong(KEY_SYN_TIME, 0L)
        set(value) = pref.edit().putLong(KEY_SYN_TIME, value).apply()

    /**
     * Same JSON round trip as mUserInfo: each read parses a new PptTypeInfo, and setting null
     * removes the key.
     */
    var mTypeList: PptTypeInfo?
        get() = pref.getString(KEY_TYPE_LIST_INFO, null)?.let { mGson.fromJson(it, PptTypeInfo::class.java) }
        set(value) {
            pref.edit().putString(KEY_TYPE_LIST_INFO, value?.let { mGson.toJson(it) }).apply()
        }

    var mToken: String?
        get() = pref.getString(KEY_TOKEN, null)
        set(value) = pref.edit().putString(KEY_TOKEN, value).apply()

    var memberNumber: Int
        get() = pref.getInt(KEY_MEMBER_NUMBER, 0)
        set(value) = pref.edit().putInt(KEY_MEMBER_NUMBER, value).apply()

    var aiMemberUsedCount: Int
        get() = pref.getInt(KEY_AI_MEMBER_USED_COUNT, 0)
        set(value) = pref.edit().putInt(KEY_AI_MEMBER_USED_COUNT, value).apply()

    var mMember: Boolean
        get() = pref.getBoolean(KEY_IS_MEMBER, false)
        set(value) = pref.edit().putBoolean(KEY_IS_MEMBER, value).apply()

    var mLoginPhone: String?
        get() = pref.getString(KEY_LOGIN_PHONE, null)
        set(value) = pref.edit().putString(KEY_LOGIN_PHONE, value).apply()

    var mBoundPhone: String?
        get() = pref.getString(KEY_BOUND_PHONE, null)
        set(value) = pref.edit().putString(KEY_BOUND_PHONE, value).apply()

    /**
     * Reads "-1" when the key is absent, and setting null removes the key. So after mMemberId =
     * null, the next read returns "-1", not null. mVipCode behaves the same way.
     */
    var mMemberId: String?
        get() = pref.getString(KEY_MEMBER_ID, "-1")
        set(value) = pref.edit().putString(KEY_MEMBER_ID, value).apply()

    var mVipCode: String?
        get() = pref.getString(KEY_VIP_CODE, "-1")
        set(value) = pref.edit().putString(KEY_VIP_CODE, value).apply()

    /**
     * Absent keys read as an empty string here and in mUserPurchasedList and mWXcode. A null write
     * removes the key, so the next read gives "" rather than null.
     */
    var mUserId: String?
        get() = pref.getString(KEY_USER_ID, "")
        set(value) = pref.edit().putString(KEY_USER_ID, value).apply()

    var mUserPurchasedList: String?
        get() = pref.getString(KEY_USER_PURCHASED, "")
        set(value) = pref.edit().putString(KEY_USER_PURCHASED, value).apply()

    var mWXcode: String?
        get() = pref.getString(KEY_WX_CODE, "")
        set(value) = pref.edit().putString(KEY_WX_CODE, value).apply()

    /**
     * Each day value gets its own key. For example, 86400 writes
     * "prefix_checked_statistics_86400", so every distinct day adds a separate entry to the file.
     */
    fun setCheckedStatistics(timeInSecondsByDay: Long, isChecked: Boolean) {
        pref.edit().putBoolean(KEY_PREFIX_CHECKED_STATISTICS + timeInSecondsByDay, isChecked).apply()
    }

    /**
     * Returns false for any day that has never been set.
     */
    fun isCheckedStatistics(timeInSecondsByDay: Long): Boolean {
        return pref.getBoolean(KEY_PREFIX_CHECKED_STATISTICS + timeInSecondsByDay, false)
    }

    /**
     * These three voice toggles default to true, while the other Boolean flags in this object
     * default to false.
     */
    var isOpenVoiceMusic: Boolean
        get() = pref.getBoolean(KEY_VOICE_MUSIC, true)
        set(value) = pref.edit().putBoolean(KEY_VOICE_MUSIC, value).apply()

    var isOpenVoiceKey: Boolean
        get() = pref.getBoolean(KEY_VOICE_KEY, true)
        set(value) = pref.edit().putBoolean(KEY_VOICE_KEY, value).apply()

    var isOpenVoiceToast: Boolean
        get() = pref.getBoolean(KEY_VOICE_TOAST, true)
        set(value) = pref.edit().putBoolean(KEY_VOICE_TOAST, value).apply()

    /**
     * Uses the same key as mTypeList, so writing either one replaces what the other reads. The
     * value is Gson-encoded, so "abc" is stored as a quoted JSON string literal and decoded back
     * on read. The elvis branch runs only when value is null and passes null through, which
     * removes the key.
     */
    var mPptCategory: String?
        get() = pref.getString(KEY_TYPE_LIST_INFO, null)?.let {
            mGson.fromJson(it, String::class.java)
        }
        set(value) = pref.edit().putString(KEY_TYPE_LIST_INFO, value?.let { mGson.toJson(it) } ?: value)
            .apply()

    var mTokenAi: String?
        get() = pref.getString(KEY_AI_PPT_TOKEN, null)
        set(value) = pref.edit().putString(KEY_AI_PPT_TOKEN, value).apply()

    /**
     * Same JSON pattern as mUserInfo: each read parses a fresh ConfigResult, and setting null
     * removes the key.
     */
    var mConfigResult: ConfigResult?
        get() = pref.getString(KEY_CONFIG_RESULT, null)?.let { mGson.fromJson(it, ConfigResult::class.java) }
        set(value) {
            pref.edit().putString(KEY_CONFIG_RESULT, value?.let { mGson.toJson(it) }).apply()
        }

    /**
     * Reads 0 when nothing has been stored, as do memberNumber and aiMemberUsedCount.
     */
    var mElvoLiaFreeNumber: Int
        get() = pref.getInt(KEY_AI_PPT_FREE_NUMBER, 0)
        set(value) = pref.edit().putInt(KEY_AI_PPT_FREE_NUMBER, value).apply()

    /**
     * Reads null until set, unlike the member strings below, which read "" when absent.
     */
    var mFirstUseDate: String?
        get() = pref.getString(KEY_FIRST_USE_DATE, null)
        set(value) = pref.edit().putString(KEY_FIRST_USE_DATE, value).apply()

    var mMemberName: String?
        get() = pref.getString(KEY_MEMBER_NAME_TYPE, "")
        set(value) = pref.edit().putString(KEY_MEMBER_NAME_TYPE, value).apply()

    /**
     * mMemberTime and mMemberTimeStr are stored under separate keys, so writing one leaves the
     * other unchanged.
     */
    var mMemberTime: String?
        get() = pref.getString(KEY_MEMBER_TIME, "")
        set(value) = pref.edit().putString(KEY_MEMBER_TIME, value).apply()

    var mMemberTimeStr: String?
        get() = pref.getString(KEY_MEMBER_STRING_TIME, "")
        set(value) = pref.edit().putString(KEY_MEMBER_STRING_TIME, value).apply()
  }
