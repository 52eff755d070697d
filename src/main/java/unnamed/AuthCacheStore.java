/*
 * Saves a list of package entries as a JSON array file in the AccountPaths data directory and
 * reads it back into a map. save turns each scanned service's package name into an AuthEntry whose
 * id is the name's hashCode, serializes the entries and overwrites the file. load parses the file
 * and puts each entry into the map, keyed by package. Read and JSON errors are swallowed, so a
 * missing or corrupt file leaves the map holding whatever was put before the failure.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthCacheStore {
    public static final void load(Context context, Map<String, AuthEntry> result) {
        File f = new File(AccountPaths.getDataDir(context) + "/qihoo360_accounts_cs_auth.dat");
        if (f.exists()) {
            try {
                FileInputStream fis = new FileInputStream(f);
                // Sizes the buffer from available() and reads once, treating the whole file as one
                // JSON text in the platform default charset.
                byte[] content = new byte[fis.available()];
                fis.read(content);
                fis.close();
                String s = new String(content);
                JSONArray array = new JSONArray(s);
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject obj = array.optJSONObject(i);
                    AuthEntry entry = AuthEntry.fromJson(obj);
                    // A later entry for the same package replaces an earlier one.
                    result.put(entry.pkg, entry);
                }
            } catch (IOException e) {
            } catch (JSONException e) {
            }
        }
    }

    public static final void save(Context context, ArrayList<ServiceEntry<PackageDescriptor>> services) {
        if (services == null) {
            return;
        }
        List<AuthEntry> auths = new ArrayList<AuthEntry>();
        for (int i = 0; i < services.size(); ++i) {
            ServiceEntry<PackageDescriptor> service = services.get(i);
            AuthEntry auth = new AuthEntry();
            auth.pkg = service.value.packageName;
            // Only pkg and id are set; sig and ver stay null.
            auth.id = service.value.packageName.hashCode();
            auths.add(auth);
        }
        JSONArray array = new JSONArray();
        Iterator<AuthEntry> it = auths.iterator();
        while (it.hasNext()) {
            AuthEntry auth = it.next();
            array.put(auth.toJson());
        }
        File f = new File(AccountPaths.getDataDir(context) + "/qihoo360_accounts_cs_auth.dat");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            String content = array.toString();
            fos.write(content.getBytes());
            fos.flush();
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }
}
