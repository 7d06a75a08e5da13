/*
 * Runs the publish step of the video editor: it shows the cover, edits the description in a pop-up
 * dialog, encodes and saves the video to the album, and returns the description when the editor
 * finishes. attach() inflates the panel into the container and wires the buttons and the encode
 * callback, while activate() and deactivate() show and hide the panel and pause or restart the
 * preview. startEncode() runs PublishFacade.publish with progressListener, which routes progress
 * to the shared loadingDialog and the outcome to handleEncodeResult. That result is reported, then
 * either the file is added to the album or the save button is re-enabled. The description lives in
 * descriptionView, which the dialog edits and which done() reads.
 */
package com.tencent.MicroVisionDemo.editor.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.tonot.uibase.activities.AppActivity;
import com.tencent.MicroVisionDemo.camera.ui.DownloadProgressDialog;
import com.tencent.MicrovisionSDK.media.PublishFacade;
import com.tencent.MicrovisionSDK.publish.FeedPostManager;
import com.tencent.MicrovisionSDK.publish.PostTask;
import com.tencent.MicrovisionSDK.publish.core.PublishManager;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.soldelix.tonotweishi.R;
import com.tencent.common.StatusBarUtil;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.ThreadUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.base.utils.Utils;
import com.tencent.oscar.config.WnsConfig;
import com.tencent.oscar.model.User;
import com.tencent.oscar.report.WSReporterProxy;
import com.tencent.oscar.widget.WeishiToastUtils;
import com.tencent.oscar.widget.textview.MentionTextView;
import com.tencent.ttpic.qzcamera.camerasdk.data.ComboPreferences;
import com.tencent.ttpic.qzcamera.camerasdk.utils.CameraUtil;
import com.tencent.ttpic.qzcamera.editor.EditorModule;
import com.tencent.ttpic.qzcamera.util.FileUtils;
import com.tencent.ttpic.qzcamera.util.PrefsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布模块：编辑视频描述、保存到本地相册、完成发布
 */
public class PublishModule extends EditorModule
{
	private Context mContext;
	private FragmentActivity activity = null;
	private View backButton;
	private View saveButton;
	private View doneButton;
	private View exitButton;
	private View coverButton;
	private MentionTextView descriptionView;
	private ImageView coverView;
	private FrameLayout containerLayout;
	private DownloadProgressDialog loadingDialog;
	private AlertDialog descDialog;
	private View descriptionScroll;
	private EditText descriptionEdit;
	@SuppressWarnings("unused")
	private int selectedUserIndex = 0;
	@SuppressWarnings("unused")
	private List<User> users = new ArrayList<>();
	@SuppressWarnings("unused")
	private ArrayList<User> userArrayList = new ArrayList<>();

	/**
	 * Holds the last visible-frame height measured by watchKeyboard, not a keyboard height. 0
	 * means not yet measured, and each dialog dismissal resets it to 0.
	 */
	private int keyboardHeight;
	/**
	 * Overwritten by loadConfig during attach. It caps the dialog's input and sets the limit shown
	 * in the toast.
	 */
	public int maxDescLength = 60;
	/**
	 * Set fresh by each startEncode and later passed to the album insert, so a save must follow
	 * the encode that named it.
	 */
	private String videoFileName = "";
	/**
	 * Set to true only by saveVideoToAlbum.
	 */
	private boolean savedToAlbum = false;
	// status
	private int pendingState = 0;
	// flag
	private boolean activated = false;
	private boolean editing = false;

	private ComboPreferences prefs = null;

	/**
	 * Built in attach; startEncode passes it to the publish pipeline, so attach must run first.
	 */
	private PublishManager.FuseCallback progressListener;
	private int videoDuration = 0;
	/**
	 * Time in ms when the last encode started. The first success zeroes it, so any later success
	 * reports a cost of -1.
	 */
	long startTime;

	public PublishModule()
	{
		// Registers this module with the editor under the name "publish".
		super("publish");
	}

	@Override
	public void onModuleActivated(EditorModule recordModule)
	{

	}

	/**
	 * 初始化 发布模块
	 */
	@Override
	public void attach(FragmentActivity activity, View contentView, Bundle modeBundle)
	{
		this.activity = activity;
		mContext = contentView.getContext();
		setupModule();
		// loadConfig runs before any view exists, so the first description dialog already uses the
		// configured limit.
		loadConfig(modeBundle);
		prefs = new ComboPreferences(SdkContext.getContext().getApplicationContext());
		containerLayout = Utils.$(contentView, R.id.publish_module_container);
		// The layout is inflated without attaching it and then added explicitly. initViews can
		// find its children through contentView only after that.
		View view = activity.getLayoutInflater().inflate(R.layout.new_layout_publish_module, containerLayout, false);
		containerLayout.addView(view);
		containerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.a10));
		initViews(contentView);
		initProgressListener();
	}

	/**
	 * 启动本模块
	 */
	@Override
	public void activate(Bundle info)
	{
		super.activate(info);
		((AppActivity) activity).showStatusBar();
		containerLayout.setVisibility(View.VISIBLE);
		// Pausing is delayed 500 ms and checks activated again, because deactivate() may run
		// inside that window. The flag is set below, before the runnable can run.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (activated && mEditorController != null) {
					mEditorController.pause();
				}
			}
		}, 500);
		activated = true;
	}

	/**
	 * 停止本模块
	 */
	@Override
	public void deactivate()
	{
		super.deactivate();
		((AppActivity) activity).hiddenStatusBar();
		containerLayout.setVisibility(View.GONE);
		// Resumes the preview that activate() paused.
		mEditorController.restart();
		activated = false;
	}

	/**
	 * 从云控配置加载描述最大字数
	 */
	private void loadConfig(Bundle bundle)
	{
		// The bundle is ignored; the limit comes from remote config, with 60 passed as the default
		// argument.
		maxDescLength = WnsConfig.getConfig("VideoEditor", "VideoEditorMaxInputCount", 60);
	}

	private void initProgressListener()
	{
		// Adapts the pipeline's callbacks: progress goes to the loading dialog, and the final
		// result goes to handleEncodeResult.
		progressListener = new PublishManager.FuseCallback()
		{
			@Override
			public void onProgress(int progress)
			{
				updateLoadingProgress(progress);
			}

			@Override
			public void onResult(boolean result, String errorMsg, String savePath)
			{
				handleEncodeResult(result, errorMsg, savePath);
			}
		};
	}

	/**
	 * 初始化视图相关
	 */
	private void initViews(View contentView)
	{
		View view = contentView.findViewById(R.id.publish_module_container);
		View topBar = view.findViewById(R.id.top_bar);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
		// Pushes the top bar down by the status bar height, because activate() makes the status
		// bar visible over this panel.
		params.topMargin = StatusBarUtil.getStatusBarHeight();
		topBar.setLayoutParams(params);
		//描述
		descriptionView = Utils.$(contentView, R.id.description);
		descriptionScroll = Utils.$(contentView, R.id.sv_description);
		View listener = Utils.$(contentView, R.id.fl_edit_listener);
		// A tap on the overlay opens the edit dialog, seeded with the current untrimmed
		// description.
		listener.setOnClickListener(v -> onDescriptionClick(v.getContext(), descriptionView.getOrgText()));
		descriptionView.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable editable)
			{
				// Every change, including the copy-back when the dialog closes, pushes the trimmed
				// text to the controller so it stays in sync.
				mEditorController.setDesc(descriptionView.getOrgText().trim());
			}
		});
		//键盘设置
		descriptionView.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
			{
				boolean flag = false;
				// Only these three IME action ids hide the keyboard and consume the event; any
				// other id returns false, so the default handling still runs.
				if (actionId == 2 || actionId == 6 || actionId == 5)
				{
					hideKeyboard();
					flag = true;
				}
				return flag;
			}
		});
		//返回
		backButton = contentView.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Leaving goes through the controller, which calls deactivate() on this module.
				mEditorController.deactivateModule(PublishModule.this);
			}
		});
		// give cover image
		coverView = Utils.$(contentView, R.id.video_cover);
		// exit button
		exitButton = contentView.findViewById(R.id.btn_exit);
		// Hidden until a save to the album succeeds; saveVideoToAlbum makes it visible.
		exitButton.setVisibility(View.GONE);
		exitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (activity != null && !activity.isFinishing())
				{
					Intent data = new Intent();
					// The result extra tells the calling activity that the user exited from the
					// publish step.
					data.putExtra("EXTRA_EXIT_FROM_PUBLISH_MODULE", true);
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				}
			}
		});
		// save button
		//本地保存
		saveButton = Utils.$(contentView, R.id.btn_save);
		saveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Disables save so repeated taps cannot start a second save. Cancel in the loading
				// dialog or a failed encode enables it again.
				updateSaveButton(false, false);
				// 'encoding' processing for save-local
				String tip = "保存中";
				showLoadingDialog(tip, null);
				mEditorController.onClickSaveLocal();
			}
		});
		// done button
		//完成按钮
		doneButton = Utils.$(contentView, R.id.btn_done);
		doneButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Disabled to block a second tap. Nothing in this class turns it back on; the
				// public setDoneEnabled(true) must be called for that.
				setDoneEnabled(false);
				mEditorController.onClickDone();
			}
		});
		// video cover
		//封面选择
		coverButton = Utils.$(contentView, R.id.top_bar_video_cover);
		coverButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mEditorController.onClickCoverModule();
			}
		});
	}

	/**
	 * 设置存本地按钮状态
	 */
	private void updateSaveButton(boolean save, boolean isFinish)
	{
		// save sets the enabled state. isFinish selects the "saved" icon and text; otherwise the
		// button shows the download icon and the "save locally" label.
		if (saveButton != null)
		{
			saveButton.setEnabled(save);
			if (isFinish)
			{
				ImageView saveIcon = saveButton.findViewById(R.id.btn_save_icon);
				saveIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.skin_icon_push_saved));
				TextView saveTxt = saveButton.findViewById(R.id.btn_save_text);
				saveTxt.setText("已保存");
			}
			else
			{
				ImageView saveIcon = saveButton.findViewById(R.id.btn_save_icon);
				saveIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.skin_icon_push_download));
				TextView saveTxt = saveButton.findViewById(R.id.btn_save_text);
				saveTxt.setText("存本地");
			}
		}
	}

	/**
	 * 设置完成按钮状态
	 */
	public void setDoneEnabled(boolean b)
	{
		if (doneButton != null)
		{
			doneButton.setEnabled(b);
			if (b)
			{
				doneButton.setAlpha(1);
			}
			else
			{
				// A disabled done button is dimmed to 30% opacity.
				doneButton.setAlpha((float) 0.3);
			}
		}
	}

	private void setupModule()
	{

	}

	/**
	 * 设置封面
	 */
	public void setCoverView(final Bitmap bitmap)
	{
		ThreadUtils.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Checked inside the runnable because the bitmap may be recycled between posting
				// and running. Null or recycled bitmaps leave the cover unchanged.
				if (coverView != null && bitmap != null && !bitmap.isRecycled())
				{
					Bitmap showBmp = Bitmap.createBitmap(bitmap);
					coverView.setImageBitmap(showBmp);
				}
			}
		});
	}

	/**
	 * 设置 预览进度
	 */
	@Override
	public void onVideoProgress(int progress, int duration) {
	}

	/**
	 * description edit 编辑 相关
	 */
	@Override
	public boolean hasEdit()
	{
		// Always reports no pending edit from this module.
		return false;
	}

	@Override
	public void onVideoUpdate(int position, String path, int effects)
	{
	}

	/**
	 * 视频切换
	 */
	@Override
	public void onVideoSwitched(int currDurationMs)
	{

	}


	// ============================ Override Methods ===============================

	@Override
	public void onResume()
	{
	}


	@Override
	public void onDestroy()
	{

	}

	@Override
	public void onPause()
	{
		// Closing the dialog here also runs its dismiss listener, so the typed text is copied back
		// before the pause.
		if (descDialog != null && descDialog.isShowing())
		{
			descDialog.dismiss();
		}
	}

	@Override
	public Bundle done()
	{
		// information
		Bundle result = new Bundle();
		// The description is trimmed. save_to_local is true unless the publish-save-local ban
		// preference is set.
		String desc = descriptionView.getOrgText();
		desc = desc.trim();
		result.putString("desc", desc);
		// options
		if (PrefsUtils.isPublishSaveLocalBanned())
		{
			result.putBoolean("save_to_local", false);
		}
		else
		{
			result.putBoolean("save_to_local", true);
		}
		return result;
	}

	@Override
	public void setPreviewData(Bundle previewData)
	{
		String desc = previewData.getString("desc");
		if (!TextUtils.isEmpty(desc) && descriptionView != null)
		{
			descriptionView.setText(desc);
		}

		if (previewData != null)
		{
			// The cover path is optional, and an empty path skips decoding entirely.
			if (previewData.containsKey("KEY_OSCAR_ENCODE_VIDEO_INPUT_COVER_PATH"))
			{
				String coverPath = previewData.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_COVER_PATH", null);
				if (!TextUtils.isEmpty(coverPath))
				{
					BitmapFactory.Options op = new BitmapFactory.Options();
					op.inJustDecodeBounds = true;
					// The first pass only reads the image bounds into op; the second pass does the
					// real decode with the same options.
					BitmapFactory.decodeFile(coverPath, op);
					op.inJustDecodeBounds = false;
					Bitmap coverBitmap = BitmapFactory.decodeFile(coverPath, op);
					mEditorController.setCoverView(coverBitmap);
				}
			}
		}

	}

	/**
	 * 切换预览编辑窗口
	 */
	@Override
	public void setPreviewMode(boolean isPreview)
	{

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void hideKeyboard()
	{
		try
		{
			// Uses the SDK application context to get the input method service. Any exception is
			// logged rather than thrown.
			InputMethodManager imm = (InputMethodManager) SdkContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
			{
				imm.hideSoftInputFromWindow(descriptionView.getWindowToken(), 0);
			}
			// Clearing focus removes the caret so the field stops looking active after the
			// keyboard closes.
			descriptionView.clearFocus();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogUtil.e("PublishModule", "hideKeyboard error");
		}
	}

	/**
	 * 描述点击事件
	 */
	private void onDescriptionClick(Context context, String orgDesc)
	{
		showDescriptionDialog(context, orgDesc, true);
	}

	/**
	 * 描述布局
	 */
	private void showDescriptionDialog(Context context, String desc, boolean bHideView)
	{
		// A new dialog is built on every tap, and descDialog always points to the latest one for
		// onPause.
		descDialog = new AlertDialog.Builder(context, R.style.Publish_Description_Dialog).create();
		descDialog.setCancelable(true);
		descDialog.setCanceledOnTouchOutside(true);
		// show() comes before setContentView so the custom layout replaces the content AlertDialog
		// installs on first show. The findViewById calls below depend on that.
		descDialog.show();
		descDialog.setContentView(R.layout.publish_description_input_layout);
		if (bHideView)
		{
			// The inline text is hidden while the dialog edits it, and the dismiss listener makes
			// it visible again.
			descriptionView.setVisibility(View.INVISIBLE);
		}
		descriptionEdit = descDialog.findViewById(R.id.publish_input_dialog_description);
		descriptionEdit.setHighlightColor(Color.parseColor("#CD950C"));
		descriptionEdit.setHorizontallyScrolling(false);
		// Wrapping, an unlimited height and at most two lines keep the text inside two wrapped
		// lines, with no horizontal scroll.
		descriptionEdit.setMaxHeight(Integer.MAX_VALUE);
		descriptionEdit.setMaxLines(2);
		descriptionEdit.setVerticalScrollBarEnabled(false);
		descriptionEdit.setText(desc);
		// Places the caret at the end of the seeded text.
		descriptionEdit.setSelection(descriptionEdit.getText().length());
		InputFilter[] filters = new InputFilter[1];
		// Rejects input past maxDescLength characters; with 60, a 61st character is dropped.
		filters[0] = new InputFilter.LengthFilter(maxDescLength);
		descriptionEdit.setFilters(filters);

		descriptionEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable editable)
			{
				int maxDescLength = PublishModule.this.maxDescLength;
				// The warning fires as soon as the length reaches the limit: with 60, typing the
				// 60th character already shows the toast.
				if (editable.length() >= maxDescLength)
				{
					WeishiToastUtils.show(PublishModule.this.activity, "字数上限" + maxDescLength
							+ "字", PublishModule.this.activity.getResources()
							.getDrawable(R.drawable.icon_caveat), Toast.LENGTH_LONG);
					descriptionEdit.setSelection(descriptionEdit.getText().length());
				}
			}
		});
		descriptionEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
			{
				boolean flag = false;

				// The same three action ids also close the dialog, which commits the text through
				// the dismiss listener.
				if (actionId == 2 || actionId == 6 || actionId == 5)
				{
					hideKeyboard();
					descDialog.dismiss();
					flag = true;
				}
				return flag;
			}
		});
		descDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface dailog)
			{
				if (descriptionView != null)
				{
					// Copies the edit back, which fires the inline view's watcher and updates the
					// controller. keyboardHeight is reset so the next dialog measures afresh.
					descriptionView.setText(descriptionEdit.getText());
					descriptionView.setVisibility(View.VISIBLE);
					keyboardHeight = 0;
				}
			}
		});
		Window window = descDialog.getWindow();
		// Clearing ALT_FOCUSABLE_IM lets the dialog window use the soft keyboard. ALWAYS_VISIBLE
		// opens the keyboard on show, and ADJUST_PAN pans the window instead of resizing it.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		watchKeyboard(descDialog);
	}

	/**
	 * 可见区域高度变化且键盘收起时关闭对话框
	 */
	private void watchKeyboard(final Dialog dialog)
	{
		// Closes the dialog once the keyboard goes away. The first layout records the visible
		// height. On a later change, if the root height minus the new visible height is under a
		// quarter of the root, the dialog is dismissed. Example: root 2000, visible 1200 gives
		// 800, which is not under 500, so the dialog stays. Visible 1900 gives 100, so it is
		// dismissed.
		final FrameLayout content = (FrameLayout) dialog.findViewById(android.R.id.content);
		View child = content.getChildAt(0);
		ViewTreeObserver vto = child.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			public void onGlobalLayout()
			{
				Rect visibleFrame = new Rect();
				content.getChildAt(0).getWindowVisibleDisplayFrame(visibleFrame);
				// This is the visible frame height, which shrinks while the keyboard is up.
				int newKeyboardHeight = visibleFrame.bottom - visibleFrame.top;
				if (keyboardHeight == 0)
				{
					keyboardHeight = newKeyboardHeight;
				}
				else if (newKeyboardHeight != keyboardHeight)
				{
					int height = content.getChildAt(0).getRootView().getHeight();
					if (height - newKeyboardHeight < height / 4)
					{
						dialog.dismiss();
					}
					keyboardHeight = newKeyboardHeight;
				}
			}
		});
	}

	public void startEncode(Bundle encodeBundle)
	{
		// The start time feeds the cost reported in handleEncodeResult. The new file name is the
		// one later added to the album.
		startTime = System.currentTimeMillis();
		videoFileName = CameraUtil.generateCameraVideoFileName();
		PublishFacade.publish(encodeBundle, videoFileName, progressListener, true);
	}

	public void showLoadingDialog(String tip, final PostTask postTask)
	{
		// Does nothing once the activity is gone, so no dialog is attached to a finishing window.
		if (activity == null || activity.isFinishing())
		{
			return;
		}

		// The dialog is created lazily. Its cancel listener keeps the postTask from the call that
		// created it, and later calls on an existing dialog only change the tip.
		if (loadingDialog == null)
		{
			loadingDialog = new DownloadProgressDialog(activity, false);
			loadingDialog.setCancelable(false);
			// Cancel releases the publish pipeline, drops the task if there is one, and
			// re-enables the save button.
			loadingDialog.setCancelClickListener(view ->
			{
				dismissLoadingDialog();
				PublishFacade.release();
				if (postTask != null)
				{
					FeedPostManager.getInstance().removeTask(postTask, false);
				}
				updateSaveButton(true, false);
			});
		}
		loadingDialog.setTipText(tip);
		try
		{
			// Errors from show() are swallowed, leaving the dialog not shown.
			if (!loadingDialog.isShowing())
			{
				loadingDialog.show();
			}
		}
		catch (Exception e)
		{
		}
	}

	public void dismissLoadingDialog()
	{
		try
		{
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
				// Set to null only after a real dismissal, so the next showLoadingDialog builds a
				// new dialog with the current postTask.
				loadingDialog = null;
			}
		}
		catch (Exception e)
		{
		}
	}

	public void updateLoadingProgress(final int progress)
	{
		// The dialog update is posted through the container view's handler, so it runs on that
		// view's UI thread whatever thread reports progress.
		containerLayout.post(() ->
		{
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.setProgress(progress);
			}
		});
		Logger.d("PublishModule", "updateLoadingDialogProgress: " + progress);
	}

	/**
	 * Handles three outcomes, each reported with a code. Success with a missing or empty output
	 * path reports -2 and re-enables saving. Success with a file saves it to the album and reports
	 * 0 with the elapsed time. Failure reports -1 and re-enables saving.
	 */
	private void handleEncodeResult(boolean result, String errorCode, String path)
	{
		Logger.d("PublishModule", String.format("handleEncodeResult: %b, %s, %s", result, errorCode, path));
		HashMap<String, String> map = new HashMap<>();
		if (result)
		{
			if (TextUtils.isEmpty(path) || !new File(path).exists())
			{
				Logger.e("PublishModule", "handleEncodeResult: invalidate output file");
				WSReporterProxy.g().reportEncodeResult(-2, -1);
				map.clear();
				map.put("tag", "PublishModule");
				map.put("result", "fail");
				map.put("error_code", String.valueOf(-2));
				map.put("detail", "phrase:encode");
				WSReporterProxy.g().reportMergeVideoResultSoftware(-2, -1, WSReporterProxy.getAttachJsonString(map));
				dismissLoadingDialog();
				ThreadUtils.post(() -> updateSaveButton(true, false));
				return;
			}
			Logger.d("PublishModule", String.format("%s: %s", "handleEncodeResult", path));

			saveVideoToAlbum();

			// -1 means no start time was recorded. Example: started at 1000 and finished at 4500
			// gives a cost of 3500, and startTime becomes 0.
			long costTime = -1;
			if (this.startTime > 0) {
				costTime = System.currentTimeMillis() - this.startTime;
				this.startTime = 0;
			}
			WSReporterProxy.g().reportEncodeResult(0, costTime);
			map.clear();
			map.put("tag", "PublishModule");
			map.put("result", "success");
			map.put("detail", "phrase:final");
			WSReporterProxy.g().reportMergeVideoResultSoftware(0, costTime, WSReporterProxy.getAttachJsonString(map));
		}
		else
		{
			WSReporterProxy.g().reportEncodeResult(-1, -1);
			map.put("tag", "PublishModule");
			map.put("result", "fail");
			map.put("error_code", String.valueOf(-1));
			map.put("detail", "phrase:encode");
			WSReporterProxy.g().reportMergeVideoResultSoftware(-1, -1, WSReporterProxy.getAttachJsonString(map));

			Logger.e("PublishModule", "handleEncodeResult: encode error");
			dismissLoadingDialog();
			ThreadUtils.post(() -> updateSaveButton(true, false));
		}
	}

	private void saveVideoToAlbum()
	{
		// Registers the encoded file under the name chosen in startEncode. The UI work below is
		// posted through ThreadUtils.
		FileUtils.addVideoToAlbum(videoFileName);
		savedToAlbum = true;
		ThreadUtils.post(() ->
		{
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.setTipText("保存成功");
				loadingDialog.showDownloadComplete();
				// The success state stays visible for 500 ms before the dialog closes.
				ThreadUtils.postDelayed(() ->
				{
					dismissLoadingDialog();
				}, 500);
			}
			// Save stays disabled with the "saved" look, and exit appears so the user can leave
			// after saving.
			updateSaveButton(false, true);
			exitButton.setVisibility(View.VISIBLE);
		});
	}


	public void setVideoDuration(int videoDuration) {
		// Logs and stores the duration.
		Logger.d("PublishModule", "setVideoDuration() videoDuration => " + videoDuration);
		this.videoDuration = videoDuration;
	}
}
