/*
 * Builds an offline list of hot topic keywords for the home AI page from hard-coded month tables,
 * with no network request. currentTopics reads the device's current month and joins this month's
 * popular and seasonal lists with the next month's. It then drops duplicates, keeping each first
 * occurrence, and cuts the result to the limit, so the current month's topics come first.
 */
package com.fentalix.lly_ppt.http.ui.ai

import java.util.Calendar

/**
 * Home AI 页「热门主题」关键词池（离线内置，不请求接口）。
 * 按自然月取当月与次月两套主题池合并，去重后取前 [limit] 个展示。
 */
object HomeAiHotTopics {

    fun currentTopics(limit: Int = 12): List<String> {
        val cal = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so adding 1 makes January equal to 1, matching the when
        // branches below.
        val month = cal.get(Calendar.MONTH) + 1
        // December wraps to January, so the next-month pool never asks for month 13.
        val nextMonth = if (month == 12) 1 else month + 1
        // For June, the 9 popular and 7 seasonal entries give 16 distinct topics, so with the
        // default limit of 12 no July topic is shown.
        return buildList {
            addAll(monthlyTopics(month))
            addAll(monthlyTopics(nextMonth))
        }.distinct().take(limit)
    }

    /**
     * Popular topics come before seasonal ones, and that order decides which survive the cut in
     * currentTopics.
     */
    private fun monthlyTopics(month: Int): List<String> =
        popularByMonth(month) + seasonalByMonth(month)

    private fun popularByMonth(month: Int): List<String> = when (month) {
        1 -> listOf("开学第一课", "主题班会", "安全教育", "家长会", "幼儿园", "说课", "自我介绍", "公开课")
        2 -> listOf("开学第一课", "安全教育", "主题班会", "家长会", "自我介绍", "幼儿园", "说课", "公开课")
        3 -> listOf("开学第一课", "主题班会", "安全教育", "家长会", "读书", "自我介绍", "班干部竞选", "说课", "幼儿园")
        4 -> listOf("说课", "安全教育", "读书", "幼儿园", "主题班会", "自我介绍", "家长会", "公开课", "心理健康")
        5 -> listOf("主题班会", "说课", "家长会", "儿童节", "幼儿园", "公开课", "心理健康", "校园欺凌", "安全教育")
        6 -> listOf("端午", "幼儿园", "主题班会", "说课", "家长会", "防溺水", "儿童节", "安全教育", "公开课")
        7 -> listOf("安全教育", "读书", "开学第一课", "自我介绍", "暑假生活", "主题班会", "防溺水", "中秋", "说课", "幼儿园")
        8 -> listOf("自我介绍", "国庆", "心理健康", "中秋", "安全教育", "读书", "家长会", "主题班会", "开学第一课", "幼儿园", "说课", "公开课")
        9 -> listOf("开学第一课", "主题班会", "说课", "安全教育", "幼儿园", "家长会", "读书", "自我介绍", "公开课", "心理健康")
        10 -> listOf("国庆", "主题班会", "说课", "幼儿园", "家长会", "安全教育", "公开课", "心理健康")
        11 -> listOf("主题班会", "说课", "幼儿园", "家长会", "心理健康", "安全教育", "公开课", "读书")
        12 -> listOf("主题班会", "说课", "幼儿园", "家长会", "公开课", "安全教育", "期末总结", "教学总结")
        else -> listOf("主题班会", "说课", "安全教育", "家长会")
    }

    private fun seasonalByMonth(month: Int): List<String> = when (month) {
        1 -> listOf("元旦", "腊八", "小寒", "大寒", "春节", "寒假生活", "期末总结", "评优评先")
        2 -> listOf("春节", "元宵", "龙抬头", "文明礼仪", "班干部竞选", "心理健康")
        3 -> listOf("植树节", "妇女节", "春分", "清明", "文明礼仪", "公开课", "消费者权益", "读书")
        4 -> listOf("清明", "地球日", "读书日", "劳动教育", "春游", "校园欺凌", "心理健康", "公开课")
        5 -> listOf("劳动节", "青年节", "母亲节", "护士节", "毕业季", "读书", "公开课")
        6 -> listOf("父亲节", "环境日", "高考加油", "期末总结", "暑假安全", "毕业季", "教学总结")
        7 -> listOf("暑假安全", "心理健康", "公开课", "读书", "文明礼仪", "防溺水")
        8 -> listOf("七夕", "教师节", "文明礼仪", "班干部竞选", "防溺水", "交通安全", "自我介绍")
        9 -> listOf("教师节", "秋分", "中秋", "国庆", "文明礼仪", "交通安全", "班干部竞选", "安全教育")
        10 -> listOf("重阳", "敬老", "万圣夜", "消防安全", "寒露", "霜降", "主题班会", "心理健康")
        11 -> listOf("消防安全", "感恩节", "立冬", "期中总结", "记者节", "校园欺凌", "文明礼仪", "公开课")
        12 -> listOf("冬至", "圣诞", "元旦", "寒假安全", "评优评先", "期末总结", "教学总结")
        else -> emptyList()
    }
}
