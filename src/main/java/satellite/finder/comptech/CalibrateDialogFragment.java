package satellite.finder.comptech;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The bubble level's calibration dialog: "set" takes the current tilt as zero, "reset" clears it.
 * What each button does is the caller's, through setListener and resetListener.
 */
public class CalibrateDialogFragment extends DialogFragment {

    public interface CalibrateListener {
    }

    public View.OnClickListener setListener;
    public View.OnClickListener resetListener;

    /** The listener declares nothing to call; the buttons' actions are the two fields above. */
    public static CalibrateDialogFragment newInstance(CalibrateListener listener) {
        return new CalibrateDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_calibrate, container, false);
        view.findViewById(R.id.calibrate_set).setOnClickListener(setListener);
        view.findViewById(R.id.calibrate_reset).setOnClickListener(resetListener);
        return view;
    }
}
