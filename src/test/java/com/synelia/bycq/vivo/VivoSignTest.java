/*
 * Plain JUnit test, needing no Robolectric, of VivoSign building a pay info and its signature. The
 * expected hashes are fixed strings, so any change to the field set, key names or joining rules
 * makes it fail.
 */
package com.synelia.bycq.vivo;

import static org.junit.Assert.assertEquals;

import com.synelia.bycq.vivo.bean.OrderBean;
import com.synelia.bycq.vivo.bean.RoleInfoBean;
import com.vivo.unionsdk.open.VivoPayInfo;

import org.junit.Test;

public class VivoSignTest {

    /**
     * Only party varies, so two orders differ in a single field.
     */
    private static OrderBean order(String party) {
        return new OrderBean("o1", "ext", "http://n", "100", "d", "n",
                new RoleInfoBean("5", "1", "10", party, "r", "rn", "s"));
    }

    @Test
    public void payInfoCarriesOrderAndSignature() {
        // md5 of the sorted key=value pairs joined by & and then &md5("YOUR_VIVO_APP_KEY"), by md5sum
        VivoPayInfo info = VivoSign.createPayInfo("user1", order("p"));
        assertEquals("o1", info.getCpOrderNo());
        assertEquals("23dc5cbc382121eb710a4f7ad62b9460", info.getVivoSignature());
    }

    @Test
    public void emptyFieldIsLeftOutOfSignature() {
        // With an empty party, that pair is dropped from the signed text, so this hash differs
        // from the one for the full order.
        assertEquals("2cf0bf9eef802c90cd7d2988627f7af4", VivoSign.getSignature(order("")));
    }
}
