package org.torvitia.clients.ui.component.records.description

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import java.util.ArrayList

import org.torvitia.clients.R
// Aliased: inside an adapter body the bare name would mean RecyclerView.ViewHolder.
import org.torvitia.clients.ui.component.records.description.ViewHolder as PositionViewHolder

/**
 * One row per service: its name and, at the same index of infos, its parameter, price and
 * duration. Both lists must have the same size.
 */
class RecordDescriptionPositionsAdapter(
        private val positions: ArrayList<String>,
        private val infos: ArrayList<String>,
        context: Context
) : RecyclerView.Adapter<PositionViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PositionViewHolder {
        return PositionViewHolder(inflater.inflate(R.layout.item_record_description_position, parent, false))
    }

    override fun onBindViewHolder(holder: PositionViewHolder, position: Int) {
        holder.textViewPositionName.text = positions[position]
        holder.textViewPositionInfo.text = infos[position]
    }

    override fun getItemCount(): Int = positions.size
}
