/*
 * A prompt screen built entirely from strings and counters stored in the "chaaruhaas" preferences.
 * onCreate loads those values and parses an AppConfig from "greeks". It then decides which message
 * to show, whether the rating bar appears and whether one button is hidden, and starts loading ads
 * through AdHelper. The "jose" preference is a shared marker: it is reset to fuse, and set to
 * yoosuf just before the web link opens. onResume compares the marker with superman, jakarious and
 * fuse to decide whether to reload an ad or close. The "attention" and "affairs" counters,
 * mirrored in mistress and clash, stop the store flow once they reach 1 and 5.
 */
package com.telvirix.wallpaper.bridgebackgroundpictures;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class accessed extends Activity {

    /**
     * Counts onResume calls since onCreate reset it. The first call comes right after creation, so
     * onResume acts only from the second call on.
     */
    long resumeCount = 0;

    SharedPreferences prefs;
    private InterstitialAd interstitialAd;

    Button tenant, worthy;
    /**
     * All except metro come from preferences in onCreate. favourite, hype and calcutta are
     * placement names for AdHelper. superman, jakarious, fuse and yoosuf are values for the "jose"
     * marker. turning, thank and wrap are URL prefixes, and monarch is a package name matched in
     * chat.
     */
    String calcutta, rebuilding, wardrobe, monarch, favourite, superman, jakarious, fuse, metro,
            spread, vicodin, dodgers, firstly, handjobs, turning, thank, wrap, quarterly, yoosuf, zurich, subramani,
            raivath, hype, dayanidhi;
    int flags;
    SharedPreferences.Editor editor;
    AppConfig appConfig;

    /**
     * Copies of long preferences; any missing key reads as 0. mistress mirrors "attention" and
     * clash mirrors "affairs", and both are bumped in memory alongside the stored value so that
     * checks later in this instance see the change.
     */
    long late, bracelets, likely, odor, salisbury, mistress, clash;

   @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        resumeCount = 0;
        appConfig = new AppConfig();
        prefs = getSharedPreferences("chaaruhaas", MODE_PRIVATE);
        fuse = prefs.getString("corning", "");
        favourite = prefs.getString("dheeran", "");
        hype = prefs.getString("peeyush", "");
        superman = prefs.getString("postings", "");
        jakarious = prefs.getString("parthapratim", "");
        yoosuf = prefs.getString("cone", "");
        calcutta = prefs.getString("offline", "");
        rebuilding = prefs.getString("editions", "");
        wardrobe = prefs.getString("meet", "");
        monarch = prefs.getString("chickens", "");

        metro = "";

        spread = prefs.getString("schneider", "");
        vicodin = prefs.getString("knocked", "");
        dodgers = prefs.getString("cellphone", "");
        firstly = prefs.getString("draft", "");
        handjobs = prefs.getString("routinely", "");
        dayanidhi = prefs.getString("runner", "");
        raivath = prefs.getString("eight", "");
        turning = prefs.getString("violent", "");
        thank = prefs.getString("shapiro", "");
        wrap = prefs.getString("ebony", "");
        quarterly = prefs.getString("spirit", "");
        zurich = prefs.getString("iris", "");
        subramani = prefs.getString("prolyte", "");
        // "debris" falls back to the "iris" string. If the stored text is not an integer,
        // including when both are empty, parseInt throws NumberFormatException and onCreate fails;
        // for example, "iris" holding "0" with no "debris" gives flags 0.
        flags = Integer.parseInt(prefs.getString("debris", zurich));

        // Seeds the marker so that onResume finds fuse unless a click handler overwrites it first.
        getSharedPreferences("chaaruhaas",
                MODE_PRIVATE).edit().putString("jose", fuse).apply();

        Gson gson = new Gson();
        String json = prefs.getString("greeks", "");
        // Gson returns null for empty JSON. config is dereferenced below without a check, so
        // "greeks" must hold an AppConfig object.
        AppConfig config = gson.fromJson(json, AppConfig.class);

        late = prefs.getLong("observed", 0);
        bracelets = prefs.getLong("courtyard", 0);

        likely = prefs.getLong("potent", 0);
        odor = prefs.getLong("adjourned", 0);

        salisbury = prefs.getLong("login", 0);
        mistress = prefs.getLong("attention", 0);
        clash = prefs.getLong("affairs", 0);

        setContentView(R.layout.splitting);

        tenant = (Button) findViewById(R.id.deletion);
        tenant.setText(prefs.getString("brahmabrata", ""));
        worthy = (Button) findViewById(R.id.kanu);
        worthy.setText(prefs.getString("caught", ""));
        // ProceedClickListener parses its own AppConfig here, at construction, so later changes to
        // "greeks" do not reach it.
        tenant.setOnClickListener(new ProceedClickListener(this));
        worthy.setOnClickListener(new ShowDialogClickListener(this));


        Button buttonImage = (Button) findViewById(R.id.lowered);
        final RatingBar ratingBar = (RatingBar) findViewById(R.id.shishir);
        // Hidden by default; only the branch that shows the "threatens" text makes it visible.
        ratingBar.setVisibility(View.GONE);
        buttonImage.setOnClickListener(new FinishClickListener(this));

        boolean interstitialEligible = false;

        // AdSpec is only ever constructed with a non-null string.
        if (config.bose31 == null) {
            config.bose31 = "";
        }

        AdHelper.init(accessed.this);
        // The interstitial spec from bose31 governs the favourite placement, and its network and
        // ad unit are used below only if interstitialEligible becomes true.
        AdSpec interstitialSpec = new AdSpec(config.bose31);

        // Every condition must hold: impressions and clicks under the spec caps, no recorded
        // "attention", "annotation" set to true, and AdHelper.shouldShowAd agreeing for the spec's
        // initial count, interval and click limit.
        if (AdHelper.getImpressions(accessed.this, favourite) <
                interstitialSpec.
                        impressionCap && AdHelper.getClicks(accessed.this, favourite) <
                interstitialSpec.clickCap && prefs.getLong("attention", 0) < 1 && prefs.getBoolean("annotation", false) == true && AdHelper.shouldShowAd(accessed.this,
                favourite, interstitialSpec.initialCount, interstitialSpec.repeatInterval, interstitialSpec.maxClicks))
            interstitialEligible = true;

        // The "tarik" text wins if any condition holds; otherwise the "threatens" text and the
        // rating bar appear. For example, clash at 5 after five "affairs" increments is enough on
        // its own.
        if (AdHelper.getImpressions(accessed.this, calcutta) != 0 || interstitialEligible || mistress >= 1 || clash >=5)
        {
            final TextView textView = (TextView) findViewById(R.id.inverse);
            textView.setText(prefs.getString("tarik", ""));

        } else {
            final TextView textView = (TextView)findViewById(R.id.inverse);
            textView.setText(prefs.getString("threatens", ""));

            ratingBar.setVisibility(View.VISIBLE);

            if (config.bose32 == null) {
                config.bose32 = "";
            }

            new AdSpec(config.bose32);

            boolean firstLaunch = prefs.getBoolean("annotation", false);

            // Because && binds tighter than ||, this reads as (A && B && C) || D. With likely+odor
            // = 16 and late+bracelets = 2, D alone is true and config is not consulted.
            // config.introduces is dereferenced only when the first two conditions pass, and it
            // must be non-null then.
            if ((!firstLaunch || AdHelper.getImpressions(accessed.this, calcutta) == 0) && (late + bracelets) > config.checkboxes && config.introduces.equals(subramani) || ((likely + odor) > 15 && (late + bracelets) > 1)) {
                Button makePositive = (Button) findViewById(R.id.kanu);
                makePositive.setVisibility(View.GONE);

                // Center the remaining button once the other one is hidden
                Button makeNeutral = (Button) findViewById(R.id.deletion);
                RelativeLayout.LayoutParams y = (RelativeLayout.LayoutParams) makeNeutral.getLayoutParams();
                // A value of 0 removes the right-alignment rule, so CENTER_IN_PARENT can take
                // effect.
                y.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                y.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                makeNeutral.setLayoutParams(y);

                editor = prefs.edit();
                // Persists one more "affairs" count. After five such counts, clash >= 5 switches
                // future openings to the "tarik" text and blocks the store path in
                // ProceedClickListener.
                editor.putLong("affairs", prefs.getLong("affairs", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("chaaruhaas", MODE_PRIVATE);

                clash = clash + 1;
            }
        }

        final TextView textView2 = (TextView) findViewById(R.id.country);
        textView2.setText(prefs.getString("sivakumaran", ""));
        final TextView textView3 = (TextView) findViewById(R.id.repairs);
        textView3.setText(prefs.getString("queen", ""));

        if (interstitialEligible) {
            AdHelper.setNetwork(interstitialSpec.network);
            AdHelper.loadAd(interstitialSpec.adUnitId, this, interstitialSpec.showDelay, favourite);
        }

        if (config.bose32 == null) {
            config.bose32 = "";
        }

        // This preload for hype checks the caps, "attention" and "annotation" but not
        // shouldShowAd, so it can load even when the click listener would later decline to show
        // the ad.
        AdSpec preloadSpec = new AdSpec(config.bose32);

        if (AdHelper.getImpressions(accessed.this, hype) <
                preloadSpec.
                        impressionCap && AdHelper.getClicks(accessed.this, hype) <
                preloadSpec.clickCap && prefs.getLong("attention", 0) < 1 && prefs.getBoolean("annotation", false) == true )
        {
            AdHelper.setNetwork(preloadSpec.network);
            AdHelper.loadAdWithPlacement(preloadSpec.adUnitId, this, hype);
        }
    }

    @Override
    protected void onDestroy() {

        // Resetting the marker here means a later instance starts from fuse.
        getSharedPreferences("chaaruhaas", MODE_PRIVATE)
                .edit()
                .putString("jose", fuse)
                .apply();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeCount = resumeCount + 1;

        // Only act when returning to the activity, not on its first display
        if (resumeCount > 1) {

            // Decides whether the screen stays open after returning. fivePacks stays false unless
            // the marker matches one of the three values below.
            boolean fivePacks = false;

            if (resumeCount > 1) {

               // The checks run in order superman, jakarious, fuse. Under jakarious, if lastPlacement
               // matches neither favourite nor hype, fivePacks stays false.
               if (getSharedPreferences("chaaruhaas",MODE_PRIVATE).getString("jose","").equals(superman)) {
                    fivePacks = true;
                } else if (getSharedPreferences("chaaruhaas",MODE_PRIVATE).getString("jose","").equals(jakarious)) {
                    if (AdHelper.lastPlacement.equals(favourite)){
                        fivePacks = true;
                    } else if (AdHelper.lastPlacement.equals(hype)) {
                        fivePacks = false;
                    }
                } else if (getSharedPreferences("chaaruhaas",MODE_PRIVATE).getString("jose","").equals(fuse)) {
                    fivePacks = true;
                }
            }



            if (fivePacks) {
                // Reparses "greeks" on every qualifying resume, so the caps follow the current
                // stored config rather than the one read in onCreate.
                Gson gson = new Gson();
                String json = prefs.getString("greeks", "");
                AppConfig config = gson.fromJson(json, AppConfig.class);

                if (config.bose32 == null) {
                    config.bose32="";
                }

                AdSpec specConfig = new AdSpec(config.bose32);

                if (AdHelper.getImpressions(accessed.this, hype) <
                        specConfig.
                                impressionCap && AdHelper.getClicks(accessed.this, hype) <
                        specConfig.clickCap && prefs.getLong("attention", 0) < 1 && prefs.getBoolean("annotation", false) == true) {
                    // When isAdReady is true, the ad is loaded again only if lastSlotName differs from hype.
                    if (AdHelper.isAdReady(accessed.this)) {
                        if (!AdHelper.lastSlotName.equals(hype)) {
                        // The existing ad is torn down before loading for hype, so only one loaded
                        // ad is kept.
                        AdHelper.destroyAds(this);
                            AdHelper.setNetwork(specConfig.network);
                            AdHelper.loadAdWithPlacement(specConfig.adUnitId, this, hype);
                        }
                    } else {
                        AdHelper.setNetwork(specConfig.network);
                        AdHelper.loadAdWithPlacement(specConfig.adUnitId, this, hype);
                    }
                }

            }

            // Both branches put fuse back into the marker, so the next resume starts from the same
            // baseline; only a non-matching marker closes the screen.
            if (!fivePacks) {
                getSharedPreferences("chaaruhaas",MODE_PRIVATE)
                        .edit()
                        .putString("jose", fuse)
                        .apply();
                finish();
            } else {
                getSharedPreferences("chaaruhaas",MODE_PRIVATE)
                        .edit()
                        .putString("jose", fuse)
                        .apply();
            }
        }

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Results go straight to AdHelper, and super.onActivityResult is not called.
        AdHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A click takes one of three paths in order: the store listing, a web link, or the treating
     * screen. The choice depends on the ad impressions, the two counters and the config.styling
     * comparisons.
     */
    class ProceedClickListener implements View.OnClickListener {
        /**
         * This is a snapshot taken when the listener is built in onCreate, not reread per click.
         * styling must be non-null whenever onClick reaches the web link check.
         */
        AppConfig config = new Gson().fromJson(prefs.getString("greeks", ""), AppConfig.class);
        final accessed activity;
        ProceedClickListener(final accessed activity)
        {
            this.activity = activity;
        }

        public void onClick(View v) {
            // The store path runs only while calcutta has no impressions, no "attention" is
            // recorded and fewer than five "affairs" are counted. If chat throws
            // ActivityNotFoundException, the counter updates are skipped and the screen closes.
            if (AdHelper.getImpressions(activity, calcutta) == 0 && activity.mistress < 1 && activity.clash < 5) {
                try {
                    chat(activity, activity.getPackageName());
                    editor = activity.prefs.edit();
                    // Recording "attention" makes every ad condition that requires "attention" < 1
                    // fail from now on, and it switches future openings to the "tarik" text.
                    editor.putLong("attention", activity.prefs.getLong("attention", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("chaaruhaas", MODE_PRIVATE);
                    activity.mistress = activity.mistress + 1;
                }
                catch (final ActivityNotFoundException anfe)
                {
                    activity.finish();
                }
            } else if ((((late + bracelets) % 2) == 0 && config.styling.toLowerCase().equals(rebuilding)) || config.styling.toLowerCase().equals(wardrobe)) {

                Intent myWebLink = new Intent(Intent.ACTION_VIEW);
                final Uri uriUrl = Uri.parse(wrap + activity.prefs.getString("gorge", ""));
                myWebLink.setData(uriUrl);

                // Adds the integer parsed from "debris" or "iris" in onCreate.
                myWebLink.addFlags(flags);

                try {
                    // Marking yoosuf before leaving means onResume will close this screen on
                    // return, unless yoosuf equals superman, jakarious or fuse.
                    getSharedPreferences("chaaruhaas", MODE_PRIVATE)
                            .edit()
                            .putString("jose", yoosuf)
                            .apply();

                    activity.startActivity(myWebLink);
                }
                catch (final ActivityNotFoundException anfe)
                {
                    activity.finish();
                }
            } else {
                final Intent intent = new Intent(activity, treating.class);

                activity.startActivity(intent);
            }

        }


    }

    class ShowDialogClickListener implements View.OnClickListener {
        final accessed activity;

        ShowDialogClickListener(final accessed activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Same five-part test as onCreate's interstitial check, but against the hype placement
            // and the bose32 spec, with config reread at click time.
            boolean interstitialEligible = false;

            Gson gson = new Gson();
            String json = prefs.getString("greeks", "");
            AppConfig config = gson.fromJson(json, AppConfig.class);

            if (config.bose32 == null) {
                config.bose32="";
            }

            AdSpec specConfig = new AdSpec(config.bose32);

            if (AdHelper.getImpressions(activity, hype) <
                    specConfig.
                            impressionCap && AdHelper.getClicks(activity, hype) <
                    specConfig.clickCap && prefs.getLong("attention", 0) < 1 && prefs.getBoolean("annotation", false) == true && AdHelper.shouldShowAd(activity,
                    hype, specConfig.initialCount, specConfig.repeatInterval, specConfig.maxClicks))
                interstitialEligible = true;

            // The screen stays open only when the interstitial qualifies and isAdReady is true. Every
            // other case closes it.
            if (!interstitialEligible) {
                activity.finish();
            } else {
                if (AdHelper.isAdReady(activity)) {
                    // AdHelper handles the display with the spec's showDelay; this activity is not
                    // finished here.
                    AdHelper.showAdFromActivity(activity, specConfig.showDelay, hype);
                } else {
                    activity.finish();
                }
            }
        }
    }

    class FinishClickListener implements View.OnClickListener {
        final accessed activity;

        FinishClickListener(final accessed activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // Closes the screen without touching any preference or counter.
            activity.finish();
        }
    }

    // Opens the listing in the preferred store app if installed, otherwise falls back to the web link
    public void chat(Context context, String packageName) {
        // The URL is turning followed by the package name. The loop takes the first resolved
        // activity whose package equals monarch and launches it explicitly with task flags. If
        // none matches, thank plus the package name goes to any viewer, and a missing handler
        // throws to the caller.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(turning + packageName));

        PackageManager pm = context.getPackageManager();

        boolean marketFound = false;

        final List<ResolveInfo> otherApps = pm.queryIntentActivities(intent,
                0);
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals(monarch)) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );

                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.setComponent(componentName);
                context.startActivity(intent);
                marketFound = true;
                break;

            }
        }

        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(thank + packageName));
            context.startActivity(webIntent);

        }
    }

}
