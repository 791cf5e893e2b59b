package brivotor.general.apps.ui.widget.StreamingList.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.dialog.AlarmDialog;
import brivotor.general.apps.ui.model.apimodel.StreamingList.Response;
import brivotor.general.apps.ui.model.generic.dialog.AlarmModel;
import brivotor.general.apps.util.DateUtils;

/**
 * The programmes of one day: start time and title. The one on air now carries the live mark; a
 * programme still to come shows the alarm icon, and a tap on it offers a reminder (AlarmDialog).
 */
public class StreamingProgramsAdapter extends RecyclerView.Adapter<StreamingProgramsAdapter.ProgramHolder> {

    private final ArrayList<Response> programList;
    private final Context context;

    public StreamingProgramsAdapter(ArrayList<Response> programList, Context context) {
        this.programList = programList;
        this.context = context;
    }

    @NonNull
    @Override
    public ProgramHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProgramHolder(LayoutInflater.from(context).inflate(R.layout.streaming_programs_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProgramHolder holder, int position) {
        Response program = programList.get(position);
        holder.tvTime.setText(DateUtils.getHHmm3(context, program.getStartTime()));
        holder.tvName.setText(program.getTitle());

        Date now = new Date();
        Date start = parse(program.getStartTime());
        Date end = parse(program.getEndTime());
        boolean onAir = start != null && end != null && !now.before(start) && now.before(end);
        boolean toCome = start != null && now.before(start);
        holder.live.setVisibility(onAir ? View.VISIBLE : View.GONE);
        holder.imvAlarmIcon.setVisibility(toCome ? View.VISIBLE : View.GONE);

        if (toCome) {
            holder.itemView.setOnClickListener(v -> new AlarmDialog(context)
                    .setAlarmModel(new AlarmModel(program.getTitle(), program.getStartTime(), null))
                    .showDialog());
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return programList.size();
    }

    /** A "yyyy-MM-dd'T'HH:mm:ss" time, or null when it is none. */
    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    static class ProgramHolder extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final TextView tvName;
        final View live;
        final View imvAlarmIcon;

        ProgramHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_streamingProgramsTime);
            tvName = itemView.findViewById(R.id.tv_streamingProgramsName);
            live = itemView.findViewById(R.id.live);
            imvAlarmIcon = itemView.findViewById(R.id.imvAlarmIcon);
        }
    }
}
