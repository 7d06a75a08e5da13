/*
 * Full-screen, non-cancelable loading dialog that shows either a spinner or a round progress bar
 * with a percentage, plus a tip and an optional cancel button. The cancel button and the back key
 * both go to notifyOperationCancel, which forwards to the OnOperationCancelListener or only logs
 * when none is set.
 */
package com.tencent.ui.loading;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.widget.RoundProgressBar;

public class LoadProgressDialog
        extends Dialog
        implements View.OnClickListener
{
    /**
     * Fixed at construction; in indeterminate mode only the default spinner is shown and
     * setProgress does nothing.
     */
    private final boolean mIndeterminate;
    private final RoundProgressBar mRoundProgressBar;
    private final ProgressBar mDefaultProgressBar;
    private final TextView mProgressText;
    private final TextView mProgressTip;
    private final TextView mCancelButton;
    private final TextView mDoneText;
    private final ImageView mCompleteIcon;

    private int mMinProgress = 0;
    private int mMaxProgress = 100;

    private OnOperationCancelListener mOnOperationCancelListener;

    public LoadProgressDialog(Context context, boolean indeterminate)
    {
        super(context, R.style.LoadingDialog);

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View view = LayoutInflater.from(context).inflate(R.layout.load_progress_dialog, null);

        mIndeterminate = indeterminate;

        mRoundProgressBar = (RoundProgressBar) view.findViewById(R.id.load_progress_bar);
        mDefaultProgressBar = (ProgressBar) view.findViewById(R.id.load_progress_bar_default);
        mProgressText = (TextView) view.findViewById(R.id.load_progress_text);
        mProgressTip = (TextView) view.findViewById(R.id.load_progress_tip);
        mCancelButton = (TextView) view.findViewById(R.id.load_progress_cancel);
        mDoneText = (TextView) view.findViewById(R.id.load_progress_done);
        mCompleteIcon = (ImageView) view.findViewById(R.id.load_progress_complete_icon);

        setContentView(view);

        mRoundProgressBar.setVisibility(indeterminate ? View.GONE : View.VISIBLE);
        mProgressText.setVisibility(indeterminate ? View.GONE : View.VISIBLE);
        mDefaultProgressBar.setVisibility(indeterminate ? View.VISIBLE : View.GONE);

        mCancelButton.setOnClickListener(this);
        // Stops the system from dismissing the dialog; back is handled in onKeyDown as a cancel
        // request instead.
        setCancelable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is always consumed, so it never reaches Dialog's default handling; other keys keep
        // the default behaviour.
        boolean consumed = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                Logger.d("WXS-LoadProgressDialog", "onKeyDown() key -> back.");
                notifyOperationCancel();
                consumed = true;
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }

    /**
     * Clamps to mMinProgress..mMaxProgress (0..100), so 150 is treated as 100 and -5 as 0.
     */
    public void setProgress(int progress) {
        // Progress is only shown in determinate mode
        if (!mIndeterminate) {
            if (progress > mMaxProgress) {
                progress = mMaxProgress;
            } else if (progress < mMinProgress) {
                progress = mMinProgress;
            }
            // Exactly 100 swaps the bar and text for the completion icon; any lower value brings
            // them back, so progress can move down again after completion.
            if (progress == 100) {
                mRoundProgressBar.setVisibility(View.GONE);
                mProgressText.setVisibility(View.GONE);
                mCompleteIcon.setVisibility(View.VISIBLE);
            } else {
                mRoundProgressBar.setVisibility(View.VISIBLE);
                mProgressText.setVisibility(View.VISIBLE);
                mCompleteIcon.setVisibility(View.GONE);
                // Converts the percentage to the bar's own range; e.g. 45 with a bar maximum of
                // 360 gives 162.
                mRoundProgressBar.setProgress((int) ((progress / 100f) * mRoundProgressBar.getMax()));
                mProgressText.setText(progress + "%");
            }
        }
    }

    public void setCancelVisible(boolean visible) {
        mCancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTip(String tip) {
        mProgressTip.setText(tip);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.load_progress_cancel) {
            notifyOperationCancel();
        }
    }

    private void notifyOperationCancel() {
        // With no listener the request is only logged, so the cancel has no other effect.
        if (mOnOperationCancelListener == null) {
            Logger.d("WXS-LoadProgressDialog", "notifyOperationCancel() mOnOperationCancelListener == null.");
        } else {
            mOnOperationCancelListener.onOperationCancel();
        }
    }

    /**
     * Callback for cancel requests from the cancel button or the back key.
     */
    public interface OnOperationCancelListener {
        void onOperationCancel();
    }
}
