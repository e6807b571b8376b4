package com.selredex.app.fragment.ppt.coureseware

/**
 * EventBus event posted when the grade or subject filter changes.
 */
data class KJEvent(val gradeType: Int, val subjectType: Int)
