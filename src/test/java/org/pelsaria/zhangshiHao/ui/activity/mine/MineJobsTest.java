package org.pelsaria.zhangshiHao.ui.activity.mine;

import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;

public class MineJobsTest extends AppTest {
    private void show(String step) {
        System.out.println("### " + step + "\n" + phone.screen() + phone.notes());
    }

    @Test
    public void explore() {
        loggedIn().tap("我的").tap("我的投稿").tap("#et_startTime");
        show("start picker");
        phone.tap("确定").tap("查询");
        show("today..");
        phone.tap("#et_startTime");
        phone.swipe("down", "2026");
        show("swiped");
        phone.tap("确定").tap("查询");
        show("filtered");
    }
}
