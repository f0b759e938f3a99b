package ixvobex.high.offer.easy.reward.Utils;

import ixvobex.high.offer.easy.reward.PB_ApplicationController;

import com.github.rtoshiro.secure.SecureSharedPreferences;

/**
 * This class responsible for managing the setting & getting of the Sharedpreference.
 * We've used {@link SecureSharedPreferences} library to store values encrypted.
 */
public class PB_SharedPrefs {

    public final SecureSharedPreferences prefs;

    public PB_SharedPrefs(){
        prefs = new SecureSharedPreferences(PB_ApplicationController.b);
    }

    /**
     * Method to get an instance of this class
     * @return a new instance
     */
    public static PB_SharedPrefs getInstance(){
        return new PB_SharedPrefs();
    }

    /**
     * Method call to set boolean value in sharedpref
     * @param key key specified to to set
     * @param value value of respective key
     */
    public final void setBoolean(String key, Boolean value){
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Fetch the boolean from the sharedpref, if value is not found it will return false
     * @param key corresponding key for which value is required
     * @return
     */
    public final Boolean getBoolean(String key){
        return prefs.a(key,false);
    }

    /**
     * Method call set the String value to respective key
     * @param key specified to set to sharedpref
     * @param value value of respective key
     */
    public final void setString(String key, String value){
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Fetch the String values from sharedpref if value not found it will return an empty string
     * @param key corresponding key to get value
     * @return string
     */
    public final String getString(String key){
        return prefs.c(key,"");
    }

    /**
     * Method call set the int value to respective key
     * @param key specified to set to sharedpref
     * @param value value of respective key
     */
    public final void setInt(String key, Integer value){
        prefs.edit().putInt(key, value).apply();
    }

    public final int getInt(String key){
        Integer value = (Integer) prefs.b(Integer.class, key, true);
        if (value == null) {
            // not found by the first lookup: try the second one and, if present,
            // write it again through the editor and remove the old entry
            value = (Integer) prefs.b(Integer.class, key, false);
            if (value != null) {
                prefs.new Editor(0).putInt(key, value);
                prefs.e.edit().remove(key).commit();
            }
        }
        return value != null ? value : 0;
    }

    public final String getEarnedPoints(){
        return prefs.c("EarnedPoints",prefs.c("fakeEarningPoint","0"));
    }
}
