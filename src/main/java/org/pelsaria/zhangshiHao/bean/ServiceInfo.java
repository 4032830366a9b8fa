/*
 * Read-only model of one service section: its heading in two languages and the links under it.
 * Each link has a name, a target link and a separate icon link, and none of the fields has a
 * setter.
 */
package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * A service section (e_name is its English heading) and its links.
 */
public class ServiceInfo {
    private String name;
    private String e_name;
    private List<ChildrenEntity> children;

    public String getName() {
        return name;
    }

    public String getE_name() {
        return e_name;
    }

    public List<ChildrenEntity> getChildren() {
        return children;
    }

    public static class ChildrenEntity {
        private String name;
        private String link;
        private String icon_link;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public String getIcon_link() {
            return icon_link;
        }
    }
}
