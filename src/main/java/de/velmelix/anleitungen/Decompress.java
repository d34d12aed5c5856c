/*
 * Unzips an archive, read from a File or from a given InputStream, into a folder under the app's
 * external files directory, and picks that folder by language code and optional version. The
 * constructors compute ROOT_LOCATION and create it. unzip() then streams the entries in order and
 * passes each name to an optional callback. It skips any entry whose canonical path leaves the
 * root, creates folders and copies file bytes. Because ROOT_LOCATION is static, the stream
 * constructor writes to whatever folder the last file constructor set, or to "/sdcard" if none
 * ran. Any failure shows a toast and a dialog whose button ends the process.
 */
package de.velmelix.anleitungen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {
    private static final String TAG = "UNZIPUTIL";
    public static String sDefSystemLanguage;

    private String dirFile;
    /**
     * Stays null for the first and the stream constructor; unzip() wraps its use in a catch so a
     * null callback is ignored.
     */
    private updateCallback back;
    private String lang;
    /**
     * Only one of _zipFile and _zipFileStream is used; unzip() takes the stream whenever it is
     * non-null.
     */
    private File _zipFile;
    private InputStream _zipFileStream;
    private Context context;

    /**
     * Static, so every instance shares it; a file constructor may overwrite it, and an unzip uses
     * the value current when it runs, not the one from its own constructor.
     */
    private static String ROOT_LOCATION = "/sdcard";


    /**
     * externalStorage is unboxed, so it must not be null. Language matching uses equals on the
     * literal, so null or an unknown code leaves ROOT_LOCATION as set before, either dirFile or
     * the previous value.
     */
    public Decompress(Context context, File zipFile, Boolean externalStorage, String language, String version) {
        _zipFile = zipFile;
        this.context = context;

        // getExternalFilesDir can return null when external storage is unavailable, and the
        // chained call would then throw here.
        dirFile = context.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();

        // Any recognised language below overrides this right away, so the flag only decides the
        // root for unrecognised codes.
        if (externalStorage) {
            ROOT_LOCATION = dirFile ;
        }

        // ROOT LOCATION
        if ("en".equals(language)) {
            // Example: with dirFile "/x", language "en" and version "3", the root becomes
            // "/x/en/3"; mkdirs also creates "/x/en" if missing.
            if (version != null){
                File localFile = new File(dirFile + "/en/" + version);
                localFile.mkdirs();
                ROOT_LOCATION = localFile.toString();
            } else {
                File localFile = new File(dirFile + "/en");
                localFile.mkdirs();
                ROOT_LOCATION = localFile.toString();
            }
        } else if ("de".equals(language)) {
            if (version != null){
                File localFile = new File(dirFile + "/de/" + version);
                localFile.mkdirs();
                ROOT_LOCATION = localFile.toString();
            } else {
                File localFile = new File(dirFile + "/de");
                localFile.mkdirs();
                ROOT_LOCATION = localFile.toString();
            }
        } else if ("fr".equals(language)) {
            if (version != null){
                File localFile = new File(dirFile + "/fr/" + version);
                localFile.mkdirs();
                ROOT_LOCATION = localFile.toString();
            } else {
                File localFile = new File(dirFile + "/fr");
                localFile.mkdirs();
                ROOT_LOCATION = localFile.toString();
            }
        } else if ("it".equals(language)) {
            if (version != null){
                File localFile = new File(dirFile + "/it/" + version);
                localFile.mkdirs();
                ROOT_LOCATION = localFile.toString();
            } else {
                File localFile = new File(dirFile + "/it");
                localFile.mkdirs();
                ROOT_LOCATION = localFile.toString();
            }
        } else if ("es".equals(language)) {
            if (version != null){
                File localFile = new File(dirFile + "/es" + "/" + version);
                localFile.mkdirs();
                ROOT_LOCATION = localFile.toString();
            } else {
                File localFile = new File(dirFile + "/es");
                localFile.mkdirs();
                ROOT_LOCATION = localFile.toString();
            }
        }
        _dirChecker("");
    }


    /**
     * Receives each entry's name before the entry is path-checked or written, so skipped entries
     * are reported too.
     */
    public interface updateCallback {
        void updatePG(String fileName);
    }

    /**
     * Same folder rules as the first constructor, but unknown codes fall back to "en", and the
     * root folder is then checked again with _dirChecker.
     */
    public Decompress(Context context, File zipFile, Boolean externalStorage, String language, String version, updateCallback back) {
        this.back = back;
        _zipFile = zipFile;
        this.context = context;

        dirFile = context.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();

        if (externalStorage) {
            ROOT_LOCATION = dirFile ;
        }

        // ROOT LOCATION
        switch (language) {
            case "de":
                if (version != null) {
                    File localFile = new File(dirFile + "/de/" + version);
                    localFile.mkdirs();
                    ROOT_LOCATION = localFile.toString();
                } else {
                    File localFile = new File(dirFile + "/de");
                    localFile.mkdirs();
                    ROOT_LOCATION = localFile.toString();
                }
                break;
            case "fr":
                if (version != null) {
                    File localFile = new File(dirFile + "/fr/" + version);
                    localFile.mkdirs();
                    ROOT_LOCATION = localFile.toString();
                } else {
                    File localFile = new File(dirFile + "/fr");
                    localFile.mkdirs();
                    ROOT_LOCATION = localFile.toString();
                }
                break;
            case "it":
                if (version != null) {
                    File localFile = new File(dirFile + "/it/" + version);
                    localFile.mkdirs();
                    ROOT_LOCATION = localFile.toString();
                } else {
                    File localFile = new File(dirFile + "/it");
                    localFile.mkdirs();
                    ROOT_LOCATION = localFile.toString();
                }
                break;
            case "es":
                if (version != null) {
                    File localFile = new File(dirFile + "/es" + "/" + version);
                    localFile.mkdirs();
                    ROOT_LOCATION = localFile.toString();
                } else {
                    File localFile = new File(dirFile + "/es");
                    localFile.mkdirs();
                    ROOT_LOCATION = localFile.toString();
                }
                break;
            default:
                if (version != null) {
                    File localFile = new File(dirFile + "/en/" + version);
                    localFile.mkdirs();
                    ROOT_LOCATION = localFile.toString();
                } else {
                    File localFile = new File(dirFile + "/en");
                    localFile.mkdirs();
                    ROOT_LOCATION = localFile.toString();
                }
                break;
        }

        _dirChecker(ROOT_LOCATION);
    }


    /**
     * Sets neither the root nor the callback, so unzip() writes below the current static
     * ROOT_LOCATION.
     */
    public Decompress(Context context, InputStream zipFileStream) {
        _zipFileStream = zipFileStream;
        this.context = context;

    }



    /**
     * Reads every entry in order and writes files below ROOT_LOCATION; an entry that fails to
     * write ends the unzip with the error.
     */
    public void unzip() {
        try {
            Log.i(TAG, "Starting to unzip");
            InputStream is;

            is = _zipFileStream == null ? new FileInputStream(_zipFile) : _zipFileStream;

            ZipInputStream zis = new ZipInputStream(is);
            ZipEntry ze;
            // Entries are copied in chunks of this size; for example, a 2500-byte entry takes
            // reads of 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null) {
                Log.v(TAG, "Unzipping " + ze.getName());
                try {
                    back.updatePG(ze.getName());   // fails silently when no callback was given
                } catch (Exception e) {

                }

                // skip entries that would be written outside the target directory
                try {
                    // The trailing separator stops a sibling such as "/x/en2" from passing as
                    // inside "/x/en". An entry "../a.txt" under "/x/en" resolves to "/x/a.txt" and
                    // is skipped.
                    String rootPath = new File(ROOT_LOCATION).getCanonicalPath() + File.separator;
                    if (!new File(ROOT_LOCATION, ze.getName()).getCanonicalPath().startsWith(rootPath)) {
                        Log.w(TAG, "Skipping entry outside target directory: " + ze.getName());
                        continue;
                    }
                } catch (Exception e) {
                    // If a canonical path cannot be resolved, only that entry is skipped and the
                    // loop goes on.
                    e.printStackTrace();
                    continue;
                }

                if (ze.isDirectory()) {
                    // Entry names use forward slashes, so plain concatenation with "/" forms the
                    // nested path.
                    _dirChecker(ROOT_LOCATION + "/" + ze.getName());
                }
                else {
                    // The parent is created first because an archive may list a file before, or
                    // without, its folder entry.
                    _dirChecker(new File(ROOT_LOCATION, ze.getName()).getParent());
                    try (FileOutputStream fout = new FileOutputStream(new File(ROOT_LOCATION, ze.getName()))) {
                        while ((count = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, count);
                        }
                        // Closing the entry after reading it to the end leaves the stream ready
                        // for the next getNextEntry call.
                        zis.closeEntry();
                    }catch (Exception e){
                        // A file that cannot be written fails the whole unzip, without its part.
                        new File(ROOT_LOCATION, ze.getName()).delete();
                        // The rethrow sends control to the outer catch, which stops the loop and
                        // shows the error to the user.
                        throw e;
                    }
                }
            }

            zis.close();
            Log.i(TAG, "Finished unzip");
        } catch(Exception e) {
            Log.e(TAG, "Unzip Error", e);
            // The context must be able to show windows, such as an Activity, and this must run on
            // the UI thread for the toast and dialog.
            Toast.makeText(context, "Error while unzipping: "+ e.toString(), Toast.LENGTH_LONG).show();
            new AlertDialog.Builder(context)
                    .setTitle(R.string.error_while_dl)
                    .setMessage(R.string.error_while_dl_msg)
                    .setNeutralButton(R.string.Verstanden, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming the dialog kills the app process instead of returning to
                            // the caller.
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    }).show();
        }
    }

    /**
     * Creates the folder and any missing parents unless a directory already exists there; the
     * result of mkdirs is ignored.
     */
    private void _dirChecker(String dir) {
        File f = new File(dir);
        Log.i(TAG, "creating dir " + dir);

        if(!f.isDirectory()) {
            f.mkdirs();
        }
    }
}
