package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.renvarex.tracker.R;

/** Views of activity_trip_summary. */
public final class ActivityTripSummaryBinding {
    public final View root;
    public final Button backButton;
    public final ProgressBar progressBar;
    public final TextView dateText;
    public final TextView distanceText;
    public final TextView movingTimeText;
    public final TextView stoppageTimeText;
    public final TextView topSpeedText;
    public final TextView avgSpeedText;
    public final TextView haltsCountText;
    public final LinearLayout haltsList;
    public final LinearLayout legsList;

    private ActivityTripSummaryBinding(View root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.backButton);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.dateText = root.findViewById(R.id.dateText);
        this.distanceText = root.findViewById(R.id.distanceText);
        this.movingTimeText = root.findViewById(R.id.movingTimeText);
        this.stoppageTimeText = root.findViewById(R.id.stoppageTimeText);
        this.topSpeedText = root.findViewById(R.id.topSpeedText);
        this.avgSpeedText = root.findViewById(R.id.avgSpeedText);
        this.haltsCountText = root.findViewById(R.id.haltsCountText);
        this.haltsList = root.findViewById(R.id.haltsList);
        this.legsList = root.findViewById(R.id.legsList);
    }

    public static ActivityTripSummaryBinding inflate(LayoutInflater inflater) {
        return new ActivityTripSummaryBinding(inflater.inflate(R.layout.activity_trip_summary, null, false));
    }
}
