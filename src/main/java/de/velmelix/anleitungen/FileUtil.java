/*
 * Finds the app's per-language manual folder on external storage and turns its subfolder names
 * into readable category titles. The constructor fixes the language and both paths once.
 * getCategories then lists langDirectory through getFilesInRelative.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FileUtil {

    Context context;
    String lang;
    String externalDirectory;
    String langDirectory;

    FileUtil (Context context) {
        this.context = context;
        lang = LocaleHelper.getLanguage(context);
        // Only de, fr, it and es are kept; any other code becomes en, so the folder is always one
        // of five names. A null language would make this string switch throw.
        switch (lang) {
            case "de":
                lang = "de";
                break;
            case "fr":
                lang = "fr";
                break;
            case "it":
                lang = "it";
                break;
            case "es":
                lang = "es";
                break;
            default:
                lang = "en";
                break;
        }
        externalDirectory = context.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();
        // For example, the external path followed by /de; getCategories scans this folder.
        langDirectory = externalDirectory + "/" + lang;
    }

    String normalizedStringFromCamelCased(String string){
        StringBuilder windowsName = new StringBuilder();
        int i = 0;
        for (char letter : string.toCharArray()) {
            // A character counts as upper case when upper-casing leaves it unchanged, and its
            // predecessor counts as lower case when lower-casing leaves it unchanged, so digits
            // count as both. SolarPanel becomes Solar Panel and Test2 becomes Test 2. ABCTest
            // stays unchanged, because every capital follows another capital.
            if (Objects.equals(String.valueOf(letter), String.valueOf(letter).toUpperCase())) {
                if (i != 0 &&
                        Objects.equals(String.valueOf(string.toCharArray()[i - 1]), String.valueOf(string.toCharArray()[i - 1]).toLowerCase())) {
                    windowsName.append(" ");
                }
            }
            windowsName.append(letter);
            i++;
        }
        return windowsName.toString();
    }

    String[] getCategories(){
        List<String> categories = new ArrayList<>();
        File[] dirs = getFilesInRelative(langDirectory);
        // Before the manuals are downloaded the language folder is missing, so there are none.
        if (dirs == null) return new String[0];
        for (File dir : dirs) {
            String[] urlArray = dir.getAbsolutePath().split("/");
            // The last path segment is the folder's own name.
            String dirName = urlArray[urlArray.length-1];

            if (Objects.equals(dirName, ".data")) continue;

            Log.i("cat", dirName);
            // This special case is needed because the camel-case rule leaves DCSolar as it is,
            // since S follows the capital C.
            if (Objects.equals(dirName, "DCSolar") ||
                    Objects.equals(dirName, "DC Solar")) {
                dirName = "DC Solar";
            }else {
                dirName = normalizedStringFromCamelCased(dirName);
            }
            categories.add(dirName);
        }

        // The order follows listFiles, which guarantees none.
        return categories.toArray(new String[categories.size()]);
    }

    File[] getFilesInRelative (String dir) {
        // listFiles gives null when the path is not a directory or cannot be read.
        return new File(dir).listFiles();
    }

    File[] getFilesIn (File directory) {
        return directory.listFiles();
    }

}
