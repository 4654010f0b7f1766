/*
 * Exposes the lock SDK's IloqMobileApiProvider to a Capacitor web layer: each plugin method
 * forwards to the provider and settles its PluginCall from the SDK's success or error callback.
 * Setup runs initIloq, which starts the SDK and fetches the NFC adapter, then register, which
 * stores activation data that authenticate consumes. openLock and readLockInfo record a read
 * action and a pending call, then start NFC foreground dispatch. The tag arrives as a new activity
 * intent in handleOnNewIntent, which settles the stored call. scanInProgress, readAction and
 * scanPluginCall are shared by these paths, by openLock's timeout and by the pause handler.
 */
package com.fenvifen.iloq;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.util.Log;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.evraren.mobile.sdk.data.CredentialSyncListener;
import com.evraren.mobile.sdk.data.IloqMobileApiProvider;
import com.evraren.mobile.sdk.data.IloqMobileApiResult;
import com.evraren.mobile.sdk.data.ValidateKeysListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@CapacitorPlugin(name = "Iloq")
public class IloqPlugin extends Plugin {

    /**
     * readAction only ever holds one of these two constants or null, and the code compares it with
     * ==, so any new assignment must reuse these exact constants.
     */
    public static final String READ_ACTION_OPEN_LOCK = "OPEN_LOCK";
    public static final String READ_ACTION_LOCK_INFO = "LOCK_INFO";
    private static final String API_KEY = "YOUR_ILOQ_API_KEY";
    private static final String TAG = "iLoQPlugin";

    private Iloq implementation = new Iloq();
    /**
     * Stays null until register succeeds, and authenticate rejects while it is null.
     */
    private String activationCode = null;
    /**
     * Starts as an empty string rather than null, so only activationCode makes authenticate's
     * guard reject before registration.
     */
    private String activationUrl = "";
    private String lockGroupName = "";
    /**
     * Filled by register and passed to authenticate along with the activation URL and code.
     */
    private String lockGroupId = null;
    private PendingIntent pendingIntent;
    /**
     * Set only by initIloq; while it is null, nfcAvailable reports false.
     */
    private NfcAdapter nfcAdapter;
    /**
     * Set by startNfc and cleared by stopNfc or a handled tag; openLock rejects a second call
     * while it is true.
     */
    private boolean scanInProgress = false;
    /**
     * Chooses the branch in handleOnNewIntent: LOCK_INFO reads lock info, and any other value,
     * null included, opens the lock.
     */
    private String readAction = null;
    /**
     * Seconds passed to the SDK's openLock; 15 applies only if the open-lock branch runs before
     * any openLock call.
     */
    private int secondsOpen = 15;
    /**
     * The key given to initIloq; handleOnNewIntent starts the SDK again with it.
     */
    private String apiKey = API_KEY;
    /**
     * The pending call from openLock or readLockInfo; handleOnNewIntent resolves or rejects it
     * once a tag is handled.
     */
    private PluginCall scanPluginCall;

    @Override
    public void load() {
        Log.d(TAG, "INIT PLUGIN");
    }

    @PluginMethod
    public void echo(PluginCall call) {
        String value = call.getString("value");

        JSObject ret = new JSObject();
        ret.put("value", implementation.echo(value));
        call.resolve(ret);
    }

    @PluginMethod
    public void iloqEnabled(PluginCall call) {
        JSObject ret = new JSObject();
        // Always reports true, without checking NFC or the SDK.
        ret.put("iloqEnabled", true);
        call.resolve(ret);
    }

    @PluginMethod
    public void getVersion(PluginCall call) {
        JSObject ret = new JSObject();
        ret.put("version",  IloqMobileApiProvider.getInstance(getActivity()).getVersionName());
        call.resolve(ret);
    }

    @PluginMethod
    public void initIloq(PluginCall call) {
        Log.d(TAG, "INIT Iloq" + IloqMobileApiProvider.getInstance(getActivity()).getVersionName());
        // Returns null on a device without NFC, which makes startNfc fail later.
        nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());

        // Kept in the field so that handleOnNewIntent can start the SDK again with the same key.
        apiKey = call.getString("apiKey");

        IloqMobileApiProvider.getInstance(getActivity()).start(apiKey, getAppId(), new ArrayList<>());
        call.resolve();
    }

    @PluginMethod
    public void register(PluginCall call) {

        String registrationUrl = call.getString("registrationUrl");

        // A null or empty URL is rejected without calling the SDK.
        if (registrationUrl != null && registrationUrl.length() > 0) {
            IloqMobileApiProvider.getInstance(getActivity())
                .registerDevice(registrationUrl)
                .doOnSuccess(result -> {
                    Log.d(TAG, "on success");
                }).subscribe(
                    result -> {

                        // These values are kept in fields so that authenticate can use them in a
                        // later call.
                        lockGroupId = result.getLockGroupId();
                        activationCode = result.getActivationCode();
                        activationUrl = result.getAuthorizerUrl();
                        lockGroupName = result.getLockGroupName();
                        lockGroupId = result.getLockGroupId();

                        JSObject ret = new JSObject();
                        ret.put("authorizerUrl", activationUrl);
                        ret.put("activationCode", activationCode);

                        // A non-empty code means a one-time-code step via authenticate still
                        // follows, so the result reports false. For example, code "" or null
                        // reports true.
                        if (activationCode != null && activationCode.length() > 0) {
                            ret.put("authenticationFinished", false);
                        } else {
                            ret.put("authenticationFinished", true);
                        }
                        ret.put("lockGroupName", lockGroupName);

                        call.resolve(ret);

                    },
                    thr -> {
                        Log.d(TAG, "Eroror reg" + thr.toString());
                        call.reject("Error registration:" + thr.toString());
                    }
                );

        } else {
            Log.d(TAG, "Expected registration url");
            call.reject("Expected registration url");
        }

    }

    @PluginMethod
    public void authenticate(PluginCall call) {
        String pin = call.getString("oneTimeCode");

        // Rejects until a successful register has stored an activation code.
        if (activationUrl == null || activationCode == null) {
            call.reject("Register failed. incorrect pin or authentication not started");
        } else {
        IloqMobileApiProvider.getInstance(getActivity())
                .authenticate(activationUrl, activationCode, pin, lockGroupId)
                .doOnComplete(() -> {
                    Resources res = getContext().getResources();
                    IloqMobileApiProvider.getInstance(getActivity())
                        .scheduleCredentialSyncForAllLockGroups(R.drawable.iloq_service_update, res.getString(R.string.updating_keys));
                })
                .subscribe(
                () -> {
                    JSObject ret = new JSObject();
                    ret.put("authenticationFinished", true);
                    call.resolve(ret);
                },
                throwable -> call.reject("authenticationFinished false")
            );
        }

    }

    @PluginMethod
    public void validateKeys(PluginCall call) {

        IloqMobileApiProvider.getInstance(getActivity()).validateCredentials(new ValidateKeysListener() {
            @Override
            public void keysValidated(List<IloqMobileApiResult.ValidateKeyResult> validateKeyResults) {

                JSObject jsResults = new JSObject();
                // Keys the results by lock group id; a repeated id overwrites the earlier entry,
                // and an empty list gives an empty results object.
                for(IloqMobileApiResult.ValidateKeyResult r : validateKeyResults) {
                    jsResults.put(r.getLockGroupId(), r.isKeyValid());
                }

                JSObject ret = new JSObject();
                ret.put("results", jsResults);
                call.resolve(ret);
            }

            @Override
            public void keysValidateFailed(Throwable throwable) {
                call.reject("Validate keys failed:"+ throwable.toString());
            }
        });

    }

    @PluginMethod
    public void syncKeys(PluginCall call) {
        Log.d(TAG, IloqMobileApiProvider.getInstance(getActivity()).getVersionName());

        IloqMobileApiProvider.getInstance(getActivity()).syncCredentialsForAllLockGroups(new CredentialSyncListener() {

            @Override
            public void credentialsSynced(List<IloqMobileApiResult.SyncKeyResult> syncKeyResults) {
                JSObject syncResults = new JSObject();
                // Maps each lock group id to its sync result; a repeated id keeps the last result.
                for(IloqMobileApiResult.SyncKeyResult r : syncKeyResults) {
                    syncResults.put(r.getLockGroupId(), r.getResult());
                }
                JSObject ret = new JSObject();
                ret.put("msg", "Sync results");
                ret.put("results", syncResults);
                call.resolve(ret);
            }

            @Override
            public void credentialsSyncFailed(Throwable throwable) {
                call.reject("Sync failed. " + throwable.toString());
            }
        });
    }

    @PluginMethod
    public void openLock(final PluginCall call) throws JSONException {
        int seconds = call.getInt("seconds");

        // Rejects a second openLock while a scan runs, but readLockInfo does not check this flag.
        if(scanInProgress) {
            call.reject("Scan already in progress");
            return;
        }

        readAction = READ_ACTION_OPEN_LOCK;

        Log.d(TAG, "OpenLock");
        // Stored before startNfc so that handleOnNewIntent passes these seconds to the SDK's
        // openLock.
        secondsOpen = seconds;
        // If this throws, scanPluginCall and the timeout are never set, though readAction already
        // is.
        startNfc();
        scanPluginCall = call;

        // Give up on the scan if no tag has been handled within 5 seconds
        final Handler handler = new Handler();
        // Times out after 5000 ms: if the scan is still running, NFC stops and the call is
        // rejected; handling a tag clears scanInProgress, so a call settled by a tag stays so.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (scanInProgress) {
                    stopNfc();
                    call.reject("FAILED to Open lock");
                    // With readAction null, a later NDEF intent still takes the open-lock branch.
                    readAction = null;
                }
            }
        };

        handler.postDelayed(runnable, 5000);
    }

    /**
     * Stops NFC foreground dispatching while the app is paused. A pending openLock scan stays in
     * progress: the tag intent that follows the pause ends it, and otherwise its timeout rejects
     * the call.
     */
    @Override
    protected void handleOnPause() {
        super.handleOnPause();
        boolean pending = scanInProgress;
        stopNfc();
        // stopNfc cleared the flag. It is set back only for an open-lock scan, so a pending
        // lock-info scan ends at pause.
        scanInProgress = pending && readAction == READ_ACTION_OPEN_LOCK;
    }
    @Override
    protected void handleOnNewIntent(Intent intent) {
        super.handleOnNewIntent(intent);
        // Starts the SDK again on every new intent, with the key given to initIloq (API_KEY until
        // initIloq has run).
        IloqMobileApiProvider.getInstance(getActivity()).start(apiKey, getAppId(), new ArrayList<>());
        Log.d(TAG, "onNewIntent " + intent);
        String action = intent.getAction();
        /*
         * Pass the discovered NFC tag to the iLoQ library, which either reads
         * the lock info or opens the lock, depending on the pending read action.
         */
        Log.d(TAG, "onNewIntent " + intent);
        Log.d(TAG, "onNewIntent " + intent.getScheme());
        Log.d(TAG, "onNewIntent " + action);
        // Intents with any other action only restart the SDK and log.
        if (action != null && action.equals(NfcAdapter.ACTION_NDEF_DISCOVERED)) {
            // Cleared before the SDK call, so a pending openLock timeout finds no scan and does
            // not reject the call.
            scanInProgress = false;
            if (readAction == READ_ACTION_LOCK_INFO) {
                IloqMobileApiProvider.getInstance(getActivity())
                    .readLockInfo(intent.getParcelableExtra(NfcAdapter.EXTRA_TAG))
                    .subscribe(
                            result -> {
                                JSObject ret = new JSObject();
                                ret.put("programmedState", result.getProgrammedState());
                                ret.put("serialNumber", result.getSerialNumber());
                                ret.put("swVersion", result.getSwVersion());
                                scanPluginCall.resolve(ret);
                            },
                            thr -> {
                                Log.d(TAG, "error on opening" + thr);
                                scanPluginCall.reject("error on opening" + thr);
                            }
                    );


            } else {
                Log.d(TAG, "iloq scanning intent started");
                Log.d(TAG, intent.toString());
                // Passes the tag, the whole intent and the stored secondsOpen; the result is sent
                // to the stored call, not to the call that started this intent.
                IloqMobileApiProvider.getInstance(getActivity())
                    .openLock(intent.getParcelableExtra(NfcAdapter.EXTRA_TAG),
                            intent,
                            secondsOpen,
                            "")
                    .doOnSuccess(openLockResult -> {
                        Log.d(TAG, "result" + openLockResult.getResult());
                    })
                    .subscribe(
                        result -> {
                            Log.d(TAG, result.toString());

                            JSObject ret = new JSObject();
                            ret.put("result", result.getResult());
                            scanPluginCall.resolve(ret);
                        },
                        thr -> {
                            Log.d(TAG, "error on opening" + thr);
                            scanPluginCall.reject("FAILED to Open lock");
                        }
                    );
            }

        }
        Log.d(TAG, "BLA");
    }
    @PluginMethod
    public void readLockInfo(final PluginCall call) throws JSONException {
        // Unlike openLock, it sets no timeout and replaces any stored call, so this call stays
        // pending until a tag intent arrives.
        readAction = READ_ACTION_LOCK_INFO;
        scanPluginCall = call;
        startNfc();
    }

    @PluginMethod
    public void getLockGroups(final PluginCall call) throws JSONException {

        IloqMobileApiProvider.getInstance(getActivity())
            .getLockGroups()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(lockGroupEntities -> {
                Log.d(TAG, "getLockGroups: " + lockGroupEntities);


                JSArray retJsA = new JSArray();

                // Returns only the names, in SDK order; repeated names are kept.
                for(IloqMobileApiResult.LockGroupEntity l : lockGroupEntities) {
                    retJsA.put(l.getLockGroupName());
                }

                JSObject ret = new JSObject().put("lockgroups", retJsA);
                call.resolve(ret);
            }, throwable -> {
                call.reject("Failed TO get lockgroups");
            });

    }

    @PluginMethod
    public void nfcAvailable(final PluginCall call) {
        JSObject ret = new JSObject();
        // Reports whether NFC is switched on. Before initIloq, or without NFC hardware, it reports
        // false.
        if (nfcAdapter != null) {
            ret.put("nfcAvailable", nfcAdapter.isEnabled());
        } else {
            ret.put("nfcAvailable", false);
        }
        call.resolve(ret);
    }

    @PluginMethod
    private void startNfc() {
        // SINGLE_TOP makes the tag intent come back to the running activity through onNewIntent,
        // and so to handleOnNewIntent, instead of starting a new activity.
        Intent intent = new Intent(getActivity(), getActivity().getClass());

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // FLAG_MUTABLE lets the NFC system add the tag extras to this intent.
            pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_MUTABLE);

        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        ndef.addCategory(Intent.CATEGORY_DEFAULT);

        // Throws a NullPointerException if initIloq has not set nfcAdapter or the device has no
        // NFC, before the scan counts as in progress.
        nfcAdapter.enableForegroundDispatch(getActivity(), pendingIntent, null, null);
        // Set only after dispatch was enabled, so a failed start leaves no scan marked as running.
        scanInProgress = true;
    }

    @PluginMethod
    public void stopNfc() {
        // Does nothing unless a scan is running, so repeated calls are harmless, and it does
        // nothing to a dispatch that was enabled without the flag.
        if (scanInProgress) {
            scanInProgress = false;
            Log.d(TAG, "stopNfc");
            // Fetches the adapter again into a local variable that shadows the field, so stopping
            // does not depend on initIloq having run.
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
            if (nfcAdapter != null) {
                try {
                    nfcAdapter.disableForegroundDispatch(getActivity());
                } catch (IllegalStateException e) {
                    Log.w(TAG, "Illegal State Exception stopping NFC. Assuming application is terminating.");
                    Log.w(TAG, e.toString());
                }
            }
        }
    }



}
