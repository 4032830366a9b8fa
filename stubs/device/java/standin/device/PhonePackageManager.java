// Stand-in for the parts of the phone's package manager that Robolectric's leaves out: the installed
// app's signing certificate, the unknown-sources settings screen, and what a package file (APK) says
// of itself — package name, version, and the certificates of its verified v1 (JAR) signature.
// Registered for every test and for stubs/run-app in src/test/resources/robolectric.properties.
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ApplicationPackageManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.XmlBlock;
import android.content.res.XmlResourceParser;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class PhonePackageManager extends ShadowApplicationPackageManager {
    /** The key the installed app is signed with (the README says how it and the update were made). */
    private static final String APP_KEY = "stubs/device/app-key.p12", APP_KEY_PASSWORD = "standin";
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /** Installs the app as signed with its key: its package info carries that certificate. */
    static void signInstalledApp(Application app) {
        try (InputStream in = new FileInputStream(APP_KEY)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, APP_KEY_PASSWORD.toCharArray());
            Signature[] signatures = {new Signature(store.getCertificate("app").getEncoded())};
            PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
            installed.signatures = signatures;
            installed.signingInfo = signingInfo(signatures);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot read the app's certificate from " + APP_KEY, e);
        }
    }

    private static SigningInfo signingInfo(Signature[] signers) {
        SigningInfo info = new SigningInfo();
        shadowOf(info).setSignatures(signers);
        return info;
    }

    /**
     * The settings screen "install unknown apps" (ACTION_MANAGE_UNKNOWN_APP_SOURCES), answered as a
     * user who turns on "allow from this source": true when this intent opened it.
     */
    static boolean allowsUnknownSources(Application app, Intent intent) {
        if (!Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(intent.getAction())) {
            return false;
        }
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        return true;
    }

    /** What the package file says of itself (or what a test set for this path); null when it is no package. */
    @Implementation
    @Override
    protected PackageInfo getPackageArchiveInfo(String path, int flags) {
        PackageInfo set = getShadowPackageArchiveInfo(path, flags);
        return set != null ? set : readPackage(new File(path), flags);
    }

    /**
     * As the system's parser: the manifest's package name and version; with GET_SIGNATURES or
     * GET_SIGNING_CERTIFICATES the certificates every entry outside META-INF is signed with (null when
     * one is unsigned or signed otherwise). An entry whose content does not match its signature,
     * or a file that is no signed zip with a manifest, gives null.
     */
    private static PackageInfo readPackage(File file, int flags) {
        byte[] manifest = null;
        List<Certificate> signers = null;
        try (JarFile jar = new JarFile(file, true)) {
            for (JarEntry entry : Collections.list(jar.entries())) {
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                byte[] content;
                try (InputStream in = jar.getInputStream(entry)) {
                    content = in.readAllBytes(); // reading it to the end verifies it against its signature
                }
                if ("AndroidManifest.xml".equals(entry.getName())) {
                    manifest = content;
                }
                List<Certificate> certificates = new ArrayList<>();
                for (java.security.CodeSigner signer : entry.getCodeSigners() == null
                        ? new java.security.CodeSigner[0] : entry.getCodeSigners()) {
                    certificates.add(signer.getSignerCertPath().getCertificates().get(0));
                }
                signers = signers == null || signers.equals(certificates) ? certificates : Collections.emptyList();
            }
            if (manifest == null) {
                return null;
            }
            PackageInfo info = new PackageInfo();
            try (XmlBlock block = new XmlBlock(manifest); XmlResourceParser xml = block.newParser()) {
                int event;
                while ((event = xml.next()) != XmlPullParser.START_TAG) { // to the <manifest> element
                    if (event == XmlPullParser.END_DOCUMENT) {
                        return null;
                    }
                }
                info.packageName = xml.getAttributeValue(null, "package");
                info.setLongVersionCode(xml.getAttributeIntValue(ANDROID, "versionCode", 0));
                info.versionName = xml.getAttributeValue(ANDROID, "versionName");
            }
            if ((flags & (PackageManager.GET_SIGNATURES | PackageManager.GET_SIGNING_CERTIFICATES)) != 0) {
                if (signers.isEmpty()) {
                    return null;
                }
                Signature[] signatures = new Signature[signers.size()];
                for (int i = 0; i < signatures.length; i++) {
                    signatures[i] = new Signature(signers.get(i).getEncoded());
                }
                if ((flags & PackageManager.GET_SIGNATURES) != 0) {
                    info.signatures = signatures;
                }
                if ((flags & PackageManager.GET_SIGNING_CERTIFICATES) != 0) {
                    info.signingInfo = signingInfo(signatures);
                }
            }
            return info;
        } catch (IOException | SecurityException | XmlPullParserException | GeneralSecurityException e) {
            return null;
        }
    }
}
