/*
 * Creates and ends YouTube live broadcasts for a publishing screen, then hands the resulting RTMP
 * ingest address to the shared publish flow. startPublish either asks the user to pick a Google
 * account or runs CreateChannelTask on an I/O thread, and handleChannelResult reads that task's
 * fields back on the main thread. A resolution intent sends the user to Google authorization,
 * whose result re-enters createBroadcast through onActivityResult. A filled ingest URL and
 * broadcast id start the connection screen, and an API error with a help link opens a dialog that
 * can launch the link. The account name and broadcast id survive recreation through the
 * saved-instance bundle, and stopPublish moves the stored broadcast to the complete state.
 */
package com.soldelix.tonot.app.livepreview;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import okhttp3.internal.tls.OkHostnameVerifier;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.CdnSettings;
import com.google.api.services.youtube.model.IngestionInfo;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastContentDetails;
import com.google.api.services.youtube.model.LiveBroadcastSnippet;
import com.google.api.services.youtube.model.LiveBroadcastStatus;
import com.google.api.services.youtube.model.LiveStream;
import com.google.api.services.youtube.model.LiveStreamContentDetails;
import com.google.api.services.youtube.model.LiveStreamSnippet;
import com.soldelix.tonot.app.prefs.AppPrefs;
import com.soldelix.tonot.app.apconnect.ApConnectFragment;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.utils.DeviceUtils;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonotweishi.R;
import com.winom.olog.Logger;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Publish fragment whose live target is a YouTube broadcast created through the YouTube Data API
 * with the user's Google account.
 */
public final class YouTubeLiveFragment extends LivePublishFragment {

    /**
     * Background job that makes one broadcast and one stream and binds them. It returns itself,
     * and the caller reads whichever result fields were filled to tell success, an authorization
     * request or an API failure apart.
     */
    private static class CreateChannelTask implements Callable {

        /**
         * Bundle key that carries the help Uri from the failure dialog back into onFragmentFinish.
         */
        private static String extendedHelpKey = "KEY_EXTENDED_HELP";
        /**
         * An error's extendedHelp value must equal this string exactly before its reason is shown
         * with a help link.
         */
        private static String helpUrl = "https://www.youtube.com/features";

        /**
         * Title is the user's description text and is used both as the broadcast title and as the
         * stream description.
         */
        private String title;
        /**
         * Ingest URL and broadcast id start empty and are both set only once all three API calls
         * succeed, so an empty value means creation did not complete.
         */
        private String ingestUrl;
        private String broadcastId;
        /**
         * Set only when Google reports an authorization problem the user can resolve, and
         * handleChannelResult checks it before anything else.
         */
        private Intent resolutionIntent;
        /**
         * Error reason and help Uri are kept only as a pair; handleErrorDetails clears both
         * whenever it cannot show a reason.
         */
        private String errorReason;
        private Uri helpUri;

        private GoogleAccountCredential credential;

        private CreateChannelTask(String title, GoogleAccountCredential credential) {
            this.title = title;
            this.credential = credential;
            ingestUrl = "";
            broadcastId = "";
            resolutionIntent = null;
            errorReason = null;
            helpUri = null;
        }

        @Override
        public Object call() throws Exception {
            return createLiveBroadcast();
        }

        /**
         * Runs the three API calls in order. The broadcast and stream must exist before they can
         * be bound, and an exception at any step skips the rest and leaves the success fields
         * empty. Exceptions are caught rather than thrown, so the Rx chain always delivers a
         * result.
         */
        public CreateChannelTask createLiveBroadcast() {
            GsonFactory jsonFactory = new GsonFactory();
            YouTube youtube = new YouTube.Builder(createHttpTransport(), jsonFactory, credential)
                    .setApplicationName("TONOT")
                    .build();

            // Each call runs on the I/O scheduler chosen in createBroadcast, because execute
            // blocks on the network.
            try {
                LiveBroadcast broadcast = insertBroadcast(youtube);
                LiveStream stream = insertStream(youtube);
                LiveBroadcast returnedBroadcast = bindStreamToBroadcast(youtube, broadcast, stream);
                // The ingestion info comes from the insertStream response; the bind call returns
                // the broadcast, which has no CDN data.
                IngestionInfo info = stream.getCdn().getIngestionInfo();
                // Address and stream name are joined with a slash, so address A and stream name K
                // give A/K, the full RTMP target used as publishUrl.
                ingestUrl = info.getIngestionAddress() + "/" + info.getStreamName();
                broadcastId = returnedBroadcast.getId();
            } catch (UserRecoverableAuthIOException authIOException) {
                Logger.w(TAG, "channel creator auth error " + authIOException.toString());
                // The intent comes from Google's auth library and is launched later with
                // REQUEST_AUTHORIZATION, after which the whole task is run again.
                resolutionIntent = authIOException.getIntent();
            } catch (GoogleJsonResponseException jsonException) {
                Logger.e(TAG, "channel creator json exception error " + jsonException.toString());
                GoogleJsonError details = jsonException.getDetails();
                // A JSON error that has no details or no error list leaves both error fields null,
                // so the caller falls back to a generic toast.
                if (null != details && null != details.getErrors()) {
                    handleErrorDetails(details.getErrors());
                }
            } catch (Exception exception) {
                // Any other failure, including network errors, is only logged, and all result
                // fields keep their constructor values.
                Logger.e(TAG, "channel creator io exception error " + exception.toString());
            }
            // The same instance is returned on every path so the main thread can read the result
            // fields.
            return this;
        }

        /**
         * Scans the API errors until one yields a usable reason. An entry counts only if its
         * extendedHelp equals helpUrl and parses as a web URL, and then its reason is formatted
         * for display.
         */
        private void handleErrorDetails(List<GoogleJsonError.ErrorInfo> errors) {
            for (GoogleJsonError.ErrorInfo info : errors) {
                try {
                    // If an entry has no extendedHelp, the toString call throws, and the catch
                    // below clears the pair and moves on to the next entry.
                    Object extendedHelp = info.get("extendedHelp");
                    String extendedHelpUrl = extendedHelp.toString();
                    // Both URL checks are accepted, so a value passes if either Patterns.WEB_URL
                    // or URLUtil considers it valid.
                    if (TextUtils.equals(helpUrl, extendedHelpUrl) &&
                            (Patterns.WEB_URL.matcher(extendedHelpUrl).matches() || URLUtil.isValidUrl(extendedHelpUrl))) {
                        helpUri = Uri.parse(extendedHelpUrl);
                        errorReason = info.getReason();
                    }
                    // An empty reason means this entry did not qualify; both fields are reset so a
                    // help Uri never stays without a reason.
                    if (TextUtils.isEmpty(errorReason)) {
                        errorReason = null;
                        helpUri = null;
                    } else {
                        // Splits before each capital letter so a camel-case reason reads as words:
                        // liveStreamingNotEnabled becomes live, Streaming, Not, Enabled, joined as
                        // " live Streaming Not Enabled " with a space before and after.
                        String[] items = errorReason.split("(?=[A-Z])");
                        errorReason = " ";
                        StringBuilder builder = new StringBuilder(" ");
                        for (String str : items) {
                            builder.append(str).append(" ");
                        }
                        errorReason = builder.toString();
                        // Stops at the first entry that gives a reason, so later errors cannot
                        // overwrite it.
                        break;
                    }
                } catch (Throwable e) {
                    // Any failure while reading an entry discards a half-built result and the loop
                    // continues with the next entry.
                    errorReason = null;
                    helpUri = null;
                }
            }
        }

        /**
         * Creates a public broadcast titled with the description that is scheduled to start now.
         * Auto start lets YouTube begin the broadcast when stream data arrives, so no separate
         * go-live transition is sent.
         */
        private LiveBroadcast insertBroadcast(YouTube youtube) throws IOException {
            LiveBroadcastSnippet broadcastSnippet = new LiveBroadcastSnippet();
            broadcastSnippet.setTitle(title);
            long current = System.currentTimeMillis();
            broadcastSnippet.setPublishedAt(new DateTime(current));
            broadcastSnippet.setScheduledStartTime(new DateTime(current));
            // 12 * 60 * 60 * 1000 is 43,200,000 ms, so the scheduled end is twelve hours after the
            // start.
            broadcastSnippet.setScheduledEndTime(new DateTime(current + 12 * 60 * 60 * 1000));

            LiveBroadcastStatus broadcastStatus = new LiveBroadcastStatus();
            broadcastStatus.setPrivacyStatus("public");

            LiveBroadcastContentDetails broadcastContentDetails = new LiveBroadcastContentDetails();
            broadcastContentDetails.setEnableAutoStart(true);

            LiveBroadcast broadcast = new LiveBroadcast();
            broadcast.setKind("youtube#liveBroadcast");
            broadcast.setSnippet(broadcastSnippet);
            broadcast.setStatus(broadcastStatus);
            broadcast.setContentDetails(broadcastContentDetails);

            // The part string names the resources sent in the request body and returned in the
            // response, so it must list every section that was set above.
            YouTube.LiveBroadcasts.Insert liveBroadcastInsert =
                    youtube.liveBroadcasts().insert("snippet,status,contentDetails", broadcast);
            return liveBroadcastInsert.execute();
        }

        /**
         * Creates a single-use RTMP stream at 720p and 30 fps. Its title is the current timestamp,
         * which tells successive streams apart, and the user's text becomes its description.
         */
        private LiveStream insertStream(YouTube youtube) throws IOException {
            LiveStreamSnippet streamSnippet = new LiveStreamSnippet();
            long current = System.currentTimeMillis();
            DateTime c = new DateTime(current);
            String cStr = c.toString();
            streamSnippet.setTitle(cStr);
            streamSnippet.setDescription(title);

            CdnSettings cdnSettings = new CdnSettings();
            cdnSettings.setFrameRate("30fps");
            cdnSettings.setResolution("720p");
            cdnSettings.setIngestionType("rtmp");

            LiveStreamContentDetails contentDetails = new LiveStreamContentDetails();
            // Marked not reusable, so this stream is meant only for the broadcast it is bound to
            // in the next step.
            contentDetails.setIsReusable(false);

            LiveStream stream = new LiveStream();
            stream.setKind("youtube#liveStream");
            stream.setSnippet(streamSnippet);
            stream.setCdn(cdnSettings);
            stream.setContentDetails(contentDetails);

            YouTube.LiveStreams.Insert liveStreamInsert =
                    youtube.liveStreams().insert("snippet,cdn,contentDetails", stream);
            return liveStreamInsert.execute();
        }

        private LiveBroadcast bindStreamToBroadcast(YouTube youtube, LiveBroadcast broadcast, LiveStream stream) throws IOException {
            // Binding uses the ids returned by the two insert calls, not the local objects, which
            // never have ids.
            YouTube.LiveBroadcasts.Bind liveBroadcastBind = youtube.liveBroadcasts().bind(broadcast.getId(), "id,contentDetails");
            liveBroadcastBind.setStreamId(stream.getId());
            return liveBroadcastBind.execute();
        }
    }

    /**
     * Background job that moves one broadcast to the complete state when publishing stops.
     */
    private static class CloseBroadcastTask implements Callable<Boolean> {

        private String broadcastId;

        private GoogleAccountCredential credential;

        private CloseBroadcastTask(String broadcastId, GoogleAccountCredential credential) {
            this.broadcastId = broadcastId;
            this.credential = credential;
        }

        /**
         * Builds a new client with its own transport for each call, in the same way as
         * CreateChannelTask.
         */
        @Override
        public Boolean call() {
            GsonFactory jsonFactory = new GsonFactory();
            YouTube youtube = new YouTube.Builder(createHttpTransport(), jsonFactory, credential)
                    .setApplicationName("TONOT")
                    .build();
            YouTube.LiveBroadcasts.Transition liveBroadcastTransition;
            try {
                // The complete transition ends the broadcast on YouTube's side; an IOException is
                // only logged.
                liveBroadcastTransition = youtube.liveBroadcasts().transition("complete", broadcastId, "status");
                liveBroadcastTransition.execute();
            } catch (IOException e) {
                Logger.i(TAG, "close broad cast error " + e.toString());
            }
            // Returns true whether or not the transition succeeded, and the subscriber does
            // nothing with the value.
            return true;
        }
    }

    private static final String TAG = "YouTubeLiveFragment";

    /**
     * Request codes tell apart the account picker result and the authorization result in
     * onActivityResult.
     */
    private static final int REQUEST_ACCOUNT_PICKER = 1;
    private static final int REQUEST_AUTHORIZATION = 2;

    /**
     * Bundle keys for the selected account and the current broadcast id in the saved-instance
     * state.
     */
    private static final String KEY_ACCOUNT_NAME = "mAccountName";
    private static final String KEY_BROAD_CAST_ID = "mChannelId";

    private ImageView shareIcon;

    private GoogleAccountCredential credential = null;

    private String accountName = null;

    /**
     * The id of the current broadcast. It is needed for the share link and for closing the
     * broadcast, and is empty until creation succeeds.
     */
    private String mChannelId = null;

    /**
     * Kept so onDestroy can cancel a creation still in progress before its result reaches a
     * destroyed view.
     */
    private Subscription createSubscription = null;

    /**
     * Counts as live only when both an ingest URL and a broadcast id are set, which
     * handleChannelResult does together on success.
     */
    @Override
    protected boolean isLiving() {
        return !TextUtils.isEmpty(publishUrl) && !TextUtils.isEmpty(mChannelId);
    }

    @Override
    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        super.onContentViewCreated(contentView, savedInstanceState);

        shareIcon = (ImageView) contentView.findViewById(R.id.icon_share);
        shareIcon.setOnClickListener(this::onShareClick);
    }

    /**
     * Relies on credential from onViewCreated. Without a chosen account it opens the account
     * picker, and creation goes on in onActivityResult once an account comes back.
     */
    @Override
    protected void startPublish() {
        if (TextUtils.isEmpty(accountName)) {
            Intent chooseAccountIntent = credential.newChooseAccountIntent();
            this.startActivityForResult(chooseAccountIntent, REQUEST_ACCOUNT_PICKER);
        } else {
            createBroadcast();
        }
    }

    /**
     * Fire-and-forget: the close runs on the I/O scheduler and its result is ignored, so stopping
     * is not delayed by the network call.
     */
    @Override
    protected void stopPublish() {
        Observable.fromCallable(new CloseBroadcastTask(mChannelId, credential))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(YouTubeLiveFragment::onBroadcastClosed);
    }

    /**
     * Returns true only the first time it is ever called, because reading the stored flag also
     * sets it to false for all later calls.
     */
    @Override
    protected boolean isFirstLive() {
        boolean firstYoutubeLive = AppPrefs.getBoolean("app_first_youtube_live", true);
        if (firstYoutubeLive) {
            AppPrefs.putBoolean("app_first_youtube_live", false);
        }
        return firstYoutubeLive;
    }

    /**
     * Restores state before building the credential so that a saved account is reapplied at once.
     * The share icon is looked up in onContentViewCreated, which must run before this.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shareIcon.setVisibility(View.VISIBLE);
        describeEdit.setHint(R.string.str_youtube_live_edit_describe_hint);

        if (null != savedInstanceState) {
            // Missing keys give empty strings, which the isEmpty checks treat the same as never
            // set.
            accountName = savedInstanceState.getString(KEY_ACCOUNT_NAME, "");
            mChannelId = savedInstanceState.getString(KEY_BROAD_CAST_ID, "");
        }

        // The credential asks for the full YouTube OAuth scope, which covers creating, binding and
        // ending broadcasts.
        credential = GoogleAccountCredential.usingOAuth2(AppContext.getInstance().getAppContext(),
                Arrays.asList("https://www.googleapis.com/auth/youtube"));
        if (!TextUtils.isEmpty(accountName)) {
            credential.setSelectedAccountName(accountName);
        }
    }

    /**
     * Only non-empty values are written, so restoration reads the empty default for anything never
     * set.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (!TextUtils.isEmpty(accountName)) {
            bundle.putString(KEY_ACCOUNT_NAME, accountName);
        }
        if (!TextUtils.isEmpty(mChannelId)) {
            bundle.putString(KEY_BROAD_CAST_ID, mChannelId);
        }
    }

    /**
     * Unsubscribing first means a late creation result cannot call handleChannelResult on a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (null != createSubscription) {
            createSubscription.unsubscribe();
            createSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * Handles two flows. The account picker result either stores the account and starts creation,
     * or restores the description form when cancelled. The authorization result retries creation
     * only if it was granted and an account is known.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result with no extras or an empty account name is reported as an invalid
        // account, and nothing is created.
        if (REQUEST_ACCOUNT_PICKER == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (null == data || null == data.getExtras()) {
                    Logger.e(TAG, "get selected account error");
                    postErrorMessage(R.string.str_youtube_live_google_account_invalid);
                } else {
                    accountName = data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
                    if (TextUtils.isEmpty(accountName)) {
                        Logger.e(TAG, "empty account name");
                        postErrorMessage(R.string.str_youtube_live_google_account_invalid);
                    } else {
                        credential.setSelectedAccountName(accountName);
                        createBroadcast();
                    }
                }
            } else {
                Logger.warnFormat(TAG, "no account selected %d", resultCode);
                mLoading.setVisibility(View.INVISIBLE);
                describeLayout.setVisibility(View.VISIBLE);
            }
        } else if (REQUEST_AUTHORIZATION == requestCode) {
            // On refused authorization, or with no account to retry, only the error toast is
            // shown; showErrorToast also restores the form.
            Logger.infoFormat(TAG, "response authorization %d account empty %b", resultCode, TextUtils.isEmpty(accountName));
            if (Activity.RESULT_OK == resultCode && !TextUtils.isEmpty(accountName)) {
                credential.setSelectedAccountName(accountName);
                createBroadcast();
            } else {
                postErrorMessage(R.string.str_youtube_live_google_account_refuse_authorization);
            }
        }
    }

    /**
     * Receives the result of the failure dialog. The form is restored on any result, and only a
     * confirm opens the help link in a browser.
     */
    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle params, Bundle data) {
        super.onFragmentFinish(requestCode, resultCode, params, data);

        if (R.id.request_code_youtube_create_channel_failed == requestCode) {
            mLoading.setVisibility(View.INVISIBLE);
            describeLayout.setVisibility(View.VISIBLE);
            if (Activity.RESULT_OK == resultCode) {
                // The Uri was stored under the same key in showCreateFailedDialog.
                Uri helpUri = params.getParcelable(CreateChannelTask.extendedHelpKey);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(helpUri);
                startActivity(intent);
            }
        }
    }

    /**
     * Shares the watch link for the current broadcast as plain text, with the description or the
     * default hint in front. It does nothing until a broadcast id exists.
     */
    private void onShareClick(View share) {
        if (TextUtils.isEmpty(mChannelId)) {
            return;
        }
        String liveUrl = "https://youtu.be/" + mChannelId;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        String describe = describeEdit.getText().toString();
        if (TextUtils.isEmpty(describe)) {
            describe = getString(R.string.str_youtube_live_edit_describe_hint);
        }

        sendIntent.putExtra(Intent.EXTRA_TEXT, describe + " " + liveUrl);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.str_youtube_live_share)));
    }

    /**
     * An empty description falls back to the hint text, so a broadcast title is never empty. The
     * task runs on the I/O scheduler and its result is handled on the main thread.
     */
    private void createBroadcast() {
        String describe = describeEdit.getText().toString();
        if (TextUtils.isEmpty(describe)) {
            describe = getString(R.string.str_youtube_live_edit_describe_hint);
        }
        // The raw Callable returns Object, so the subscriber casts it back to the task to read its
        // result fields.
        createSubscription = Observable.fromCallable(new CreateChannelTask(describe, credential))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> handleChannelResult((CreateChannelTask) result));
    }

    /**
     * The checks run in a fixed order: a pending authorization wins over everything, then full
     * success, then a specific error dialog, and otherwise a generic toast.
     */
    private void handleChannelResult(CreateChannelTask task) {
        if (null != task.resolutionIntent) {
            this.startActivityForResult(task.resolutionIntent, REQUEST_AUTHORIZATION);
        } else if (!TextUtils.isEmpty(task.ingestUrl) && !TextUtils.isEmpty(task.broadcastId)) {
            publishUrl = task.ingestUrl;
            mChannelId = task.broadcastId;
            // Both fields are set before the connect screen opens, so isLiving is true from then
            // on; the 500 ms delay defers the screen change.
            mainHandler.postDelayed(this::startConnectFragment, 500);
        } else {
            Logger.e(TAG, "create youtube channel error");
            if (!TextUtils.isEmpty(task.errorReason) && null != task.helpUri) {
                postCreateFailedDialog(task.errorReason, task.helpUri);
            } else {
                postErrorMessage(R.string.str_youtube_live_create_live_failed);
            }
        }
    }

    /**
     * Hides the loading view, opens the access-point connection screen for a result without the
     * default transition, and keeps the screen on for the preview.
     */
    private void startConnectFragment() {
        mLoading.setVisibility(View.INVISIBLE);

        Bundle bundle = new Bundle();
        bundle.putBoolean("fragment_disable_default_transit_anim", true);
        this.startFragmentForResult(R.id.request_code_connect_mobile_ap, ApConnectFragment.class, bundle);

        // Resuming the preview keeps the camera view running behind the connection screen.
        mVideoView.setKeepScreenOn(true);
        mVideoView.onResume();
    }

    /**
     * Close result is deliberately ignored; it exists only as the subscriber required by
     * stopPublish.
     */
    private static void onBroadcastClosed(Boolean result) {
    }

    /**
     * Shows the failure dialog with a help link after a 500 ms delay, and only while the fragment
     * is still attached.
     */
    private void postCreateFailedDialog(final String message, final Uri uri) {
        // isAdded is checked when the message is posted and again when the delayed call runs
        // 500 ms later.
        if (!isAdded()) {
            return;
        }
        mainHandler.postDelayed(() -> {
            if (isAdded()) {
                showCreateFailedDialog(message, uri);
            }
        }, 500);
    }

    /**
     * The help Uri rides along in the dialog's params so onFragmentFinish can open it once the
     * user confirms.
     */
    private void showCreateFailedDialog(final String message, final Uri uri) {
        ConfirmDialogFragment errorDialog = new ConfirmDialogFragment();
        errorDialog.setTitle(getString(R.string.str_youtube_live_create_channel_failed));
        errorDialog.setContent(message);
        errorDialog.setConfirmButton(getString(R.string.str_youtube_live_error_extended_help), R.style.first_choice_no_shadow);
        errorDialog.getParams().putParcelable(CreateChannelTask.extendedHelpKey, uri);
        startFragmentForResult(R.id.request_code_youtube_create_channel_failed, errorDialog);
    }

    /**
     * Posts the error toast 500 ms later. Attachment is checked only when posting, and the toast
     * uses the application context.
     */
    private void postErrorMessage(int rid) {
        if (!isAdded()) {
            return;
        }
        mainHandler.postDelayed(() -> showErrorToast(rid), 500);
    }

    /**
     * Restores the description form and shows the toast. When the device has no network, a network
     * message replaces the given one, since that is the likelier cause.
     */
    private void showErrorToast(int rid) {
        mLoading.setVisibility(View.INVISIBLE);
        describeLayout.setVisibility(View.VISIBLE);
        Context context = AppContext.getInstance().getAppContext();
        Toast toast = Toast.makeText(context, DeviceUtils.isNetworkAvailable(context) ? rid : R.string.str_youtube_live_net_unavailable, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Builds a javanet transport from an SSL socket factory made with the platform default trust
     * manager, and checks hostnames with OkHttp's verifier.
     */
    private static NetHttpTransport createHttpTransport() {
        X509TrustManager x509TrustManager = createDefaultTrustManager();
        SSLSocketFactory sslSocketFactory = createSslSocketFactory(x509TrustManager);
        NetHttpTransport.Builder builder = new NetHttpTransport.Builder();
        builder.setSslSocketFactory(sslSocketFactory);
        builder.setHostnameVerifier(OkHostnameVerifier.INSTANCE);
        return builder.build();
    }

    /**
     * Returns the platform's default X.509 trust manager and fails fast if the factory does not
     * yield exactly one.
     */
    private static X509TrustManager createDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory =
                          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the system's default trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // More than one manager, or one that is not an X509TrustManager, would be ambiguous,
            // so this is treated as an error rather than picking one.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString
                        (trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }

    /**
     * Wraps the given trust manager in a TLS context and returns its socket factory.
     */
    private static SSLSocketFactory createSslSocketFactory(X509TrustManager x509TrustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null random source make the context use its defaults, so no
            // client certificate is sent.
            sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // The system has no TLS. Just give up.
            throw new AssertionError();
        }
    }
}
