package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * A politician's résumé; r_stime is the start of each entry in epoch seconds.
 */
public class PolicianPersonInfo {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String r_stime;
        private String r_intro;

        public String getR_stime() {
            return r_stime;
        }

        public String getR_intro() {
            return r_intro;
        }
    }
}
