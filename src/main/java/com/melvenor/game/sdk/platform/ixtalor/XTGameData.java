/*
 * Loads the channel settings (game key, SDK server URL, game id, game name, main activity) from
 * the app asset ixtalor.ini into static fields that the rest of the SDK reads directly. initData
 * reads the file once, line by line, and copies each recognised value into its field. Nothing else
 * in this class assigns the fields. Callers must run initData before reading them.
 */
package com.melvenor.game.sdk.platform.ixtalor;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

 public  class XTGameData {

    /**
     * Null until initData finds a line for this key. XTGameSdkImpl treats a null gameKey as "ini
     * not loaded yet".
     */
    public static String gameKey ;
    public static String sdkUrl ;
    public static String gameId ;
    /**
     * 游戏名
     */
    public static String gameName ;
    public static String mainActivity ;
    /**
     * Reads assets/ixtalor.ini line by line. A field whose key never appears keeps its previous
     * value, which is null on first load.
     */
    public static  void initData(Context context) throws IOException {
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = context.getAssets().open("ixtalor.ini");
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines and lines starting with ';' are skipped as comments.
                if (!TextUtils.isEmpty(line) && !line.startsWith(";")) {
                    // Keys are matched as substrings anywhere in the line, in this order, so the
                    // first key that matches a line takes it.
                    if (line.contains("gameId")) {
                        // Takes everything after the first '=', untrimmed: "gameId=88" gives "88".
                        gameId = line.substring(line.indexOf("=") + 1);
                    } else if (line.contains("gameName")) {
                        // Removes the exact text "gameName=", so "gameName = X" keeps its spaces
                        // and "=" in the value.
                        gameName = line.replace("gameName=", "");
                    } else if (line.contains("gameKey")) {
                        gameKey = line.replace("gameKey=", "");
                    } else if (line.contains("sdkUrl")) {
                        sdkUrl = line.replace("sdkUrl=", "");
                    } else if (line.contains("mainActivity")) {
                        mainActivity = line.replace("mainActivity=", "");
                    }
                }
            }
        } catch (IOException e) {
            // A read error is only printed. Fields set before it keep their values.
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the wrapped asset stream, so the second close has no
            // effect. An IOException thrown while closing leaves the method, as declared.
            if (reader != null) {
                reader.close();
            }
            if (is != null) {
                is.close();
            }
        }


    }


}
