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
        prefs = new SecureSharedPreferences(PB_ApplicationController.appContext);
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
        return prefs.getBoolean(key,false);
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
        return prefs.getString(key,"");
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
        return prefs.getInt(key, 0);
    }

    public final String getEarnedPoints(){
        return prefs.getString("EarnedPoints",prefs.getString("fakeEarningPoint","0"));
    }
}
