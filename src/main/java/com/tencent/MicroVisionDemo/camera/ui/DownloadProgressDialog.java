/*
 * Shows a fullscreen download dialog in one of two modes, chosen once in the constructor. In full
 * mode a round progress bar shows the percentage, and reaching 100 swaps the bar for a completion
 * icon. In compact mode only an indeterminate default bar is shown and setProgress does nothing.
 * Callers set the tip text and a cancel handler, and can force the completed look with
 * showDownloadComplete.
 */
package com.tencent.MicroVisionDemo.camera.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;
import com.tencent.oscar.base.utils.Utils;
import com.tencent.oscar.widget.RoundProgressBar;

public class DownloadProgressDialog extends Dialog {
    private final RoundProgressBar roundProgressBar;
    private final ProgressBar defaultProgressBar;
    private final TextView progressText;
    private final TextView tipText;
    private final ImageView completeIcon;
    /**
     * Fixed at construction; it decides which bar is visible and whether setProgress has any
     * effect.
     */
    private final boolean compact;
    private final TextView cancelButton;
    private final TextView doneText;

    public DownloadProgressDialog(Context context, boolean compact) {
        super(context, R.style.LoadingDialog);
        // The window exists once the Dialog constructor returns, so the fullscreen flag is set
        // before the content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_mv_downloading, null);
        this.compact = compact;

        roundProgressBar = (RoundProgressBar) Utils.$(contentView, R.id.download_progress_bar);
        defaultProgressBar = (ProgressBar) Utils.$(contentView, R.id.download_progress_bar_default);
        progressText = (TextView) Utils.$(contentView, R.id.download_progress_text);
        tipText = (TextView) Utils.$(contentView, R.id.tip);
        cancelButton = (TextView) Utils.$(contentView, R.id.cancel);
        doneText = (TextView) Utils.$(contentView, R.id.done);
        completeIcon = (ImageView) Utils.$(contentView, R.id.download_complete_icon);

        setContentView(contentView);

        // The two modes are exclusive: compact shows only the default bar, full mode shows the
        // round bar with its percentage text.
        roundProgressBar.setVisibility(compact ? View.GONE : View.VISIBLE);
        progressText.setVisibility(compact ? View.GONE : View.VISIBLE);
        defaultProgressBar.setVisibility(compact ? View.VISIBLE : View.GONE);
    }

    public void setProgress(int progress) {
        if (!compact) {
            // Any value other than exactly 100 is treated as in progress, so values above 100 also
            // update the bar rather than completing it.
            if (progress != 100) {
                // Maps a 0 to 100 percentage onto the bar's own range; for example, if getMax()
                // returns 360, a progress of 40 becomes 0.4 × 360 = 144.
                roundProgressBar.setProgress((int) ((progress / 100f) * roundProgressBar.getMax()));
                progressText.setText(progress + "%");

                // Restores the bar and text if an earlier 100 hid them, so progress can restart
                // after completion.
                if (roundProgressBar.getVisibility() != View.VISIBLE) {
                    roundProgressBar.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    completeIcon.setVisibility(View.GONE);
                }
            } else {
                roundProgressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                completeIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides both bars regardless of mode, so the icon also appears in compact mode, where
     * setProgress never shows it.
     */
    public void showDownloadComplete() {
        roundProgressBar.setVisibility(View.GONE);
        defaultProgressBar.setVisibility(View.GONE);
        completeIcon.setVisibility(View.VISIBLE);
    }

    public void setTipText(String tip) {
        this.tipText.setText(tip);
    }

    /**
     * Clicking the cancel view does not dismiss the dialog by itself; the listener has to do that.
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
