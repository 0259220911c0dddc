package common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import org.renvarex.tracker.R;

/** Views of activity_dual_capture. */
public final class CaptureBinding {
    public final View root;
    public final PreviewView previewView;
    public final TextView stepText;
    public final TextView statusText;
    public final Button captureButton;

    private CaptureBinding(View root) {
        this.root = root;
        this.previewView = root.findViewById(R.id.previewView);
        this.stepText = root.findViewById(R.id.stepText);
        this.statusText = root.findViewById(R.id.statusText);
        this.captureButton = root.findViewById(R.id.captureButton);
    }

    public static CaptureBinding inflate(LayoutInflater inflater) {
        return new CaptureBinding(inflater.inflate(R.layout.activity_dual_capture, null, false));
    }
}
