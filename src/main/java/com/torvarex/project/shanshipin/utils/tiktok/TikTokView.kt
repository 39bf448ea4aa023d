package com.torvarex.project.shanshipin.utils.tiktok

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The cover layer of a swipe-video page; its layout child iv_thumb is the video's thumb.
 */
class TikTokView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
