/*
 * Holds settings, rating, results history and up to 20 match records, and converts them to and
 * from a JSON string kept in SharedPreferences or passed as bytes. Every load starts from zero()
 * defaults and then reads fields in order. The in-memory rating carries the GameActivity.rs
 * offset, which is removed when writing and added back when reading. A pending iMinusRating found
 * at load time is booked as a loss.
 */
package com.obvora.dr1010;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveData {

    private static final String SERIAL_VERSION = "1.0";


    public static final int DEF_MAX_NOTATIONS = 20;

    public boolean musicDisabled = false;
    public boolean soundDisabled = false;
    public boolean bThemeMoon = false;

    public int iStreak = 0;
    public int iRating = 0;
    public int iWin = 0;
    public int iLose = 0;
    public int iDraw = 0;
    public int iMinusRating = 0;
    public int iReset = 0;
    public int iDissWin = 0;
    public int iOfflineMaxScore = 0;

    /**
     * Ten recent results, oldest first; each is saved in two bits, so only values 0 to 3 survive.
     */
    public final int[] iLastStats = new int[10];
    public final Notation[] notations = new Notation[DEF_MAX_NOTATIONS];

    public String strToString = null;
    public String myID = "";

    public SaveData() {
    }

    public int getGameCount() {
        return iWin + iLose + iDraw;
    }

    public int iGetRating() {

        // Returns the rating without the rs offset that zero() and loadFromJson add.
        return iRating - GameActivity.rs;
    }

    public SaveData(String json) {
        if(json == null) return;
        loadFromJson(json);
    }
    public SaveData(byte[] saveData) {
        if(saveData == null){
            return;
        }
        loadFromJson(new String(saveData));
    }

    public SaveData(SharedPreferences prefs, String spName) {
        // A missing key yields an empty string, which loadFromJson turns into defaults.
        String json = prefs.getString(spName, "");
        loadFromJson(json);
    }

    public void loadFromJson(String json) {
        zero();
        // Null, blank or malformed JSON leaves the zero() defaults.
        if(json == null || json.trim().equals("")) return;

        try {
            JSONObject obj = new JSONObject(json);
            // Any missing key, or a version other than SERIAL_VERSION, ends this block silently.
            // Fields read before the failure keep their values and the rest stay at defaults.
            try {
                String version = obj.getString("version");
                if(!version.equals(SERIAL_VERSION))
                    throw new RuntimeException("Unexpected loot format " + version);

                musicDisabled = obj.getBoolean("musicDisabled");
                soundDisabled = obj.getBoolean("soundDisabled");
                bThemeMoon = obj.getBoolean("bThemeMoon");

                iStreak = obj.getInt("iStreak");
                iRating = obj.getInt("iRating") + GameActivity.rs;
                iWin = obj.getInt("iWin");
                iLose = obj.getInt("iLose");
                iDraw = obj.getInt("iDraw");
                iReset = obj.getInt("iReset");
                iDissWin = obj.getInt("iDissWin");
                iOfflineMaxScore = obj.getInt("iOfflineMaxScore");
                int stats = obj.getInt("iLastStats");
                for(int i = 0; i < 10; ++i){
                    // Unpacks two bits per slot: stats 13 (binary 1101) gives slot 0 = 1 and slot
                    // 1 = 3.
                    iLastStats[i] = (stats & (3 << i*2)) >> i*2;
                }

                for(int i = 0; i < DEF_MAX_NOTATIONS; ++i) {
                    // toString writes only the leading non-null records, so the first missing
                    // notationN throws and ends loading with the later slots left null.
                    JSONObject notationObj = obj.getJSONObject("notation" + i);

                    notations[i] = new Notation();
                    notations[i].iWin = notationObj.getInt("iWin");
                    notations[i].oppRating = notationObj.getInt("oppRating");
                    notations[i].oppCountry = notationObj.getInt("oppCountry");
                    notations[i].oppName = notationObj.getString("oppName");
                }

            } catch(Exception e) { }

            // If iMinusRating is absent, the exception also skips reading myID.
            try{
                iMinusRating = obj.getInt("iMinusRating");

                // A saved iMinusRating above zero becomes a loss. The rating drops by that amount,
                // result 3 is pushed and the streak goes negative: 4 becomes -1, and -2 becomes
                // -3.
                if(iMinusRating > 0)
                {
                    iLose ++;

                    iRating -= iMinusRating;

                    pushLastResult(3);

                    if(iStreak > 0) iStreak = -1;
                    else --iStreak;
                }

                myID = obj.getString("myID");

                iMinusRating = 0;
            } catch(Exception e){}
        }
        catch (JSONException e) {
        }
    }

    public void pushLastResult(int iResult)
    {
        // Shifts left so the newest result lands in slot 9 and the one in slot 0 is dropped.
        for (int i = 0; i < 9; ++i)
            iLastStats[i] = iLastStats[i + 1];

        iLastStats[9] = iResult;

    }

    public void pushNotation(Notation notation)
    {
        for (int i = DEF_MAX_NOTATIONS-1; i > 0; --i)
            notations[i] = notations[i-1];

        // After the others shift down one, dropping the oldest of the 20, the fields are copied
        // into a new object at slot 0.
        notations[0] = new Notation();
        notations[0].iWin = notation.iWin;
        notations[0].oppRating = notation.oppRating;
        notations[0].oppCountry = notation.oppCountry;
        notations[0].oppName = notation.oppName;
    }

    public void reset()
    {
        iStreak = 0;
        iWin = 0;
        iLose = 0;
        iDraw = 0;
        iMinusRating = 0;
        iOfflineMaxScore = 0;
        // Clears match counters and history but keeps rating, settings, iDissWin and myID, and
        // counts the reset.
        iReset++;

        for(int i = 0; i < 10; i++) iLastStats[i] = 0;
        for(int i = 0; i < DEF_MAX_NOTATIONS; ++i) notations[i] = null;
    }

    public void save(SharedPreferences prefs, String spName) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(spName, toString());
        edit.apply();
    }

    public byte[] toBytes(){
        return toString().getBytes();
    }

    @Override
    public String toString(){
        try {
            JSONObject obj = new JSONObject();

            obj.put("version", SERIAL_VERSION);

            obj.put("musicDisabled", musicDisabled);
            obj.put("soundDisabled", soundDisabled);
            obj.put("bThemeMoon", bThemeMoon);

            obj.put("iStreak", iStreak);
            obj.put("iRating", iRating - GameActivity.rs);
            obj.put("iWin", iWin);
            obj.put("iLose", iLose);
            obj.put("iDraw", iDraw);
            obj.put("iMinusRating", iMinusRating);
            obj.put("iReset", iReset);
            obj.put("iDissWin", iDissWin);
            obj.put("myID", myID);
            obj.put("iOfflineMaxScore", iOfflineMaxScore);

            int stats = 0;
            for(int i = 0; i < 10; ++i){
                // Packs each result into bits 2i and 2i+1; for example, slots holding 1 and 3 give
                // 1 + (3<<2) = 13.
                stats += (iLastStats[i] & 3) << i*2;
            }
            obj.put("iLastStats", stats);

            for(int i = 0; (i < DEF_MAX_NOTATIONS) && (notations[i] != null); ++i)
            {
                JSONObject notationObj = new JSONObject();
                notationObj.put("iWin", notations[i].iWin);
                notationObj.put("oppRating", notations[i].oppRating);
                notationObj.put("oppCountry", notations[i].oppCountry);
                notationObj.put("oppName", notations[i].oppName);

                obj.put("notation" + i, notationObj);
            }


            // The last output is kept in strToString, and any failure is rethrown as a
            // RuntimeException.
            strToString =  obj.toString();

            return strToString;
        }
        catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("Error converting save data to JSON.", e);
        }
        catch (Exception e) {
            throw new RuntimeException("Error converting save data to JSON.", e);
        }
    }

    public void zero() {
        musicDisabled = false;
        soundDisabled = false;
        bThemeMoon = false;

        iStreak = 0;
        // The default stored rating is 8000, held here with the rs offset added.
        iRating = 8000 + GameActivity.rs;
        iWin = 0;
        iLose = 0;
        iDraw = 0;
        iMinusRating = 0;
        iReset = 0;
        iDissWin = 0;
        iOfflineMaxScore = 0;

        for(int i = 0; i < 10; i++) iLastStats[i] = 0;
        for(int i = 0; i < DEF_MAX_NOTATIONS; ++i) notations[i] = null;
    }
}
