package org.pelsaria.zhangshiHao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;

/** J1–J4: first launch, splash and guide, update, push notifications. */
public class LaunchJobsTest extends AppTest {

    @Test
    public void j1_agreeingToThePrivacyTermsGoesOnToTheGuide() {
        phone = standin.device.Phone.boot(server).launch();
        assertTrue(phone.screen(), phone.shows("#btn_pos"));
        phone.tap("同意");
        assertEquals("GuideActivity", phone.top().getClass().getSimpleName());
    }
}
