package databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;

/** Views of activity_main; MainActivity.onCreate looks them up in this order. */
public final class ActivityMainBinding {
    public final SwipeRefreshLayout root;
    public final Button detailButton;
    public final Button dutyButton;
    public final Button extraButton;
    public final Button menuButton;
    public final Button optionButton;
    public final Button punchButton;
    public final Button submitButton;
    /** The update download button: the same view as submitButton. */
    public final Button btnDownloadUpdate;
    public final MaterialCardView photoRequestBanner;
    public final MaterialCardView shiftCard;
    public final MaterialCardView warningCard;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView downloadProgress;
    public final TextView gpsAccuracyText;
    public final TextView internetStatus;
    public final TextView locationStatus;
    public final TextView motionStatusText;
    public final TextView photoRequestExpiry;
    public final TextView speedText;
    public final TextView staffIdText;
    public final TextView statusBadge;
    public final TextView statusSubtitle;
    public final TextView statusTitle;
    public final TextView tvLiveTime;
    public final TextView warningText;
    public final TextView welcomeText;

    public ActivityMainBinding(SwipeRefreshLayout root, Button detailButton, Button dutyButton,
            Button extraButton, Button menuButton, Button optionButton, Button punchButton,
            Button submitButton, MaterialCardView photoRequestBanner, MaterialCardView shiftCard,
            MaterialCardView warningCard, SwipeRefreshLayout swipeRefresh, TextView downloadProgress,
            TextView gpsAccuracyText, TextView internetStatus, TextView locationStatus,
            TextView motionStatusText, TextView photoRequestExpiry, TextView speedText,
            TextView staffIdText, TextView statusBadge, TextView statusSubtitle, TextView statusTitle,
            TextView tvLiveTime, TextView warningText, TextView welcomeText) {
        this.root = root;
        this.detailButton = detailButton;
        this.dutyButton = dutyButton;
        this.extraButton = extraButton;
        this.menuButton = menuButton;
        this.optionButton = optionButton;
        this.punchButton = punchButton;
        this.submitButton = submitButton;
        this.btnDownloadUpdate = submitButton;
        this.photoRequestBanner = photoRequestBanner;
        this.shiftCard = shiftCard;
        this.warningCard = warningCard;
        this.swipeRefresh = swipeRefresh;
        this.downloadProgress = downloadProgress;
        this.gpsAccuracyText = gpsAccuracyText;
        this.internetStatus = internetStatus;
        this.locationStatus = locationStatus;
        this.motionStatusText = motionStatusText;
        this.photoRequestExpiry = photoRequestExpiry;
        this.speedText = speedText;
        this.staffIdText = staffIdText;
        this.statusBadge = statusBadge;
        this.statusSubtitle = statusSubtitle;
        this.statusTitle = statusTitle;
        this.tvLiveTime = tvLiveTime;
        this.warningText = warningText;
        this.welcomeText = welcomeText;
    }
}
