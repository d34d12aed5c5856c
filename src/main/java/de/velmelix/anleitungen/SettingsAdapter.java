/*
 * Shows the language names as a vertical list and highlights the row at currentLangIndex with the
 * accent text colour and an orange stroke background. Every other row gets translucent black text
 * and a plain stroke. A tap writes the row's adapter position into the static
 * SettingsFragment.clicked and then calls the static SettingsFragment.listener. The fragment must
 * therefore set that listener before the first tap, and it reads clicked to pick the language.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.VHolder> {

    private List<String> itemList;
    private Integer currentLangIndex;
    private Context context;

    SettingsAdapter(List<String> itemList, int currentLangIndex, Context context){
        this.itemList      = itemList;
        this.currentLangIndex   = currentLangIndex;
        this.context       = context;
    }

    class VHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        RelativeLayout layout;

        VHolder(View v){
            super(v);
            titleView = v.findViewById(R.id.settingsListItemTextview);
            layout    = v.findViewById(R.id.settingsListItemContainer);
        }

    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_list_item, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(VHolder holder, int position) {

        String item = itemList.get(position);

        holder.titleView.setText(item);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not captured at bind time, so it
                // follows the holder if rows have moved since binding.
                SettingsFragment.clicked = holder.getAdapterPosition();
                SettingsFragment.listener.onClick(view);
            }
        });


        // Both branches set colour and background because recycled holders keep the look of the
        // row they showed last; without the else a previously highlighted holder would stay
        // orange.
        if(position == currentLangIndex){
            holder.titleView.setTextColor(context.getResources().getColor(R.color.velmelix));
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.stroke1orange));
        } else {
            holder.titleView.setTextColor(Color.parseColor("#96000000"));
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.stroke1));
        }

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

}
