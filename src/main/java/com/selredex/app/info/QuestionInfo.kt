package com.selredex.app.info

/**
 * A help question: its title and the page that answers it.
 */
data class QuestionInfo(
    var title: String? = null,
    var url: String? = null,
)
