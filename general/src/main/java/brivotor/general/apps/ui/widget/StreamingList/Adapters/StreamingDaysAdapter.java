package brivotor.general.apps.ui.widget.StreamingList.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.model.apimodel.StreamingList.DaysModel;

/**
 * The day row of the schedule: day name, number and month of each day, the selected one
 * highlighted. A tap selects the day and tells the listener, which publishes the day's
 * programmes when isAtv is set.
 */
public class StreamingDaysAdapter extends RecyclerView.Adapter<StreamingDaysAdapter.DayHolder> {

    private final ArrayList<DaysModel> daysList;
    private final Context context;
    private final boolean isAtv;
    private int selectedPosition;
    private onSelectedNewsListener selectedListener;

    public StreamingDaysAdapter(ArrayList<DaysModel> daysList, Context context, boolean isAtv, int selectedPosition) {
        this.daysList = daysList;
        this.context = context;
        this.isAtv = isAtv;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(context).inflate(isAtv ? R.layout.streaming_days_item_atv : R.layout.streaming_days_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        DaysModel day = daysList.get(position);
        holder.tvDayName.setText(day.getDayName());
        holder.tvDayNumber.setText(day.getDayNumber());
        holder.tvMonthName.setText(day.getMonthName());

        boolean selected = position == selectedPosition;
        holder.root.setBackgroundResource(selected ? R.drawable.streaming_selected_border : 0);
        int textColor = ContextCompat.getColor(context, selected ? R.color.white : R.color.atv_tab_not_selected);
        holder.tvDayName.setTextColor(textColor);
        holder.tvDayNumber.setTextColor(textColor);
        holder.tvMonthName.setTextColor(textColor);

        holder.itemView.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            setSelectedPosition(clicked);
            if (selectedListener != null) {
                selectedListener.onSelect(daysList.get(clicked), clicked, isAtv);
            }
        });
    }

    @Override
    public int getItemCount() {
        return daysList.size();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setSelectedListener(onSelectedNewsListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * A day was picked: its model, its position (0 = Monday) and whether the day's programmes are
     * to be published.
     */
    public interface onSelectedNewsListener {
        void onSelect(DaysModel streamingList, int position, boolean isPublished);
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final View root;
        final TextView tvDayName;
        final TextView tvDayNumber;
        final TextView tvMonthName;

        DayHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ly_streamingDaysRoot);
            tvDayName = itemView.findViewById(R.id.tv_streamingDaysName);
            tvDayNumber = itemView.findViewById(R.id.tv_streamingDaysNumber);
            tvMonthName = itemView.findViewById(R.id.tv_streamingMonthName);
        }
    }
}
