/*
 * Stand-in for the app maker's more-apps library and its server: fetches a list of promoted apps
 * as XML in the background and stores their images in getFilesDir().
 *
 * XML format: an <app> element per app, a child per field (any order, a missing one reads ""):
 *   <apps>
 *     <app>
 *       <appname>Sample</appname> <applink>http://play.google.com/...</applink> <campaignname>S</campaignname>
 *       <icon>http://icons.example/img/s.png</icon>
 *       <longdescription>Popup text</longdescription> <buttontext>Install</buttontext>
 *       <bigbanner1>http://popupbanners.example/img/b.png</bigbanner1>
 *       <installbuttoncolor>#FF4081</installbuttoncolor> <installtextcolor>#FFFFFF</installtextcolor>
 *     </app>
 *   </apps>
 * Type "icon" stores the icons, type "popupbanner" the bigbanner1 images. Image URLs may be relative
 * to the XML's URL. An image is stored under the last segment of its URL path, characters other
 * than letters, digits, '.', '_', '-' replaced by '_' (two URLs with one name get a hash prefix).
 * getVAlBool() turns true once the XML is parsed and all images of the type are stored; failures
 * are logged and leave it false.
 *
 * Setting: the system property "moreapps.base" (e.g. "http://127.0.0.1:8123"), when set, replaces
 * the scheme, host and port of the XML URL and of every image URL, so that a run or a test can
 * point them at a server on this machine. Without it the URLs are used as given.
 */
package com.moreappslibrary;

import android.content.Context;
import android.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class MoreappsData {
    private static final String TAG = "MoreappsData";
    private static final String[] FIELDS = {"appname", "icon", "applink", "campaignname", "longdescription",
            "buttontext", "bigbanner1", "installbuttoncolor", "installtextcolor"};

    private File dir;
    /** Field name to values in XML order; the image fields hold the stored file names. */
    private volatile Map<String, ArrayList<String>> values = new HashMap<>();
    /** Image field name to the (rewritten) URLs the images are downloaded from. */
    private volatile Map<String, ArrayList<String>> imageUrls = new HashMap<>();
    private volatile boolean ready;
    /** Bumped by CloseParserMA (so by each new start); a worker stops once its number is stale. */
    private volatile int generation;
    private Thread worker;

    public MoreappsData(Context context) {
        dir = context.getFilesDir();
    }

    /** Fetches url in the background; type ("icon" or "popupbanner") picks the images. The ints are not used. */
    public void getXMLString(Context ctx, String url, String type, int a, int b, int c, int d) {
        dir = ctx.getFilesDir();
        ready = false;
        start(url, type);
    }

    /** Downloads the images of type again in the background. */
    public void DownloadImageAgain(String type) {
        if (values.isEmpty()) {
            Log.w(TAG, "DownloadImageAgain(" + type + "): nothing parsed yet");
            return;
        }
        start(null, type);
    }

    /** Stops the running work; lists already parsed stay readable. */
    public synchronized void CloseParserMA() {
        generation++;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    public boolean getVAlBool() {
        return ready;
    }

    public ArrayList<String> getAppName() {
        return list("appname");
    }

    public ArrayList<String> getIcon() {
        return list("icon");
    }

    public ArrayList<String> getAppLink() {
        return list("applink");
    }

    public ArrayList<String> getCampaignName() {
        return list("campaignname");
    }

    public ArrayList<String> getLongDescription() {
        return list("longdescription");
    }

    public ArrayList<String> getButtonText() {
        return list("buttontext");
    }

    public ArrayList<String> getBigBanner1() {
        return list("bigbanner1");
    }

    public ArrayList<String> getInstallButtonColor() {
        return list("installbuttoncolor");
    }

    public ArrayList<String> getInstallTextColor() {
        return list("installtextcolor");
    }

    private ArrayList<String> list(String field) {
        ArrayList<String> list = values.get(field);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    /** Runs fetch(url) or, for a null url, downloadImages on a new thread, stopping earlier work. */
    private synchronized void start(final String url, final String type) {
        CloseParserMA();
        final int gen = generation;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (url != null) {
                        fetch(url, gen);
                    }
                    downloadImages(type, gen);
                } catch (Exception e) {
                    Log.e(TAG, "more-apps work failed: " + e);
                }
            }
        }, "MoreappsData");
        worker.setDaemon(true);
        worker.start();
    }

    private boolean stopped(int gen) {
        return gen != generation || Thread.currentThread().isInterrupted();
    }

    private void fetch(String url, int gen) throws Exception {
        Map<String, ArrayList<String>> parsed = new HashMap<>();
        Map<String, ArrayList<String>> urls = new HashMap<>();
        for (String field : FIELDS) {
            parsed.put(field, new ArrayList<String>());
        }
        URL xmlUrl = new URL(url);
        HttpURLConnection conn = open(rewrite(xmlUrl));
        NodeList apps;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignore) {
                // a parser without the feature
            }
            apps = factory.newDocumentBuilder().parse(conn.getInputStream()).getElementsByTagName("app");
        } finally {
            conn.disconnect();
        }
        for (int i = 0; i < apps.getLength(); i++) {
            Element app = (Element) apps.item(i);
            for (String field : FIELDS) {
                NodeList nodes = app.getElementsByTagName(field);
                parsed.get(field).add(nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "");
            }
        }
        for (String field : new String[]{"icon", "bigbanner1"}) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> sources = new ArrayList<>();
            for (String text : parsed.get(field)) {
                URL image = text.isEmpty() ? null : new URL(xmlUrl, text);
                String source = image == null ? "" : rewrite(image).toString();
                String name = image == null ? "" : fileName(image);
                int same = names.indexOf(name);
                if (!name.isEmpty() && same >= 0 && !sources.get(same).equals(source)) {
                    name = Integer.toHexString(image.toString().hashCode()) + "_" + name;
                }
                names.add(name);
                sources.add(source);
            }
            parsed.put(field, names);
            urls.put(field, sources);
        }
        if (!stopped(gen)) {
            imageUrls = urls;
            values = parsed;
        }
    }

    /** Stores every image of type, then sets the ready flag if all of them were stored. */
    private void downloadImages(String type, int gen) {
        String field = "popupbanner".equals(type) ? "bigbanner1" : type;
        ArrayList<String> urls = imageUrls.get(field);
        if (urls == null) {
            return;
        }
        ArrayList<String> names = values.get(field);
        boolean all = true;
        for (int i = 0; i < urls.size() && !stopped(gen); i++) {
            try {
                download(urls.get(i), names.get(i));
            } catch (IOException e) {
                all = false;
                Log.e(TAG, "could not store image " + urls.get(i) + ": " + e);
            }
        }
        if (all && !stopped(gen)) {
            ready = true;
        }
    }

    private void download(String url, String name) throws IOException {
        if (name.isEmpty()) {
            throw new IOException("no image URL");
        }
        HttpURLConnection conn = open(new URL(url));
        File tmp = File.createTempFile("download", ".tmp", dir);
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            tmp.delete();
            throw e;
        } finally {
            conn.disconnect();
        }
        if (!tmp.renameTo(new File(dir, name))) {
            tmp.delete();
            throw new IOException("could not write " + name);
        }
    }

    private static HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return conn;
    }

    /** Replaces scheme, host and port with the "moreapps.base" system property, if set. */
    private static URL rewrite(URL url) throws IOException {
        String base = System.getProperty("moreapps.base");
        if (base == null || base.trim().isEmpty()) {
            return url;
        }
        return new URL(base.trim().replaceAll("/+$", "") + url.getFile());
    }

    private static String fileName(URL url) {
        String path = url.getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.replace(".", "").isEmpty()) {
            name = "image";
        }
        return name.startsWith(".") ? "_" + name : name;
    }
}
