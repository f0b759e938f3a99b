package ixvobex.high.offer.easy.reward.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The transport every job uses: request JSON encrypted with the settings the native library hands out. */
@RunWith(RobolectricTestRunner.class)
public class PB_CipherTest {


    @Test
    public void requestJsonRoundTripsThroughTheNativeKeyAndIv() throws Exception {
        assertEquals(System.getenv("PB_MKEY"), PB_ConstantsValues.getMkey());
        PB_Cipher cipher = new PB_Cipher();
        // a name or message a user types may hold letters and signs beyond ASCII
        for (String json : new String[]{"{\"userId\":\"1001\",\"RANDOM\":4711}", "{\"feedback\":\"Jos\u00e9 paid \u20b950\",\"RANDOM\":4711}"}) {
            String hex = PB_Cipher.bytesToHex(cipher.encrypt(json));
            assertTrue(hex.matches("[0-9a-f]+") && hex.length() % 32 == 0);
            assertEquals(json, new String(cipher.decrypt(hex), StandardCharsets.UTF_8).trim());
        }
    }

    @Test
    public void aReplyThatIsNotWholeHexBlocksFails() {
        for (String reply : new String[]{"abc", "zz" + "00".repeat(15)}) {
            try {
                new PB_Cipher().decrypt(reply);
                fail(reply);
            } catch (Exception e) {
                assertTrue(e.getMessage().startsWith("[decrypt]"));
            }
        }
    }
}
