package com.selredex.common.base

/** Shows an agreement or policy page (the "url" extra), as the privacy dialog's links do. */
class H5Activity : BaseWebActivity()
