/*
 * Shows a set of bundled images as gallery thumbnails with a larger preview and lets the user set
 * the selected image as wallpaper, save it to Downloads or share it. onCreate() first runs
 * steven(), which decodes a raw resource into key/value pairs in the "chaaruhaas" preferences. It
 * then reads many of those values into string fields, which later serve as preference key
 * suffixes, file name parts, MediaStore column names and the resource type. Next it reconciles a
 * stored AppConfig (JSON in "greeks", version in "regain") with a Firebase node, and the path
 * usually ends in applyConfig(), which decides which ad slots load. The gallery adapter,
 * showGalleryAd() and onResume() share the parsed config in oval and the counters barindra and
 * selector. The preferences are fetched again after each batch of writes.
 */
package com.telvirix.wallpaper.bridgebackgroundpictures;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Shows the bundled images in a Gallery with a larger preview, and lets the user set one as
 * wallpaper, save it to Downloads or share it. Settings come from the "chaaruhaas" preferences,
 * which steven() fills from a raw resource. A stored AppConfig is kept in step with a Firebase
 * node that carries a version number.
 */
public class lexington extends Activity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Preferences handle for "chaaruhaas"; it is reassigned after most writes but always points at
     * the same file.
     */
    SharedPreferences dawson;
    /**
     * Shared editor. Several methods replace it with a fresh edit() before writing, while
     * applyConfig() reuses whichever editor is current.
     */
    SharedPreferences.Editor louisiana;

    /**
     * Default config version parsed from "mudita". It is also the lower bound a local version must
     * reach before the local config is applied without a server answer.
     */
    long philip;
    long possessed;
    /**
     * Same "mudita" value as an int; it is the upper bound of every random draw here and the
     * quality argument in shareImage().
     */
    int getaway;
    /**
     * digits is this launch's random draw, compared with speedway in applyConfig(); formulas
     * counts onResume() calls.
     */
    long digits, formulas;

    /**
     * Empty default for every getString() call, and also the marker for "no stored config JSON".
     */
    String metro;

    /**
     * Values copied from preferences in onCreate(). If steven() wrote nothing, every one of them
     * is the empty string.
     */
    String within, zurich, relevance, cider, stronger, ashlee, biased, climbing, fuse,
            favourite, hype, accepts, trans, feat, bandhu, jakarious, superman, boating,
            enclosures,
            spread, vicodin, rights, dodgers, emerging, firstly, handjobs, dayanidhi,
            raivath, guadeloupe, vaughan, dhiraj, subramani, symbian, yours;

    String england;

    /**
     * Request code passed to requestPermissions(). onRequestPermissionsResult() ignores the code
     * and uses nishith to pick the pending action.
     */
    int madhu;
    /**
     * While recurrent is true, a selection change cancels the running decode but starts no new
     * one. fancy becomes true once either Firebase version callback has run.
     */
    boolean recurrent, fancy;
    /**
     * Number of gallery ads triggered from the adapter; while it is 0, the first threshold
     * (obtaining) applies, and after that spanning applies.
     */
    long selector;
    /**
     * Action waiting for the storage permission: 1 means save, 2 means share.
     */
    int nishith;
    DatabaseReference tyres;
    FirebaseDatabase composed;
    /**
     * The thumbnail strip; its selected position indexes both id lists.
     */
    private Gallery nudity;
    private ImageView burden;
    /**
     * Parsed config. applyConfig(), showGalleryAd() and the adapter reparse it, while onResume()
     * uses it as it stands.
     */
    AppConfig oval;
    /**
     * merrill is the version read from the server and inherent is the local version.
     */
    Long merrill, inherent;
    /**
     * Resource name of the last saved image; saveToDownloads() sets it and showSaveResult() reads
     * it.
     */
    String sent;
    /**
     * Bitmap currently in the preview. It is recycled when a new one replaces it, so only one
     * full-size image is held.
     */
    private Bitmap subgroup;
    /**
     * Decode task in flight, or null after a successful one.
     */
    private DecodeTask compiled;
    /**
     * Ids of the thumbnail images (from the "adjustable" array); stored holds the full-size ids
     * (from "generous").
     */
    private ArrayList<Integer> obligation;
    private ArrayList<Integer> stored;
    VersionedConfig baccarat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starting at 0 makes the first onResume(), which follows this onCreate(), the skipped
        // one.
        formulas = 0;
        selector = 0;
        // Mode 0 is MODE_PRIVATE.
        dawson = getSharedPreferences("chaaruhaas", 0);

        louisiana = dawson.edit();

        // Must run before the reads below, because it is what fills these keys.
        steven();

        metro = "";

        // within also serves as the fallback text for the numeric keys parsed further down.
        within= dawson.getString("thrill", metro);

        zurich= dawson.getString("iris", metro);

        relevance= dawson.getString("sits", metro);

        cider= dawson.getString("tout", metro);

        ashlee= dawson.getString("lalit", metro);

        stronger= dawson.getString("outlook", metro);

        climbing= dawson.getString("packed", metro);

        biased= dawson.getString("beast", metro);

        fuse= dawson.getString("corning", metro);

        favourite= dawson.getString("dheeran", metro);

        hype= dawson.getString("peeyush", metro);

        accepts= dawson.getString("specifies", metro);

        trans= dawson.getString("tire", metro);

        feat= dawson.getString("nutrition", metro);


        bandhu= dawson.getString("feel", metro);

        jakarious= dawson.getString("parthapratim", metro);

        superman= dawson.getString("postings", metro);


        boating= dawson.getString("parijat", metro);

        enclosures= dawson.getString("radial", metro);

        spread= dawson.getString("schneider", metro);

        vicodin= dawson.getString("knocked", metro);

        rights= dawson.getString("ruling", metro);

        dodgers= dawson.getString("cellphone", metro);

        emerging= dawson.getString("satyapriya", metro);

        firstly= dawson.getString("draft", metro);



        handjobs= dawson.getString("routinely", metro);

        dayanidhi= dawson.getString("runner", metro);

        raivath= dawson.getString("eight", metro);

        guadeloupe= dawson.getString("fired", metro);

        vaughan= dawson.getString("singh", metro);

        dhiraj= dawson.getString("goldstein", metro);


        subramani= dawson.getString("prolyte", metro);

        symbian= dawson.getString("vortex", metro);

        yours= dawson.getString("piyush", metro);


        // "mudita" and "funded" must hold decimal text, otherwise parseLong throws
        // NumberFormatException and onCreate() stops here.
        philip = Long.parseLong(dawson.getString("mudita", within));

        possessed = Long.parseLong(dawson.getString("funded", within));

        // nextInt() needs a positive bound, so "mudita" must be at least 1; a value of 100 gives
        // draws from 1 to 100.
        getaway = Integer.parseInt(dawson.getString("mudita", within));



        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            int version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        // Counts adapter getView() calls since the last gallery ad.
        barindra = 0;

        AdHelper.init(this);
        // Compared with the config's speedway in applyConfig(): if getaway is 100 and speedway is 30,
        // about 70 of 100 launches clear "annotation", which closes every gate that needs it.
        digits = new Random().nextInt(getaway) + 1;

        louisiana = dawson.edit();
        // Copies the "lalit" value into "jose" for this launch.
        louisiana.putString("jose", ashlee);

        // Launch counter, raised by one on each onCreate().
        louisiana.putLong("login", dawson.getLong("login", 0) + 1);

        // Per-launch counters; showWallpaperResult() raises "observed" and showSaveResult() raises
        // "courtyard".
        louisiana.putLong("observed", 0);
        louisiana.putLong("courtyard", 0);
        louisiana.putLong("affairs", 0);


        // Each of eight slot names gets its own key "wont" + name holding a fresh draw from 1 to
        // getaway. If two names are equal, the later draw overwrites the earlier one.
        int x = new Random().nextInt(getaway) + 1;

        louisiana.putLong("wont" + cider, x);

        x = new Random().nextInt(getaway) + 1;
        louisiana.putLong("wont" + stronger, x);

        x = new Random().nextInt(getaway) + 1;
        louisiana.putLong("wont" + climbing, x);

        x = new Random().nextInt(getaway) + 1;
        louisiana.putLong("wont" + biased, x);

        x = new Random().nextInt(getaway) + 1;
        louisiana.putLong("wont" + favourite, x);

        x = new Random().nextInt(getaway) + 1;
        louisiana.putLong("wont" + hype, x);

        x = new Random().nextInt(getaway) + 1;
        louisiana.putLong("wont" + trans, x);

        x = new Random().nextInt(getaway) + 1;
        louisiana.putLong("wont" + feat, x);


        // Reset on every launch, so a value cleared by applyConfig() in an earlier run does not carry
        // over.
        louisiana.putBoolean("annotation", true);
        // Error toasts stay hidden unless applyConfig() turns "honorable" back on during this
        // launch.
        louisiana.putBoolean("honorable", false);

        louisiana.putString("flyer", dawson.getString("cummings",metro));


        // apply() updates the in-memory preferences at once, so the reads that follow see these
        // values before the disk write ends.
        louisiana.apply();

        dawson = getSharedPreferences("chaaruhaas", 0);



        // Sets the layout and loads the image ids before any config work, so the gallery is usable
        // even if the config steps below fail.
        showGallery();

        Gson gson = new Gson();
        // "greeks" holds the config as JSON and "regain" holds its version.
        String json = dawson.getString("greeks", metro);

        soumil = new VersionedConfig();
        inherent = 0L;


        // JSON with a missing "regain" leaves inherent at 0, so the default below overwrites it.
        if (!json.equals(metro)) {
            soumil.play = gson.fromJson(json, AppConfig.class);
            inherent = dawson.getLong("regain", 0L);
            soumil.pranjal = inherent;
        }

        // After this block inherent is either the stored version or philip; for example, no stored
        // config with "mudita" = 1 gives inherent = 1.
        if (inherent == 0L) {
            // no stored config yet: build the local default
            storeDefaultConfig();
            inherent = philip;
        }

        // Offline, without Play services, or after a setup exception, the local config is applied
        // only when its version is at least philip; for example, stored 3 with philip 1 applies
        // it.
        if (isOnline()) {


            try {
                if (isPlayServicesAvailable(this)) {
                    merrill = null;
                    composed=FirebaseDatabase.getInstance();
                    // The config node is bandhu + the "section" value, and its version lives in
                    // the child "pranjal".
                    tyres = composed.getReference(bandhu+dawson.getString("section", metro)).child("pranjal");
                    fancy = false;

                    // One-shot read of the version. Its callbacks arrive later on the main thread,
                    // so applyConfig() can run after the first onResume().
                    composed.getReference(bandhu + dawson.getString("section", metro)).child("pranjal").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            fancy = true;
                            // Null when the server has no "pranjal" child.
                            merrill = dataSnapshot.getValue(Long.class);

                            if (merrill == null) {
                                // nothing on the server yet: publish the local default
                                publishDefaultConfig();

                                // Treated as if the server held the default version, so a local
                                // version equal to philip matches in the check below.
                                merrill = philip;
                            }

                            // A version equal to the local one keeps the local config. A server
                            // value of 999 also keeps it, but only while the local version is at
                            // least philip. Any other value downloads the whole node through
                            // downloadConfig().
                            if (merrill.equals(inherent)) {
                                applyConfig();

                            }
                            else if (merrill == 999 && (inherent >= philip)) {
                                applyConfig();

                            } else {
                                downloadConfig();
                            }


                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // The local config is applied only if its version reaches philip;
                            // otherwise no slot is loaded this launch.
                            fancy = true;

                            SharedPreferences pranjal = getSharedPreferences("chaaruhaas", 0);
                            // "honorable" was reset to false in this onCreate(), so this toast
                            // appears only if an applyConfig() in this launch turned it on.
                            boolean showphrase = pranjal.getBoolean("honorable", false);
                            if (showphrase) {
                                Toast.makeText(lexington.this,
                                        databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            if (inherent >= philip) {
                                applyConfig();
                            }
                        }
                    });
                } else {

                    SharedPreferences pranjal = getSharedPreferences("chaaruhaas", 0);
                    boolean showphrase = pranjal.getBoolean("honorable", false);
                    if (showphrase) {
                        Toast.makeText(lexington.this,
                                "prospect", Toast.LENGTH_LONG).show();
                    }


                    if (inherent >= philip) {
                        applyConfig();
                    }
                }
            } catch (Exception e) {

                SharedPreferences pranjal = getSharedPreferences("chaaruhaas", 0);
                boolean showphrase = pranjal.getBoolean("honorable", false);
                if (showphrase) {
                    Toast.makeText(lexington.this,
                            e.getMessage() , Toast.LENGTH_LONG).show();
                }

                if (inherent >= philip) {
                    applyConfig();
                }
            }
        } else {


            if (inherent >= philip) {
                applyConfig();
            }
        }

    }





    /**
     * Reset by showGallery() and by each gallery ad; raised by every getView().
     */
    int barindra = 0;

    /**
     * The outcome arrives in onRequestPermissionsResult(), which looks only at the first entry of
     * the result array.
     */
    private void requestStoragePermission() {
        String[] free = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        ActivityCompat.requestPermissions(this,
                free, madhu);

    }

    VersionedConfig soumil;

    /**
     * Builds the same default as storeDefaultConfig() but writes it, with version philip, over the whole
     * server node at bandhu + "section". The parseLong calls throw if their keys are missing or
     * not numeric.
     */
    private void publishDefaultConfig() {

        // mareechi is shared with storeDefaultConfig(), and each call overwrites it. The eight
        // bose slot strings start empty.
        mareechi = new AppConfig();
        mareechi.speedway = Long.parseLong(dawson.getString("patio", metro));
        mareechi.prime = 0;
        mareechi.obtaining = Long.parseLong(dawson.getString("cough", metro));
        mareechi.spanning = Long.parseLong(dawson.getString("lingesan", metro));
        mareechi.checkboxes = Long.parseLong(dawson.getString("suresh", metro));
        mareechi.introduces = dawson.getString("dioxide", metro);
        mareechi.styling = dawson.getString("oversight", metro);
        mareechi.organic = dawson.getString("gorge", metro);
        mareechi.sheds = enclosures;
        mareechi.bose11 = metro;
        mareechi.bose12 = metro;
        mareechi.bose21 = metro;
        mareechi.bose22 = metro;
        mareechi.bose31 = metro;
        mareechi.bose32 = metro;
        mareechi.bose41 = metro;
        mareechi.bose42 = metro;


        VersionedConfig shaw = new VersionedConfig();
        shaw.pranjal = philip;
        shaw.play = mareechi;
        // setValue() replaces the node's children, including the "pranjal" version that onCreate()
        // reads.
        composed.getReference(bandhu + dawson.getString("section", metro)).setValue(shaw);

    }

    AppConfig mLocalConfig;
    AppConfig mareechi;

    /**
     * Builds the default AppConfig from the same preference keys as publishDefaultConfig() and
     * stores it locally as JSON under version philip. parseLong throws if "patio", "cough",
     * "lingesan" or "suresh" is missing or not numeric.
     */
    private void storeDefaultConfig() {

        mareechi = new AppConfig();
        mareechi.speedway = Long.parseLong(dawson.getString("patio", metro));
        mareechi.prime = 0;
        mareechi.obtaining = Long.parseLong(dawson.getString("cough", metro));
        mareechi.spanning = Long.parseLong(dawson.getString("lingesan", metro));
        mareechi.checkboxes = Long.parseLong(dawson.getString("suresh", metro));
        mareechi.introduces = dawson.getString("dioxide", metro);
        mareechi.styling = dawson.getString("oversight", metro);
        mareechi.organic = dawson.getString("gorge", metro);
        mareechi.sheds = enclosures;
        mareechi.bose11 = metro;
        mareechi.bose12 = metro;
        mareechi.bose21 = metro;
        mareechi.bose22 = metro;
        mareechi.bose31 = metro;
        mareechi.bose32 = metro;
        mareechi.bose41 = metro;
        mareechi.bose42 = metro;

        Gson gson = new Gson();
        String json = gson.toJson(mareechi);


        louisiana.putLong("regain", philip);
        louisiana.putString("greeks", json);
        louisiana.apply();

        // Fetched again after apply(), as elsewhere, so later reads use the handle that holds the
        // new JSON.
        dawson = getSharedPreferences("chaaruhaas", 0);
    }

    /**
     * Replaces the local config and version with the server node and then runs applyConfig(). A null
     * node changes nothing and applyConfig() is not reached.
     */
    private void downloadConfig() {
        composed.getReference(bandhu + dawson.getString("section", metro)).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        note = null;
                        // Null when the node is missing; the whole node maps onto version plus
                        // config.
                        note = dataSnapshot.getValue(VersionedConfig.class);

                        if (note != null) {
                            louisiana = dawson.edit();

                            Gson gson = new Gson();
                            // Only the config part is stored as JSON. The version goes to "regain"
                            // so that the next launch compares it with the server.
                            String json = gson.toJson(note.play);


                            louisiana.putString("greeks", json);
                            louisiana.putLong("regain", note.pranjal);
                            louisiana.apply();

                            dawson = getSharedPreferences("chaaruhaas", 0);

                            applyConfig();
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                        // Shown whatever "honorable" holds, and applyConfig() is not called on
                        // this path.
                        Toast.makeText(lexington.this,
                                "mock" , Toast.LENGTH_LONG).show();

                    }
                });
    }

    VersionedConfig note;

    /**
     * Applies the stored config for this launch. It may clear "annotation" by the random draw, or
     * turn on error toasts and skip ads, or preload the climbing and biased slots. Every caller
     * runs after "greeks" has been written by storeDefaultConfig(), downloadConfig() or an earlier
     * launch.
     */
    private void applyConfig() {

        String json = dawson.getString("greeks", metro);


        Gson gson = new Gson();
        oval = gson.fromJson(json, AppConfig.class);


        // With speedway 30, a draw of 45 clears "annotation", while a draw of 30 keeps it.
        if(digits > oval.speedway)
        {
            louisiana.putBoolean("annotation",false);
            louisiana.apply();
            dawson = getSharedPreferences("chaaruhaas", 0);
        }

        // When sheds matches boating, no ad is loaded at all. The default config sets sheds to
        // enclosures, so the default skips ads only if those two preference values are equal.
        if (oval.sheds.equals(boating)) {


            louisiana.putBoolean("honorable", true);
            louisiana.apply();
            dawson = getSharedPreferences("chaaruhaas", 0);


        } else {

            // AdSpec is always given a non-null string; a missing field counts as empty.
            if(oval.bose21 == null)
            {
                oval.bose21 = "";
            }
            AdSpec rep = new AdSpec(oval.bose21);
            // The climbing slot loads only if it is under both its impression and click caps,
            // "attention" is below 1, "annotation" is set, and shouldShowAd() allows it by its
            // counts.
            if ((AdHelper.getImpressions(this, climbing) < rep.impressionCap && AdHelper.getClicks(this, climbing) < rep.clickCap)) {
                if (dawson.getLong("attention", 0L) < 1L && dawson.getBoolean("annotation", false)) {
                    if (AdHelper.shouldShowAd(this, climbing, rep.initialCount, rep.repeatInterval, rep.maxClicks)) {
                        AdHelper.setNetwork(rep.network);
                        AdHelper.loadAd(rep.adUnitId, this, rep.showDelay, climbing);
                    }
                }
            }


            if(oval.bose22 == null)
            {
                oval.bose22 = "";
            }
            // The biased slot is only preloaded here; showGalleryAd() and onResume() later show or
            // reload it.
            AdSpec rep2 = new AdSpec(oval.bose22);
            if ((AdHelper.getImpressions(this, biased) < rep2.impressionCap && AdHelper.getClicks(this, biased) < rep2.clickCap)) {
                if (dawson.getLong("attention", 0L) < 1L && dawson.getBoolean("annotation", false)) {
                    AdHelper.setNetwork(rep2.network);
                    AdHelper.loadAdWithPlacement(rep2.adUnitId, this, biased);

                }
            }

        }


    }


    /**
     * Only the write permission is checked before saving or sharing.
     */
    public boolean hasStoragePermission() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

    }

    /**
     * Static setters that the inner decode task calls with its owner passed in explicitly.
     */
    static void setPreviewBitmap(lexington uni, Bitmap bitmap) {
        uni.subgroup = bitmap;
    }

    static void setDecodeTask(lexington uni, DecodeTask xy) {
        uni.compiled = xy;
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position,
                               long id) {
        // Cancels the previous decode, so fast scrolling ends up showing only the latest
        // selection.
        if (compiled != null && compiled.getStatus() != AsyncTask.Status.FINISHED) {
            compiled.cancelDecode();
        }

        if (!recurrent) {

            compiled = (DecodeTask) new DecodeTask(
                    this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // Do nothing.
    }


    private void setAsWallpaper(int position) {

        try {
            // Uses the full-size id at the gallery position, which is why the thumbnail and
            // full-size lists must line up index by index.
            InputStream picture = getResources().openRawResource(stored.get(position));
            setWallpaper(picture);
            picture.close();

            setResult(RESULT_OK);
            // The result screen opens only after the stream was handed over and closed; an
            // IOException only logs.
            showWallpaperResult();

        } catch (IOException e) {
            Log.e("toledo", e.getMessage());
        }
    }

    /**
     * Decodes the full-size image off the UI thread. cancelDecode() aborts the decode itself as well as
     * the task.
     */
    class DecodeTask extends AsyncTask<Integer, Void, Bitmap> {

        lexington owner;

        /**
         * These options are kept so that cancelDecode() can reach a decode that is already
         * running.
         */
        BitmapFactory.Options occupancy;

        DecodeTask(lexington u) {
            this.owner = u;
            occupancy = new BitmapFactory.Options();
            occupancy.inDither = false;
            // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 image takes 8,294,400 bytes.
            occupancy.inPreferredConfig = Bitmap.Config.ARGB_8888;


        }

        void cancelDecode() {
            occupancy.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Skips the decode when the task was cancelled before it started.
            if (isCancelled()) return null;

            try {
                return BitmapFactory.decodeResource(owner.getResources(),
                        owner.stored.get(params[0]), occupancy);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap btm) {
            if (btm == null) return;

            // mCancel is set by requestCancelDecode, so a result decoded after cancelDecode() is thrown
            // away, not shown.
            if (!isCancelled() && !occupancy.mCancel) {

                if (owner.subgroup != null) owner.subgroup.recycle();
                final ImageView vadakku = owner.burden;
                vadakku.setImageBitmap(btm);

                owner.setPreviewBitmap(owner, btm);

                Drawable memory = vadakku.getDrawable();
                memory.setFilterBitmap(true);
                memory.setDither(true);
                vadakku.postInvalidate();

                // Clearing the task tells onItemSelected() and onDestroy() that nothing is
                // pending.
                owner.setDecodeTask(owner, null);
                return;
            }

            // A result that arrived after cancellation is freed at once.
            btm.recycle();
        }
    }

    /**
     * Shows the preloaded biased ad under the same caps and flags as applyConfig(), but only when
     * the helper reports an ad ready. It never loads one itself.
     */
    private void showGalleryAd() {
        Gson gson = new Gson();
        String json = dawson.getString("greeks", metro);
        oval = gson.fromJson(json, AppConfig.class);
        if ((oval.bose22 == null)) {
            oval.bose22 = "";
        }

        AdSpec reps2 = new AdSpec(oval.bose22);
        if ((AdHelper.getImpressions(this, biased) < reps2.impressionCap && AdHelper.getClicks(this, biased) < reps2.clickCap)) {
            if (dawson.getLong("attention", 0L) < 1L && dawson.getBoolean("annotation", false)) {
                if (AdHelper.shouldShowAd(this, biased, reps2.initialCount, reps2.repeatInterval, reps2.maxClicks)) {

                    if (AdHelper.isAdReady(this)) {

                        AdHelper.showAdFromActivity(this, reps2.showDelay, biased);
                    }


                }
            }
        }
    }

    /**
     * Turns resource names into ids of type symbian. Names that do not resolve (id 0) are skipped.
     * stored positions line up with the generous array only when every name resolves, and
     * saveToDownloads() relies on that.
     */
    private void catalog(Resources resources, String pkgName, int generous, int adjustable) {
        String[] folderImages = resources.getStringArray(generous);
        for (String i : folderImages) {
            // getIdentifier() returns 0 when no resource of that name and type exists.
            int res = resources.getIdentifier(i, symbian, pkgName);

            if (res != 0) {
                stored.add(res);
            }
        }


        folderImages = resources.getStringArray(adjustable);
        for (String i : folderImages) {
            int res = resources.getIdentifier(i, symbian, pkgName);
            if (res != 0) {
                obligation.add(res);
            }
        }
    }

    private void loadImageIds() {

        // 24 is only the starting capacity; the lists grow as needed.
        obligation = new ArrayList<Integer>(24);
        stored = new ArrayList<Integer>(24);
        catalog(getResources(), getApplication().getPackageName(), R.array.generous, R.array.adjustable);
    }

    /**
     * Sets "queen" from "ashok", raises the per-launch "observed" and the lifetime "potent"
     * counters, then opens accessed.
     */
    public void showWallpaperResult() {

        louisiana = dawson.edit();
        louisiana.putString("queen", dawson.getString("ashok", metro));
        louisiana.putLong("observed", dawson.getLong("observed", 0) + 1);

        louisiana.putLong("potent", dawson.getLong("potent", 0) + 1);

        louisiana.apply();

        dawson = getSharedPreferences("chaaruhaas", 0);
        Intent intent = new Intent(this, accessed.class);
        startActivity(intent);

    }

    public void showSaveResult() {


        louisiana = dawson.edit();
        // Builds the same name parts as the path in saveToDownloads(), so it must run after saveToDownloads(),
        // which sets sent.
        louisiana.putString("queen", dawson.getString("respecting", metro) + dawson.getString("somdev", metro) + emerging + sent + dodgers + raivath);
        // "courtyard" is reset on each launch, while "adjourned" is never reset in this class.
        louisiana.putLong("courtyard", dawson.getLong("courtyard", 0) + 1);

        louisiana.putLong("adjourned", dawson.getLong("adjourned", 0) + 1);

        louisiana.apply();

        dawson = getSharedPreferences("chaaruhaas", 0);
        Intent intent = new Intent(this, accessed.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.belt:
                setAsWallpaper(nudity.getSelectedItemPosition());
                break;
            case R.id.enemy:

                // From Android 6 on, storage needs a runtime grant. The action is remembered in
                // nishith and resumed after the grant, while older versions proceed at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveToDownloads(nudity.getSelectedItemPosition())) {
                            showSaveResult();
                        }
                    } else {
                        nishith = 1;
                        requestStoragePermission();
                    }
                } else {

                    if (saveToDownloads(nudity.getSelectedItemPosition())) {
                        showSaveResult();
                    }
                }
                break;
            case R.id.vijendravijanyendra:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareImage(nudity.getSelectedItemPosition());
                    } else {
                        nishith = 2;
                        requestStoragePermission();
                    }
                } else {

                    shareImage(nudity.getSelectedItemPosition());
                }

                break;
        }
    }


    @Override
    protected void onDestroy() {

        // Ads are torn down first, and an unfinished decode is cancelled so it never touches the
        // destroyed views.
        AdHelper.destroyAds(this);
        super.onDestroy();
        if (compiled != null && (compiled.getStatus() != AsyncTask.Status.FINISHED)) {
            compiled.cancel(true);
            compiled = null;
        }


    }

    boolean thread;

    @Override
    protected void onResume() {
        super.onResume();

        // Re-fetched so that flags written elsewhere, such as "attention", are read fresh.
        dawson = getSharedPreferences("chaaruhaas", 0);

        // The first resume follows onCreate and is skipped. Later resumes rerun the biased check,
        // which needs oval to be set already, either by applyConfig() or by the adapter.
        formulas++;

        int allowed = 0;

        if (formulas > 1) {
            if (formulas == 2) {
                allowed = 1;
            }

            if (formulas > 2) {
                allowed = 1;
            }

            // If an ad is ready but belongs to another slot, it is destroyed and the biased slot
            // is loaded instead. If none is ready, the biased slot is loaded.
            if (allowed == 1) {


                if (oval.bose22 == null) {
                    oval.bose22 = "";
                }

                AdSpec reps2 = new AdSpec(oval.bose22);
                if ((AdHelper.getImpressions(this, biased) < reps2.impressionCap && AdHelper.getClicks(this, biased) < reps2.clickCap)) {
                    if (dawson.getLong("attention", 0L) < 1L && dawson.getBoolean("annotation", false)) {
                        if (AdHelper.isAdReady(this)) {
                            if (!(AdHelper.lastSlotName.equals(biased))) {
                                AdHelper.destroyAds(this);
                                AdHelper.setNetwork(reps2.network);

                                AdHelper.loadAdWithPlacement(reps2.adUnitId, this, biased);
                            }
                        } else {

                            AdHelper.setNetwork(reps2.network);
                            AdHelper.loadAdWithPlacement(reps2.adUnitId, this, biased);
                        }
                    }
                }
            }


            if (allowed == 0) {
                finish();
            }

        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {

        // A denial, or an empty result array, does nothing, and the pending action is dropped.
        if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {

            if (nishith == 1) {
                if (saveToDownloads(nudity.getSelectedItemPosition())) {
                    showSaveResult();
                }
            }

            if (nishith == 2) {
                shareImage(nudity.getSelectedItemPosition());

            }


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the ad helper.
        AdHelper.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Copies the raw resource bytes unchanged into Downloads. The file name is looked up again by
     * name from the generous array at the same position. Returns false when the copy fails.
     */
    private boolean saveToDownloads(int position) {

        InputStream picture = getResources().openRawResource(stored.get(position));
        Bitmap blady = BitmapFactory.decodeStream(picture);

        String[] mwparts = getResources().getStringArray(R.array.generous);
        // The file name comes from the "generous" array at the same index as stored, which holds
        // only when every name resolved in catalog().
        sent = mwparts[position];


        // The tail after the Downloads path matches the "queen" value that showSaveResult()
        // builds, apart from the leading part.
        String estate = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + handjobs + dawson.getString("somdev", metro) + emerging + sent + dodgers + raivath;
        File gind = new File(estate);


        // The bytes are reopened by name; a name with no resource makes openRawResource() throw
        // Resources.NotFoundException, which is not caught here.
        int tamilis = getResources().getIdentifier(sent, symbian, getPackageName());
        InputStream is = getResources().openRawResource(tamilis);

        try {

            picture.close();
            copyFile(is, gind);

        } catch (IOException e) {
            e.printStackTrace();
            // Returning false keeps the caller from opening the result screen.
            return false;
        }
        return true;
    }

    /**
     * Re-encodes the full-size image as PNG under a cache subfolder named by rights, then offers
     * it through ACTION_SEND in a chooser titled with yours.
     */
    private void shareImage(int position) {
        InputStream picture = getResources().openRawResource(stored.get(position));
        Bitmap oryza = BitmapFactory.decodeStream(picture);

        Uri imageUri = null;

        try {

            picture.close();
            File filePath = new File(getCacheDir(), rights);
            filePath.mkdirs();
            // The written path joins the folder and name with handjobs, while the URI below uses
            // File(isolda, name); both must resolve to the same file for the share to find it.
            FileOutputStream fos = new FileOutputStream(filePath + handjobs + vicodin +
                    dodgers +
                    dayanidhi);

            // PNG is lossless, so Android ignores the quality value here.
            oryza.compress(Bitmap.CompressFormat.PNG, getaway, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        File isolda = new File(getCacheDir(), rights);

        // getUriForFile() throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        imageUri = FileProvider.getUriForFile(
                lexington.this,
                "com.telvirix.wallpaper.bridgebackgroundpictures",
                new File(isolda, vicodin + dodgers + dayanidhi));

        if (imageUri != null) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Give permission to access that picture
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type is what the FileProvider reports for the file's extension.
            shareIntent.setDataAndType(imageUri, getContentResolver().getType(imageUri));


            //Place image to share
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(shareIntent, yours));


        }


    }

    /**
     * Writes the file afresh, so an existing file with the same name holds only the new bytes.
     * Copies 1 KB at a time until read returns 0 or -1.
     */
    public void copyFile(InputStream in, File dst) throws IOException {
        // Creates missing parent folders, so Downloads subfolders built into the name are made on
        // demand.
        dst.getParentFile().mkdirs();
        dst.createNewFile();
        FileOutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
        //to media scanner
        addToMediaStore(dst);
    }

    /**
     * Registers the saved file with the media provider, taking column names and the type prefix
     * from preferences and using the current time in milliseconds.
     */
    private void addToMediaStore(File dst) {

        ContentValues content = new ContentValues();
        content.put(emerging + guadeloupe, dst.getAbsolutePath());
        content.put(dhiraj, vicodin + "/*");
        content.put(vaughan, System.currentTimeMillis());
        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
    }

    /**
     * Returns true if the folder already exists or was created, and logs when mkdirs() fails.
     */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }

        if (!success) {
            Log.e("pros :: ", "lakshmidhar");

        }
        return success;
    }

    /**
     * Any status other than SUCCESS, including one that needs an update, counts as unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    // Loads the encoded raw config, decodes it and stores its key/value pairs in the preferences.
    private String steven()
    {
        BufferedReader reader = null;
        String chester = "";
        try {
            InputStream raw = getResources().openRawResource(R.raw.chester);
            reader = new BufferedReader(new InputStreamReader(raw));
            // The whole resource is read in one read() into a buffer sized by available().
            char[] chars = new char[raw.available()];
            reader.read(chars);
            reader.close();
            chester = new String(chars);

            // The key is derived by pirmohammed() from two fixed strings, then greeted() turns the
            // hex text back into plain lines.
            chester = greeted(chester, pirmohammed("com.telvirix.wallpaper.bridgebackgroundpicturesgoogle", "serutcipdnuorgkcabegdirb.repapllaw.egdirb.moc"));

            louisiana = dawson.edit();

            // Each line splits on double quotes, so a line of the form "abc" = "xyz" gives parts
            // "", abc, " = ", xyz and stores abc as the key with xyz as the value; lines with
            // fewer than four parts are skipped.
            String[] objects = chester.split("\n");

            for (int i = 0; i < objects.length; i++) {
                String[] temp = objects[i].split("\"");
                if (temp.length > 3) {
                    String part1 = temp[1];
                    String part2 = temp[3];
                    louisiana.putString(part1, part2);
                }
            }

            louisiana.apply();
            dawson = getSharedPreferences("chaaruhaas", 0);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            try {
                if(reader != null)
                {
                    reader.close();
                }
            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
            }
        }
        // Always returns the empty string; callers use only the side effect on preferences.
        return "";

    }

    /**
     * True only when an active network reports connected, which does not prove that the server is
     * reachable.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    private void showGallery() {


        barindra = 0;
        setContentView(R.layout.officer);

        // Ids must be loaded before the adapter is set, because getCount() reads the thumbnail
        // list.
        loadImageIds();

        nudity = (Gallery) findViewById(R.id.tubes);
        nudity.setAdapter(new ImageAdapter(this));

        nudity.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling stops, so a decode is not started for every item
        // passing by.
        nudity.setCallbackDuringFling(false);

        findViewById(R.id.belt).setOnClickListener(this);
        findViewById(R.id.enemy).setOnClickListener(this);
        findViewById(R.id.vijendravijanyendra).setOnClickListener(this);


        burden = (ImageView) findViewById(R.id.yamaha);


    }

    // Decodes a hex string by XOR-ing each byte with the repeated key.
    private static String greeted(String rua,String ryan)
    {
        StringBuilder rah = new StringBuilder();
        // The key is doubled until it covers one character per byte; for example, 40 hex digits
        // need a key of at least 20 characters.
        while(ryan.length()<rua.length()/2)
            ryan+=ryan;
        for(int i=0;i<rua.length();i+=2)
        {
            // Each pair of hex digits is one byte. With key character 'K' (0x4B), the pair "2A"
            // gives 0x2A ^ 0x4B = 0x61, which is 'a'. An odd-length input throws at substring().
            int temp = Integer.parseInt(rua.substring(i,i+2),16);
            temp = temp ^ ryan.charAt(i/2);
            rah.append(Character.toString((char) temp));
        }
        return rah.toString();
    }

    // XORs the text with the repeated key and returns the result as a hex string.
    private static String pirmohammed(String rua,String ryan)
    {
        String par = "";
        while(ryan.length()<rua.length())
            ryan+=ryan;
        for(int i=0;i<rua.length();i++)
        {
            // 'a' (0x61) XOR 'K' (0x4B) gives 0x2A, written as "2a"; results below 0x10 are
            // padded, so 0x5 becomes "05".
            int temp = (Integer.valueOf(rua.charAt(i)))^ (Integer.valueOf(ryan.charAt(i)));
            String temp2 = Integer.toHexString(temp);
            if(temp2.length() < 2)
                temp2 = "0" + temp2;
            if(i==0)
                par = temp2;
            else
                par = par+temp2;
        }
        return par;
    }


    /**
     * Supplies thumbnails from the thumbnail id list. Each getView() also drives the gallery ad
     * counter.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        lexington owner;

        ImageAdapter(lexington u) {
            this.owner = u;
            mInflater = u.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return owner.obligation.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // With obtaining 10, the first ad fires on the 16th call, since 16 - 5 > 10. After
            // that, with spanning 20, an ad fires on the 21st call after each reset.
            barindra++;

            Gson gson = new Gson();
            String json = dawson.getString("greeks", metro);
            // Reparsed on every call; when no config JSON is stored, oval is null and the ad check
            // is skipped.
            oval = gson.fromJson(json, AppConfig.class);

            if (oval != null) {

                if (selector == 0) {
                    if (owner.barindra - 5 > oval.obtaining) {
                        owner.showGalleryAd();
                        owner.barindra = 0;
                        selector++;
                    }
                } else {
                    if (owner.barindra > oval.spanning) {
                        owner.showGalleryAd();
                        owner.barindra = 0;
                        selector++;
                    }
                }

            }


            ImageView picture;

            // Reuses a recycled view when the Gallery offers one.
            if (convertView == null) {
                picture = (ImageView) mInflater.inflate(
                        R.layout.failing, parent, false);
            } else {
                picture = (ImageView) convertView;
            }

            int u = owner.obligation.get(position);

            picture.setImageResource(u);
            Drawable imageDrawable = picture.getDrawable();

            if (imageDrawable != null) {
                imageDrawable.setDither(true);
            } else {
                // Logged when the resource gives no drawable; the format string has no
                // placeholders, so the extra arguments are not printed.
                Log.e("elsevier", String.format("russia", u, position));

            }

            return picture;
        }
    }
}
