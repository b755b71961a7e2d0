/*
 * A plus/minus counter widget that inflates a layout with two image buttons and a text view, holds
 * an integer count clamped into the range min to max, and redraws the text on every count
 * assignment. Button clicks go through change, which clamps and then notifies onCountChanged,
 * while setting min or max re-clamps the current count. The count is carried across instance-state
 * saving in a BaseSavedState subclass.
 */
package org.torvitia.clients.utils.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import org.torvitia.clients.R
import org.torvitia.clients.shared.TextViewPlus

class CounterView : LinearLayout {

    val DEFAULT_MIN = 1
    /**
     * With this default max, count + 1 in change stays within Int range.
     */
    val DEFAULT_MAX = Integer.MAX_VALUE - 1

    /**
     * The private setter means every assignment inside the class also refreshes the text view.
     */
    var count: Int = 0
        private set(value) {
            field = value
            updateCountTextView()
        }

    var min: Int = DEFAULT_MIN
        set(value) {
            field = value

            onRangeChanged()
        }

    var max: Int = DEFAULT_MAX
        set(value) {
            field = value

            onRangeChanged()
        }

    init {
        // Inflation must come first, because onRangeChanged and updateCountTextView below look up
        // counter_tv.
        View.inflate(context, R.layout.view_counter, this)

        (findViewById(R.id.minus_bt) as ImageView).setOnClickListener { change(-1) }
        (findViewById(R.id.plus_bt) as ImageView).setOnClickListener { change(1) }

        isSaveEnabled = true

        // With the default min of 1, the initial count of 0 is raised to 1 here.
        onRangeChanged()
        updateCountTextView()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun updateCountTextView() {
        val countTextView = (findViewById(R.id.counter_tv)) as TextViewPlus
        countTextView.text = context.getString(R.string.count_view_value_tempalte, count)
    }

    fun setCountValue(value: Int) {
        count = getNewValue(min, max, value)
        val newCount = count
        // Listeners are notified only when the requested value had to be clamped
        if (newCount != value) {
            onCountChanged?.invoke(newCount)
        }
    }

    private fun onRangeChanged() {
        count = getNewValue(min, max, count)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        val ss = MySavedState(superState)
        ss.count = count
        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)

        val ss = state as MySavedState
        super.onRestoreInstanceState(ss.superState)
        count = ss.count
    }

    internal fun change(add: Int) {
        // Example: with min 1 and count 1, pressing minus yields 0, which is clamped to 1, and the
        // listener is still called with 1.
        count = getNewValue(min, max, count + add)
        onCountChanged?.invoke(count)
    }

    /**
     * min is checked first, so if min exceeds max, values below min return min and all others
     * return max.
     */
    private fun getNewValue(min: Int, max: Int, value: Int): Int {
        if (value < min) {
            return min
        } else if (value > max) {
            return max
        }
        return value
    }

    var onCountChanged: ((Int) -> (Unit))? = null

    class MySavedState : View.BaseSavedState {
        var count: Int = 0
        var min: Int = 0
        var max: Int = 0

        constructor(superState: Parcelable?) : super(superState)

        constructor(parcel: Parcel) : super(parcel) {

            // Fields are read in the same order writeToParcel writes them.
            count = parcel.readInt()
            min = parcel.readInt()
            max = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)

            out.writeInt(count)
            out.writeInt(min)
            out.writeInt(max)
        }

        companion object {

            /**
             * JvmField exposes CREATOR as a static field, which is where Parcelable unmarshalling
             * looks for it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<MySavedState> = object : Parcelable.Creator<MySavedState> {
                override fun createFromParcel(source: Parcel?): MySavedState {
                    return MySavedState(source!!)
                }

                override fun newArray(size: Int): Array<MySavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
