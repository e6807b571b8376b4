package com.selredex.app.fragment.ppt.coureseware

/**
 * The "视频" page of the courseware screen: the same list as [CoursewarePptFragment], following the
 * grade and subject picked there.
 */
class VideoFragment : CoursewarePptFragment()
