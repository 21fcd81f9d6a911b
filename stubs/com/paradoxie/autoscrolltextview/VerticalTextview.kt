// Stand-in for the autoscrolltextview widget, which no reachable registry serves: a TextSwitcher
// that shows its lines one after another, each for the still time, sliding up between them.
package com.paradoxie.autoscrolltextview

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher
import android.widget.TextView

class VerticalTextview(context: Context, attrs: AttributeSet? = null) : TextSwitcher(context, attrs) {

    private var lines: List<String> = emptyList()
    private var index = -1
    private var stillTime = 3000L

    private val next = object : Runnable {
        override fun run() {
            if (lines.isNotEmpty()) {
                index = (index + 1) % lines.size
                (getChildAt(1 - displayedChild) as TextView).text = lines[index]
                showNext()
            }
            postDelayed(this, stillTime)
        }
    }

    init {
        setFactory { TextView(context).apply { setSingleLine() } }
    }

    fun setTextList(list: List<String>) {
        lines = ArrayList(list)
        index = -1
    }

    fun setText(textSize: Float, padding: Int, textColor: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).apply {
                this.textSize = textSize
                setPadding(padding, padding, padding, padding)
                setTextColor(textColor)
            }
        }
    }

    fun setTextStillTime(time: Long) {
        stillTime = time
    }

    fun setAnimTime(time: Long) {
        inAnimation = slide(1f, 0f, time)
        outAnimation = slide(0f, -1f, time)
    }

    private fun slide(from: Float, to: Float, time: Long): Animation =
        TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to).apply { duration = time }

    fun startAutoScroll() {
        removeCallbacks(next)
        post(next)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
