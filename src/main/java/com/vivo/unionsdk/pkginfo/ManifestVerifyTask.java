/*
 * Checks on a background thread that the installed app declares everything an asset-bundled config
 * asks for, then reports the result on the main thread. doInBackground opens an asset, reads it
 * fully into memory, and parses it into a ManifestConfig. It then reads the installed package's
 * components into an AppManifestSnapshot and runs a series of checks; each check appends one
 * message per problem to the shared messages list. onPostExecute joins those messages, logs them,
 * and throws IllegalArgumentException when the list is not empty. AsyncTask runs onPostExecute
 * after doInBackground returns, so the list is complete when it is read.
 */
package com.vivo.unionsdk.pkginfo;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.AppManifestSnapshot;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.core.core.codec.codec.AdMediator;
import stringguard.core.core.codec.codec.StringDecoder3;

public class ManifestVerifyTask extends AsyncTask<Void, Void, Void> {
    /**
     * Taken from getApplicationContext in the constructor, so the task keeps no reference to the
     * context passed in.
     */
    private Context context;
    /**
     * Each entry is one failed check. An empty list after doInBackground means every check that
     * ran passed.
     */
    private ArrayList<String> messages;

    public ManifestVerifyTask(Context context) {
        this.messages = new ArrayList<>();
        this.context = context.getApplicationContext();
    }

    @Override
    public Void doInBackground(Void... params) {
        InputStream istream = null;
        try {
            try {
                // An IOException here leaves istream null, and the next branch turns that into a
                // message instead of ending the task.
                istream = this.context.getAssets().open(StringDecoder3.decode(new byte[]{}, 224));
            } catch (IOException e) {
                Logger.error(AdMediator.decode(new byte[]{}, 85), StringDecoder3.decode(new byte[]{}, 86), e);
            }
            if (istream == null) {
                this.messages.add(StringDecoder3.decode(new byte[]{}, 19));
            } else {
                byte[] bytes;
                try {
                    bytes = readAllBytes(istream);
                } catch (IOException e) {
                    Logger.error(StringDecoder3.decode(new byte[]{}, 143), AdMediator.decode(new byte[]{}, 111), e);
                    // bytes is null only after a read exception. That case is logged but adds no
                    // message, so it alone does not make onPostExecute throw.
                    bytes = null;
                }
                if (bytes == null) {
                    Logger.error(AdMediator.decode(new byte[]{}, 34), AdMediator.decode(new byte[]{}, 44));
                } else {
                    // The parser reads from the in-memory copy. A null result means the config
                    // could not be used and becomes one message.
                    ManifestConfig config = ManifestParser.parse(this.context, new ByteArrayInputStream(bytes));
                    if (config == null) {
                        this.messages.add(AdMediator.decode(new byte[]{}, 203));
                    } else {
                        // A null snapshot stops all later checks, because each of them compares
                        // config entries against this snapshot.
                        AppManifestSnapshot manifestSnapshot = PackageInfoReader.readPackageComponents(this.context);
                        if (manifestSnapshot == null) {
                            this.messages.add(StringDecoder3.decode(new byte[]{}, 246));
                        } else {
                            // Each check appends to messages on its own, so this order only sets
                            // the order of messages in the final report. readAssetConfig checks
                            // nothing unless MiitHelper.isOutward() is true.
                            checkIntentFilters(config, manifestSnapshot);
                            checkReceiverEntries(config, manifestSnapshot);
                            checkServiceEntries(config, manifestSnapshot);
                            checkProviderEntries(config, manifestSnapshot);
                            checkBundleEntries(config, manifestSnapshot);
                            readAssetConfig();
                            checkResourceNames(config);
                        }
                    }
                }
            }
        } finally {
            // The finally block closes the asset stream whichever branch ran. A failed close is
            // ignored, so it cannot replace the result.
            if (istream != null) {
                try {
                    istream.close();
                } catch (IOException e2) {
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        StringBuilder buffer = new StringBuilder();
        // Each message is followed by the same decoded separator, so the separator also ends the
        // buffer.
        Iterator it = this.messages.iterator();
        while (it.hasNext()) {
            buffer.append(((String) it.next()) + AdMediator.decode(new byte[]{}, 126));
        }
        // The buffer is empty only when messages is empty, and then a fallback text is logged in
        // its place.
        if (TextUtils.isEmpty(buffer.toString())) {
            buffer.append(StringDecoder3.decode(new byte[]{}, 88));
        }
        String text = StringDecoder3.decode(new byte[]{}, 164) + buffer.toString()
                + AdMediator.decode(new byte[]{}, 162);
        Logger.info(AdMediator.decode(new byte[]{}, 49), text);
        // The exception is thrown on the main thread with the joined messages, so any failed check
        // ends there unless a caller catches it.
        if (!this.messages.isEmpty()) {
            throw new IllegalArgumentException(AdMediator.decode(new byte[]{}, 233)
                    + buffer.toString()
                    + AdMediator.decode(new byte[]{}, 25));
        }
    }

    /**
     * When the app has no meta-data bundle at all, every expected item is reported under one
     * message. Otherwise each name is looked up as a string. A missing or empty value gives one
     * message. A differing value gives another, but only when the config gives a non-empty
     * expected value. For example, expected "" and actual "x" passes, while expected "a" and
     * actual "b" fails.
     */
    private void checkBundleEntries(ManifestConfig app, AppManifestSnapshot manifest) {
        ArrayList<MetaDataItem> metas = app.getMetaDataItems();
        Bundle applicationMeta = manifest.getMetaData();
        if (!metas.isEmpty()) {
            Iterator it;
            MetaDataItem bundle;
            String name;
            String value;
            String realValue;
            if (applicationMeta == null) {
                it = metas.iterator();
                while (it.hasNext()) {
                    bundle = (MetaDataItem) it.next();
                    this.messages.add(StringDecoder3.decode(new byte[]{}, 147) + bundle.getName());
                }
                return;
            }
            for (MetaDataItem bundle2 : metas) {
                name = bundle2.getName();
                value = bundle2.getValue();
                realValue = applicationMeta.getString(name);
                if (TextUtils.isEmpty(realValue)) {
                    this.messages.add(StringDecoder3.decode(new byte[]{}, 39) + name);
                } else if (!(TextUtils.isEmpty(value) || value.equals(realValue))) {
                    this.messages.add(AdMediator.decode(new byte[]{}, 68) + name);
                }
            }
        }
    }

    /**
     * Services are checked only by name in the installed service map. Their themes and filters are
     * not compared.
     */
    private void checkServiceEntries(ManifestConfig app, AppManifestSnapshot snapshot) {
        Map<String, ActivityEntry> map = snapshot.getServiceMap();
        Iterator it = app.getServices().iterator();
        while (it.hasNext()) {
            ActivityEntry service = (ActivityEntry) it.next();
            String name = service.getName();
            if (((ActivityEntry) map.get(name)) == null) {
                this.messages.add(AdMediator.decode(new byte[]{}, 219) + name);
            }
        }
    }

    /**
     * Receivers pass if their name is a key in the installed receiver map.
     */
    private void checkReceiverEntries(ManifestConfig app, AppManifestSnapshot manifest) {
        Map<String, ComponentBase> map = manifest.getReceiverMap();
        for (ComponentBase receiver : app.getReceivers()) {
            String name = receiver.getName();
            if (((ComponentBase) map.get(name)) == null) {
                this.messages.add(StringDecoder3.decode(new byte[]{}, 154) + name);
            }
        }
    }

    /**
     * Providers are checked the same way as receivers, against the installed provider map.
     */
    private void checkProviderEntries(ManifestConfig app, AppManifestSnapshot snapshot) {
        Map<String, ComponentBase> map = snapshot.getProviderMap();
        for (ComponentBase provider : app.getProviders()) {
            String name = provider.getName();
            if (((ComponentBase) map.get(name)) == null) {
                this.messages.add(StringDecoder3.decode(new byte[]{}, 213) + name);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true. It reads a second asset and walks three
     * nested JSON levels; the value at each level is itself a JSON string that is parsed again.
     * The method returns without a message only when the innermost value is non-empty and differs
     * from a decoded reference string. A missing or empty value at any level falls through to the
     * message at the end.
     */
    private void readAssetConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream istream = null;
        try {
            istream = this.context.getAssets().open(StringDecoder3.decode(new byte[]{}, 77));
            if (istream == null) {
                this.messages.add(StringDecoder3.decode(new byte[]{}, 106));
                return;
            }
            // Lines are concatenated without their line breaks, which is harmless for JSON between
            // tokens.
            BufferedReader reader = new BufferedReader(new InputStreamReader(istream));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String readLine = reader.readLine();
                String str = readLine;
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(str);
            }
            String string = JsonUtils.getString(new JSONObject(stringBuilder.toString()),
                    AdMediator.decode(new byte[]{}, 128));
            if (!TextUtils.isEmpty(string)) {
                String string2 = JsonUtils.getString(new JSONObject(string), AdMediator.decode(new byte[]{}, 158));
                if (!TextUtils.isEmpty(string2)) {
                    string = JsonUtils.getString(new JSONObject(string2), AdMediator.decode(new byte[]{}, 135));
                    if (!TextUtils.isEmpty(string) && !string.equals(StringDecoder3.decode(new byte[]{}, 16))) {
                        return;
                    }
                }
            }
            // This line is reached when any of the three levels was empty, or the innermost value
            // equalled the reference string.
            this.messages.add(AdMediator.decode(new byte[]{}, 87));
        } catch (IOException e6) {
            Logger.error(AdMediator.decode(new byte[]{}, 188), StringDecoder3.decode(new byte[]{}, 202), e6);
            // istream is null here only if opening the asset failed. A read failure after a
            // successful open is only logged.
            if (istream == null) {
                this.messages.add(StringDecoder3.decode(new byte[]{}, 88));
            }
        } catch (JSONException e8) {
            // Malformed JSON at any level is only logged and adds no message, so this check passes
            // in that case.
            Logger.error(StringDecoder3.decode(new byte[]{}, 203), AdMediator.decode(new byte[]{}, 76), e8);
        } finally {
            if (istream != null) {
                try {
                    istream.close();
                } catch (IOException e10) {
                }
            }
        }
    }

    /**
     * getIdentifier returns 0 when the package has no resource with that name and type. Each of
     * the three loops uses its own decoded type name, and each missing resource adds one message.
     */
    private void checkResourceNames(ManifestConfig manifest) {
        for (String name : manifest.getDrawableNames()) {
            if (this.context.getResources().getIdentifier(name, AdMediator.decode(new byte[]{}, 215),
                    this.context.getPackageName()) == 0) {
                this.messages.add(AdMediator.decode(new byte[]{}, 79) + name);
            }
        }
        for (String name2 : manifest.getLayoutNames()) {
            if (this.context.getResources().getIdentifier(name2, StringDecoder3.decode(new byte[]{}, 11),
                    this.context.getPackageName()) == 0) {
                this.messages.add(AdMediator.decode(new byte[]{}, 19) + name2);
            }
        }
        for (String name22 : manifest.getStringNames()) {
            if (this.context.getResources().getIdentifier(name22, StringDecoder3.decode(new byte[]{}, 245),
                    this.context.getPackageName()) == 0) {
                this.messages.add(StringDecoder3.decode(new byte[]{}, 169) + name22);
            }
        }
    }

    /**
     * Each configured activity must exist on the device with the same theme value, compared as
     * ints. Only then are its intent filters compared. A missing activity or a different theme
     * skips the filter comparison for that activity.
     */
    private void checkIntentFilters(ManifestConfig app, AppManifestSnapshot manifest) {
        ArrayList<ActivityEntry> activities = app.getActivities();
        ArrayList<ActivityEntry> aliases = app.getActivityAliases();
        Map<String, ActivityEntry> activityMap = manifest.getActivityMap();
        for (ActivityEntry activity : activities) {
            String activityName = activity.getName();
            ActivityEntry deviceActivity = (ActivityEntry) activityMap.get(activityName);
            if (deviceActivity == null) {
                this.messages.add(StringDecoder3.decode(new byte[]{}, 147) + activityName);
            } else if (activity.getTheme() != deviceActivity.getTheme()) {
                this.messages.add(AdMediator.decode(new byte[]{}, 233) + activityName);
            } else {
                ArrayList<IntentFilter> configFilters = activity.getFilters();
                checkFilterOverlap(configFilters, deviceActivity.getFilters(), activityName);
            }
        }
        // Aliases are looked up in the same activity map. Only their presence is checked.
        for (ActivityEntry alias : aliases) {
            String name = alias.getName();
            if (((ActivityEntry) activityMap.get(name)) == null) {
                this.messages.add(StringDecoder3.decode(new byte[]{}, 145) + name);
            }
        }
    }

    private void checkFilterOverlap(ArrayList<IntentFilter> configFilters, ArrayList<IntentFilter> deviceFilters, String name) {
        // larger starts as the device filters and smaller as the configured filters. Matching
        // removes entries from both, and whatever is left on either side counts as a mismatch.
        ArrayList<IntentFilter> larger = new ArrayList();
        ArrayList<IntentFilter> smaller = new ArrayList();
        int configSize = configFilters.size();
        int deviceSize = deviceFilters.size();
        // If one side is empty, all of the other side's filters stay. For example, 0 configured
        // and 2 device filters leaves larger at 2, which gives a message. When both sides are
        // empty, no message is added.
        if (configSize == 0) {
            larger.addAll(deviceFilters);
        } else if (deviceSize == 0) {
            smaller.addAll(configFilters);
        } else {
            larger.addAll(deviceFilters);
            smaller.addAll(configFilters);
            for (int i = 0; i < configSize; i++) {
                IntentFilter config = (IntentFilter) configFilters.get(i);
                boolean flag = false;
                // Once a match is found, flag stays true for the rest of this inner pass. That
                // device filter and every later device filter in the list are removed from larger.
                for (int j = 0; j < deviceSize; j++) {
                    IntentFilter device = (IntentFilter) deviceFilters.get(j);
                    if (matchesFilter(config, device)) {
                        flag = true;
                    }
                    if (flag) {
                        larger.remove(device);
                    }
                }
                if (flag) {
                    smaller.remove(config);
                }
            }
        }
        // One message per activity, however many filters are left over.
        if (larger.size() > 0 || smaller.size() > 0) {
            this.messages.add(StringDecoder3.decode(new byte[]{}, 228) + name);
        }
    }

    /**
     * All five parts must match, and the checks stop at the first part that fails.
     */
    private boolean matchesFilter(IntentFilter filter, IntentFilter toMatch) {
        if (!matchesFilterPart(filter, toMatch, 0)) {
            return false;
        }
        if (!matchesFilterPart(filter, toMatch, 1)) {
            return false;
        }
        if (!matchesFilterPart(filter, toMatch, 2)) {
            return false;
        }
        if (!matchesFilterPart(filter, toMatch, 3)) {
            return false;
        }
        if (!matchesFilterPart(filter, toMatch, 4)) {
            return false;
        }
        return true;
    }

    // type: 0 actions, 1 categories, 2 data schemes, 3 data authorities, 4 data paths
    private boolean matchesFilterPart(IntentFilter filter, IntentFilter toMatch, int type) {
        // Two filters match on one part when their counts for that part are equal and each entry
        // of filter equals some entry of toMatch. Order is ignored, so actions [a,b] against [b,a]
        // match. Duplicates are not counted, so [a,a] against [a,b] also matches. Authorities
        // compare only the host, ignoring the port, and paths compare only the path string.
        int j;
        int count = 0;
        int matchCount = 0;
        if (type == 0) {
            count = filter.countActions();
            matchCount = toMatch.countActions();
        } else if (type == 1) {
            count = filter.countCategories();
            matchCount = toMatch.countCategories();
        } else if (type == 2) {
            count = filter.countDataSchemes();
            matchCount = toMatch.countDataSchemes();
        } else if (type == 3) {
            count = filter.countDataAuthorities();
            matchCount = toMatch.countDataAuthorities();
        } else if (type == 4) {
            count = filter.countDataPaths();
            matchCount = toMatch.countDataPaths();
        }
        // Different counts fail at once, before any entries are compared.
        if (count != matchCount) {
            return false;
        }
        for (j = 0; j < count; j++) {
            String name = "";
            boolean match = false;
            if (type == 0) {
                name = filter.getAction(j);
            } else if (type == 1) {
                name = filter.getCategory(j);
            } else if (type == 2) {
                name = filter.getDataScheme(j);
            } else if (type == 3) {
                name = filter.getDataAuthority(j).getHost();
            } else if (type == 4) {
                name = filter.getDataPath(j).getPath();
            }
            for (int k = 0; k < matchCount; k++) {
                String matchName = "";
                if (type == 0) {
                    matchName = toMatch.getAction(k);
                } else if (type == 1) {
                    matchName = toMatch.getCategory(k);
                } else if (type == 2) {
                    matchName = toMatch.getDataScheme(k);
                } else if (type == 3) {
                    matchName = toMatch.getDataAuthority(k).getHost();
                } else if (type == 4) {
                    matchName = toMatch.getDataPath(k).getPath();
                }
                if (name.equals(matchName)) {
                    match = true;
                }
            }
            // One entry of filter with no equal entry in toMatch fails the whole part.
            if (!match) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads in chunks of 4096 bytes until read returns -1, holding the whole asset in memory. The
     * stream is not closed here; doInBackground closes it in its finally block.
     */
    private static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int bytesRead = in.read(buffer);
            if (bytesRead == -1) {
                return out.toByteArray();
            }
            out.write(buffer, 0, bytesRead);
        }
    }
}
