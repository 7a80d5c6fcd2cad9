/*
 * Displays a list of Activity records in a RecyclerView, one item_attendance row each, showing
 * name, user id, date and a yes/no status. New lists go through ListAdapter, which diffs them with
 * diffCallback. Each new holder gets a click and a long-click listener built from this adapter and
 * the holder.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.attendance.ViewIds
import com.android.attendance.R
import com.android.attendance.model.Activity

class ActivityAdapter (val context : Context) : ListAdapter<Activity, ActivityAdapter.ActivityViewHolder>(diffCallback){

    @JvmField
    var onItemClickListener: ((Activity)->Unit)? = null
    @JvmField
    var selectedPosition = RecyclerView.NO_POSITION

    companion object {
        /**
         * When a new list is submitted, ListAdapter runs these checks off the main thread. Items
         * count as the same when they are equal by ==, and contents count as the same when their
         * ids match.
         */
        val diffCallback = object : DiffUtil.ItemCallback<Activity>() {
            override fun areItemsTheSame(oldItem: Activity, newItem: Activity) = oldItem == newItem
            override fun areContentsTheSame(oldItem: Activity, newItem: Activity): Boolean {
                return oldItem.id== newItem.id
            }
        }

        /** The item at [position]; ListAdapter.getItem is protected, so callers outside use this. */
        @JvmStatic
        fun activityAt(adapter: ActivityAdapter, position: Int): Activity = adapter.getItem(position)
    }

    override fun getItemId(position: Int): Long {
        // The id must be non-null, or the !! throws NullPointerException. RecyclerView uses this
        // value only when stable ids are enabled.
        return getItem(position).id!!.toLong()
    }

    override fun onBindViewHolder(
        holder: ActivityViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        item?.let { activity ->
            val itemView = holder.itemView

            val nameText: TextView = itemView.findViewById(ViewIds.textViewUserName)
            nameText.text = activity.activityName

            val userIdText: TextView = itemView.findViewById(ViewIds.textViewUserId)
            userIdText.text = context.getString(R.string.item_att_userId, activity.userId)

            val dateText: TextView = itemView.findViewById(ViewIds.textViewDate)
            dateText.text = context.getString(R.string.item_att_date, activity.date)

            val statusText: TextView = itemView.findViewById(ViewIds.textViewStatus)
            // A check of 0 shows the "no" status text, and any other value, such as 1 or -1, shows
            // "yes".
            val checkResId = if (activity.check ==0) {
                R.string.forum_status_no
            } else {
                R.string.forum_status_yes
            }
            statusText.text = context.getString(checkResId)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ActivityViewHolder {
        // Passing attachToRoot as false lets RecyclerView attach the row itself while the row
        // keeps parent's layout params.
        val viewHolder =  ActivityViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_attendance, parent, false))
        // Listeners are set once per holder here, not on every bind. They receive the holder
        // rather than a fixed position.
        viewHolder.itemView.setOnClickListener(ActivityClickListener(this,viewHolder))// 单击
        viewHolder.itemView.setLongClickable(true)
        viewHolder.itemView.setOnLongClickListener(ActivityLongClickListener(this,viewHolder))// 长按
        return viewHolder
    }
    class ActivityViewHolder( view: View
    ) : RecyclerView.ViewHolder(view
    )


}
