package org.pelsaria.zhangshiHao.bean;

/**
 * Holds the collected-item type; checked is the on-screen selection, not part of the answer.
 */
public class MyCollectInfo {

    public static class CollectEntity {
        private String id;
        private String title;
        private String type;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
