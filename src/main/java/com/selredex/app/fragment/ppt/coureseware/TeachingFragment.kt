package com.selredex.app.fragment.ppt.coureseware

/**
 * The "教案" page of the courseware screen: the same list as [CoursewarePptFragment], following the
 * grade and subject picked there.
 */
class TeachingFragment : CoursewarePptFragment()
