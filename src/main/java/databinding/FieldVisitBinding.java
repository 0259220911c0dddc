package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import org.renvarex.tracker.R;

/** Views of activity_field_visit. */
public final class FieldVisitBinding {
    public final View root;
    public final PreviewView previewView;
    public final Button captureButton;
    public final Button optionalButton;
    public final Button doneButton;
    public final TextView instructionText;
    public final TextView stepLabel;
    public final TextView optionalHint;
    public final TextView optionalNote;
    public final TextView orientationText;
    public final TextView statusText;

    private FieldVisitBinding(View root) {
        this.root = root;
        this.previewView = root.findViewById(R.id.previewView);
        this.captureButton = root.findViewById(R.id.captureButton);
        this.optionalButton = root.findViewById(R.id.optionalButton);
        this.doneButton = root.findViewById(R.id.doneButton);
        this.instructionText = root.findViewById(R.id.instructionText);
        this.stepLabel = root.findViewById(R.id.stepLabel);
        this.optionalHint = root.findViewById(R.id.optionalHint);
        this.optionalNote = root.findViewById(R.id.optionalNote);
        this.orientationText = root.findViewById(R.id.orientationText);
        this.statusText = root.findViewById(R.id.statusText);
    }

    public static FieldVisitBinding inflate(LayoutInflater inflater) {
        return new FieldVisitBinding(inflater.inflate(R.layout.activity_field_visit, null, false));
    }
}
