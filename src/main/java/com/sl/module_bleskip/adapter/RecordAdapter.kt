package com.sl.module_bleskip.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sl.module_bleskip.R
import com.sl.module_bleskip.bean.MotionRecord
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatter

class RecordAdapter(private val showDate: Boolean,val records: List<MotionRecord>?) :
    RecyclerView.Adapter<RecordAdapter.RecordViewHolder>() {
    private lateinit var inflater: View
    val isShowDate: Boolean
        get() = showDate

    override fun getItemCount(): Int = records?.size ?: 0


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        records?.apply {
            holder.timeView.text = if (showDate) get(position).date else get(position).time
            holder.numberView.text = NumberFormatter.formatThousands(get(position).skipNum)
            holder.durationView.text = DateUtils.formatHms(get(position).duratio)
            holder.calorieView.text = NumberFormatter.formatThousands(get(position).calorie)
            if (get(position).heartBeat > 0)
                holder.bpmView.text = get(position).heartBeatMin.toString() + "-" + get(position).heartBeat
            else
                holder.bpmView.text = get(position).heartBeat.toString()
            holder.offlineView.visibility = if (get(position).onlineOrNot) View.VISIBLE else View.GONE
            holder.offlineIcon.visibility = if (!get(position).onlineOrNot) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        inflater =
            LayoutInflater.from(parent.context).inflate(R.layout.record_recycle_view_item, parent, false)
        return RecordViewHolder(inflater)
    }

    inner class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById(R.id.tv_time_item)
        val numberView: TextView = itemView.findViewById(R.id.tv_number_item)
        val durationView: TextView = itemView.findViewById(R.id.tv_duration_item)
        val calorieView: TextView = itemView.findViewById(R.id.tv_cal_item)
        val bpmView: TextView = itemView.findViewById(R.id.tv_bpm_item)
        val offlineView: TextView = itemView.findViewById(R.id.tv_offline)
        val offlineIcon: ImageView = itemView.findViewById(R.id.iv_offline)
    }
}
