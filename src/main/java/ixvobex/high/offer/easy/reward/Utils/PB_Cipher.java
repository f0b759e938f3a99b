/*
 * Encrypts strings to AES/CBC bytes and decrypts hex strings back to bytes, using a key and IV
 * fetched once from PB_ConstantsValues. With NoPadding, encrypt pads with spaces to a 16-byte
 * multiple, and decrypt only strips trailing zero bytes. Both methods re-initialise the one shared
 * Cipher before each use and rethrow any failure as a plain Exception whose message is prefixed by
 * the method name. bytesToHex produces the lowercase two-digit-per-byte form that decrypt parses.
 */
package ixvobex.high.offer.easy.reward.Utils;

import android.util.Log;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PB_Cipher
{

    public final SecretKeySpec key;
    public final IvParameterSpec iv;
    public Cipher cipher;

    public PB_Cipher(){

        String miv = PB_ConstantsValues.getMiv();
        String mkey = PB_ConstantsValues.getMkey();

        // The IV must be exactly 16 bytes and the key 16, 24 or 32 bytes, or cipher.init later
        // throws. Both are encoded with the platform default charset.
        iv =    new IvParameterSpec(miv.getBytes());

        key = new SecretKeySpec(mkey.getBytes(), "AES");

        try
        {
            // If getInstance fails, the exception is only printed and cipher stays null. Any later
            // encrypt or decrypt then fails with its wrapped message.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Encrypt byte [ ].
     *
     * @param str the str
     * @return the byte [ ]
     * @throws Exception the exception
     */
    public final byte[] encrypt(String str) throws Exception
    {
        // Null and empty input are rejected before the cipher is touched.
        if (str == null || str.length() == 0)
            throw new Exception("Empty string");

        try
        {
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);

            // pad with spaces up to the next multiple of the 16 byte block size, counted in
            // bytes, since non-ASCII characters take more than one byte each
            int padding = 16 - str.getBytes().length % 16;
            // For example, "hello" is 5 bytes, so padding is 11 and the input grows to 16 bytes.
            // Input already at 16 bytes gets a full extra block of 16 spaces, giving 32.
            for(int i = 0;i<padding;i++)
                str+=" ";
            return cipher.doFinal(str.getBytes());

        } catch (Exception e) {

            // Only the message is kept: the original exception type and stack trace are lost.
            throw new Exception("[encrypt] " + e.getMessage());
        }

    }

    /**
     * Decrypt byte [ ].
     *
     * @param code the code
     * @return the byte [ ]
     * @throws Exception the exception
     */
    public final byte[] decrypt(String code) throws Exception
    {
        if (code == null || code.length() == 0)
            throw new Exception("Empty string");

        try
        {
            cipher.init(Cipher.DECRYPT_MODE, key, iv);

            byte[] rawK = null;


            // A one-character code leaves rawK null, and doFinal then throws, which surfaces as a
            // [decrypt] exception.
            if(code.length() < 2){
                rawK = null;
            }else{
                // Each pair of characters is one byte, so "0aff" becomes {0x0a, (byte) 0xff}. With
                // an odd length, the last character is ignored. A non-hex character throws
                // NumberFormatException.
                int size = code.length() / 2;
                rawK = new byte[size];
                for (int j = 0; j < size; j++) {
                    rawK[j] = (byte) Integer.parseInt(code.substring(2 * j, 2 * j + 2), 16);
                }
            }




            // With NoPadding, the byte count must be a multiple of 16 or doFinal throws.
            byte[] decrypted = cipher.doFinal(rawK);

            // count the zero bytes at the end and cut them off
            if(decrypted.length>0) {
                int findEmptyElement = 0;
                // The spaces that encrypt appends are 0x20, not zero, so this loop leaves them in
                // place.
                for (int i = decrypted.length - 1; i >= 0; i--) {
                    if (decrypted[i] == 0x0)
                        findEmptyElement++;
                    else
                        break;
                }
                // For example, 16 decrypted bytes whose last 3 are zero yield a 13-byte copy.
                if(findEmptyElement>0) {
                    byte[] tempByteArray = new byte[decrypted.length - findEmptyElement];
                    System.arraycopy(decrypted, 0, tempByteArray, 0, decrypted.length - findEmptyElement);

                    return tempByteArray;
                }
            }

            return decrypted;

        } catch (Exception e) {

            throw new Exception("[decrypt] " + e.getMessage());
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, masked to 0-255 first. {0x0a, -1} gives "0aff",
     * which decrypt parses back to the same bytes.
     */
    public static String bytesToHex(byte[] bytes) {
        if(bytes == null)
            return null;

        String hex = "";
        for(byte b : bytes){
            if ((b & 0xFF) < 0x10) {
                hex = hex + "0" + Integer.toHexString(b & 0xFF);
            } else {
                hex = hex + Integer.toHexString(b & 0xFF);
            }
        }

        // The full hex string is written to the debug log under tag "STR".
        Log.d("STR", hex);
        return hex;
    }

}
